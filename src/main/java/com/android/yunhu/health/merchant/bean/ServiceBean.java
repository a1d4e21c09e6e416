/*
 * Setters only: it is filled in code and has no getters.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 商品保存时附带的服务信息
 */
public class ServiceBean {

    private int service_type;
    private List<String> images;
    private List<Integer> service_items;

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setService_items(List<Integer> service_items) {
        this.service_items = service_items;
    }
}
