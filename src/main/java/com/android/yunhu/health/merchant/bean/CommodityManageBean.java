/*
 * Product list page: data holds one DataBean per product, with item_uni, name, price, main image
 * and status all kept as strings; nothing here parses them.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 商品列表的一页
 */
public class CommodityManageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String item_uni;
        private String name;
        private String price;
        private String main_image;
        private String status;

        public String getItem_uni() {
            return item_uni;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getMain_image() {
            return main_image;
        }

        public String getStatus() {
            return status;
        }
    }
}
