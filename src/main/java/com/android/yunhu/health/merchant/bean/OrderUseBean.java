/*
 * Holds a uri string and a nested InformationBean of four string fields, each reached only through
 * plain getters and setters. Neither class extends BaseBean or checks its input. Because
 * InformationBean is a static nested class, it can be created and filled in without any
 * OrderUseBean instance.
 */
package com.android.yunhu.health.merchant.bean;

public class OrderUseBean {

    private InformationBean information;
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public InformationBean getInformation() {
        // Returns null until setInformation has been called, so a caller must check before reading
        // order_uni or use_code from it.
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public static class InformationBean {
        private String order_uni;
        private String use_code;
        private String user_id;
        /**
         * Kept as a raw string, and this class never parses or compares it.
         */
        private String expired_time;

        public String getOrder_uni() {
            return order_uni;
        }

        public void setOrder_uni(String order_uni) {
            this.order_uni = order_uni;
        }

        public String getUse_code() {
            return use_code;
        }

        public void setUse_code(String use_code) {
            this.use_code = use_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getExpired_time() {
            return expired_time;
        }

        public void setExpired_time(String expired_time) {
            this.expired_time = expired_time;
        }
    }
}
