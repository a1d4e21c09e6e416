/*
 * Service order page: each DataBean is one order with its id, status code, creation time,
 * purchased item lines and buyer. Item price and num stay strings, so a line total needs both
 * parsed first.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 服务订单的一页
 */
public class ServiceOrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status "5" 待核销，"7" 退款中，"9" 已退款，"10"/"11" 已核销
     */
    public static class DataBean {
        private String order_uni;
        private String status;
        private String created_at;
        private List<ItemsBean> items;
        /**
         * This is the shared UserBean class, so the buyer carries only nickname, mobile and head
         * image.
         */
        private UserBean user;

        public String getOrder_uni() {
            return order_uni;
        }

        public String getStatus() {
            return status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ItemsBean {
            private String name;
            private String price;
            private String num;
            private String main_image;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getMain_image() {
                return main_image;
            }
        }
    }
}
