/*
 * BaseBean subclass carrying one public captcha_id string and nothing else.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class CaptchaBean extends BaseBean {

    public String captcha_id;

}
