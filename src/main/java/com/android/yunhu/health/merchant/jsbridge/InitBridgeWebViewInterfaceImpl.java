/*
 * Carries out the page's requests for the web screen: it holds the Context used to start
 * activities and the WebviewActivity whose public fields carry the scan state until the scanner
 * returns.
 */
package com.android.yunhu.health.merchant.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

/**
 * 网页调用的 App 功能
 */
public class InitBridgeWebViewInterfaceImpl {
    private Context context;
    private WebviewActivity webviewActivity;

    public InitBridgeWebViewInterfaceImpl(Context context, WebviewActivity webviewActivity) {
        this.context = context;
        this.webviewActivity = webviewActivity;
    }

    /**
     * 记下订单 id 后打开扫码；回到网页时 WebviewActivity 用扫到的核销码调用 orderUse
     */
    public void scanOrder(String orderId) {
        // Both fields are written before the scanner starts, so they are in place when the web
        // screen is shown again.
        webviewActivity.orderId = orderId;
        webviewActivity.fromScan = false;
        context.startActivity(new Intent(context, MipcaActivityCapture.class));
    }
}
