/*
 * Process-wide static fields shared between pages: logout state, the map page's chosen location
 * and edit flag, the version string and the server address.
 */
package com.android.yunhu.health.merchant.base;

import com.android.yunhu.health.merchant.bean.LocationBean;

public class Constants {
    //刚退出登录（登录页据此预填手机号并停留）
    public static boolean IS_LOGOUT = false;
    //接口与报表参数里的版本号，与清单的 versionName 一致
    public static final String VERSION = "1.0.0";
    //地图页选中的位置
    public static LocationBean locationBean;
    //地图页选点后由详细地址一栏带回
    public static boolean editLocation = false;
    //服务器地址（测试可改指别处）
    public static String BASE_URL = "http://127.0.0.1:8090/";
}
