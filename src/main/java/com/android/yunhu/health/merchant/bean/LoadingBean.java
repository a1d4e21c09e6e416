/*
 * Splash screen data: image, logo and app name as read-only strings.
 */
package com.android.yunhu.health.merchant.bean;

/**
 * 启动页
 */
public class LoadingBean {

    private String image;
    private String logo;
    private String app_name;

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getApp_name() {
        return app_name;
    }
}
