/*
 * Region record with a mutable name and a select flag for marking the chosen entry in a list; id
 * has no setter.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

/**
 * 省市区，id 为行政区划代码
 */
public class AreaBean extends BaseBean {

    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
