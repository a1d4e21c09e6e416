/*
 * Item record kept in private fields, each exposed through one plain getter and one plain setter.
 * Unlike most beans beside it, it neither extends BaseBean nor implements Serializable. The
 * setters store what they are given with no checks, so an int field that is never set reads as 0
 * and an object field reads as null. No method reads or changes more than one field, so the class
 * keeps no rules between fields, for example between inventory and limit_num.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;


public class ItemBean {
    private int status;

    private int item_category_code;


    private String shop_id;
    private String name;
    private String main_image;
    /**
     * Both prices are held as strings, so this class does no numeric parsing or arithmetic on
     * them.
     */
    private String standard_price;
    private String price;

    private int test;


    private int inventory;

    private int limit_num;

    private String dec;


    /**
     * The list is the only mutable object field, and no copy is made when it is stored or
     * returned.
     */
    private List<String> dec_images;
    private String item_uni;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getItem_category_code() {
        return item_category_code;
    }

    public void setItem_category_code(int item_category_code) {
        this.item_category_code = item_category_code;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public String getStandard_price() {
        return standard_price;
    }

    public void setStandard_price(String standard_price) {
        this.standard_price = standard_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public List<String> getDec_images() {
        // Returns the stored list itself, so a caller that changes it also changes this bean's
        // contents.
        return dec_images;
    }

    public void setDec_images(List<String> dec_images) {
        // Keeps the caller's reference, so later changes the caller makes to that list show up
        // through getDec_images.
        this.dec_images = dec_images;
    }

    public String getItem_uni() {
        return item_uni;
    }

    public void setItem_uni(String item_uni) {
        this.item_uni = item_uni;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
