/*
 * BaseBean subclass with string level, id, name and pid fields plus a boolean isSelect that starts
 * as false.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class OldAreaBean extends BaseBean{

    public String level;

    public String id;

    public String name;

    public String pid;

    public boolean isSelect;

}
