/*
 * BaseBean subclass with title, text and custom, all held as plain strings.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class PushBean extends BaseBean {

    public String title;
    public String text;

    public String custom;

}
