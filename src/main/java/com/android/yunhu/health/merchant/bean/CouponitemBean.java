/*
 * Coupon list page whose DataBean rows hold every coupon value as a string, so no number here is
 * parsed or checked. DataBean is Serializable and has setters for the editable fields, while id,
 * receive_number and use_number are read-only.
 */
package com.android.yunhu.health.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表的一页
 */
public class CouponitemBean {

    /**
     * Null when the page carried no data list, so callers see null rather than an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * expire_method "1": 领取后 valid_long 日内有效，否则 start_using_time 至 expire_time；
     * user_type "1": 仅新用户
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String value;
        private String number;
        /**
         * Compared as a string, so only the exact value "1" has the meaning given above.
         */
        private String user_type;
        private String expire_method;
        private String valid_long;
        private String start_using_time;
        private String expire_time;
        private String status;
        /**
         * receive_number and use_number have getters only, so setting other fields never changes
         * the counts.
         */
        private String receive_number;
        private String use_number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getExpire_method() {
            return expire_method;
        }

        public void setExpire_method(String expire_method) {
            this.expire_method = expire_method;
        }

        public String getValid_long() {
            return valid_long;
        }

        public void setValid_long(String valid_long) {
            this.valid_long = valid_long;
        }

        public String getStart_using_time() {
            return start_using_time;
        }

        public void setStart_using_time(String start_using_time) {
            this.start_using_time = start_using_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReceive_number() {
            return receive_number;
        }

        public String getUse_number() {
            return use_number;
        }
    }
}
