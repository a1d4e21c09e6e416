/*
 * One marketing tool entry with id, title, description and icon, all read-only strings.
 */
package com.android.yunhu.health.merchant.bean;

/**
 * 营销工具
 */
public class MarketSettingBean {

    private String id;
    private String title;
    private String description;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
