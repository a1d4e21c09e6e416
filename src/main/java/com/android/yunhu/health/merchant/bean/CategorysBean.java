/*
 * Three-level product category tree: CategorysBean holds ChildBeanX children, which hold ChildBean
 * leaves, and every level carries id, parent_id, name and item_category_code as strings. All
 * fields are read-only, and getChild returns null when the list was never filled rather than an
 * empty list.
 */
package com.android.yunhu.health.merchant.bean;

import java.util.List;

/**
 * 商品分类，最多三级
 */
public class CategorysBean {

    private String id;
    private String parent_id;
    private String name;
    private String item_category_code;
    private List<ChildBeanX> child;

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getItem_category_code() {
        return item_category_code;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public static class ChildBeanX {
        private String id;
        private String parent_id;
        private String name;
        private String item_category_code;
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getName() {
            return name;
        }

        public String getItem_category_code() {
            return item_category_code;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Leaf level: it has no child list, which caps the tree at three levels.
         */
        public static class ChildBean {
            private String id;
            private String parent_id;
            private String name;
            private String item_category_code;

            public String getId() {
                return id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getName() {
                return name;
            }

            public String getItem_category_code() {
                return item_category_code;
            }
        }
    }
}
