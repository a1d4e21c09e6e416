/*
 * Node of a category picker tree built in code: parent links go through pid, item_category_code is
 * set only by the four-argument constructor and stays 0 otherwise, and select marks the chosen
 * node.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

/**
 * 分类选择器的一项，pid 为 0 是第一级
 */
public class CategoryBean extends BaseBean {

    private int id;
    private int pid;
    private String name;
    private int item_category_code;
    private boolean select;

    public CategoryBean(int id, int pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    /**
     * Delegates to the three-argument constructor so id, pid and name are set the same way by
     * both.
     */
    public CategoryBean(int id, int pid, String name, int item_category_code) {
        this(id, pid, name);
        this.item_category_code = item_category_code;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public int getItem_category_code() {
        return item_category_code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
