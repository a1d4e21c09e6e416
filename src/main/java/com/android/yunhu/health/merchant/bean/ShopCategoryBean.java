/*
 * Two-level shop category tree: top entries hold ChildBean children, each with id, pid and name as
 * strings; ChildBean has no child list, which fixes the depth at two.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 店铺经营类目，两级
 */
public class ShopCategoryBean {

    private String id;
    private String pid;
    private String name;
    private List<ChildBean> child;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private String id;
        private String pid;
        private String name;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
