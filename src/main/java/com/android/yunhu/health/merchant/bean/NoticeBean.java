/*
 * BaseBean subclass with a detail_id string, an int type and a redirect_url string.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class NoticeBean extends BaseBean {

    public String detail_id;
    public int type;
    public String redirect_url;

}
