/*
 * Shop profile as read-only strings: identity, images, category, address parts, contact,
 * coordinates, opening hours and introduction, plus a list of environment photos. Longitude and
 * latitude stay strings, so any map use needs them parsed first.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 店铺信息；province、city、area、category 为名称
 */
public class ShopBean {

    private String id;
    private String name;
    private String main_picture;
    private String logo;
    private String business_license;
    private String category;
    private String address;
    private String introduction;
    private String province;
    private String city;
    private String area;
    private String contact;
    private String mobile;
    private String longitude;
    private String latitude;
    private String business_hours;
    private List<EnvironmentBean> environment;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_picture() {
        return main_picture;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    /**
     * getStringroduction returns the introduction field.
     */
    public String getStringroduction() {
        return introduction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public List<EnvironmentBean> getEnvironment() {
        return environment;
    }

    /**
     * Each environment entry wraps a single image address.
     */
    public static class EnvironmentBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
