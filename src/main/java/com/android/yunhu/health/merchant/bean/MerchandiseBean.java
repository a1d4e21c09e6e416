/*
 * Product detail with nested category and detail objects; prices and status stay strings. Either
 * nested object is null when absent, so getCategory().getName() and getDetail().getImages() throw
 * unless it is checked first.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 商品详情，价格以元计
 */
public class MerchandiseBean {

    private String item_uni;
    private String name;
    private String main_image;
    private String standard_price;
    private String price;
    private String status;
    private String force_remark;
    private String item_category_code;
    private ItemCategoryBean category;
    private DetailBean detail;

    public String getItem_uni() {
        return item_uni;
    }

    public String getName() {
        return name;
    }

    public String getMain_image() {
        return main_image;
    }

    public String getStandard_price() {
        return standard_price;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getForce_remark() {
        return force_remark;
    }

    public String getItem_category_code() {
        return item_category_code;
    }

    public ItemCategoryBean getCategory() {
        return category;
    }

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Only the category's name is kept.
     */
    public static class ItemCategoryBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Holds the description text and the gallery image list, separate from main_image.
     */
    public static class DetailBean {
        private String description;
        private List<String> images;

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
