/*
 * BaseBean subclass carrying six public string fields, among them token, salt and expiry_time;
 * even is_bind and have_bind_emr are strings rather than booleans.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class AuthLoginBean extends BaseBean {

    public String expiry_time;
    public String salt;
    public String wechat_id;
    public String token;
    public String is_bind;
    public String have_bind_emr;

}
