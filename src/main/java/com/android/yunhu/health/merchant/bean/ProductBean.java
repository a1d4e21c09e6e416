package com.android.yunhu.health.merchant.bean;

/**
 * 商品保存时附带的规格，应用只发送空列表
 */
public class ProductBean {
}
