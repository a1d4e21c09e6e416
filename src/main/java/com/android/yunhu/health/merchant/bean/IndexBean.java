/*
 * Workbench response: today's figures stay strings as received, and function lists the shortcut
 * entries that WorkbenchGridAdapter turns into grid cells and click targets.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 工作台：今日收入、今日订单数与功能入口
 */
public class IndexBean {

    private String today_income;
    private String today_order;
    private List<FunctionBean> function;

    public String getToday_income() {
        return today_income;
    }

    public String getToday_order() {
        return today_order;
    }

    public List<FunctionBean> getFunction() {
        return function;
    }

    /**
     * url 为网页地址，或 goods / marketing / shop
     */
    public static class FunctionBean {
        private String name;
        private String icon;
        /**
         * WorkbenchGridAdapter ignores a null url and any value it does not recognise.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
