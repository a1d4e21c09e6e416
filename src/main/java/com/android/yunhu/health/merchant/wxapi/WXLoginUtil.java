/*
 * Sends a WeChat authorization request through the open SDK with the userinfo scope. A lazily
 * created single instance is handed out by getInstance.
 */
package com.android.yunhu.health.merchant.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信发授权请求，微信的回答由 WXEntryActivity 接收
 */
public class WXLoginUtil {
    //微信开放平台的 AppID
    public static final String APP_ID = "wx0000000000000000";

    private static WXLoginUtil instance;

    private WXLoginUtil() {
    }

    public static WXLoginUtil getInstance() {
        if (instance == null) {
            instance = new WXLoginUtil();
        }
        return instance;
    }

    public void wxLogin(Context context) {
        // The app is registered with WeChat before each request; the answer comes back to
        // WXEntryActivity, not here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "merchant_login";
        api.sendReq(req);
    }
}
