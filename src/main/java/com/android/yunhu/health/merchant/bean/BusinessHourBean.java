/*
 * BaseBean subclass with an int mode, start and end hour and minute, and a separate time string;
 * nothing here keeps time consistent with the int fields.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class BusinessHourBean extends BaseBean {
    public int mode;
    public int startHour;
    public int startMin;

    public int endHour;
    public int endMin;
    public String time;
}
