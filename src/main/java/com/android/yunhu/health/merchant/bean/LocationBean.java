/*
 * BaseBean subclass with lat and lng doubles plus four address strings; coordinates that are never
 * set read as 0.0, not null.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class LocationBean extends BaseBean {

    public double lat;
    public double lng;
    public String address;
    public String ssq;
    public String street;
    public String adCode;
}
