/*
 * BaseBean subclass pairing an int type with a NoticeBean held as content.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class CustomBean extends BaseBean {

    public int type;
    public NoticeBean content;

}
