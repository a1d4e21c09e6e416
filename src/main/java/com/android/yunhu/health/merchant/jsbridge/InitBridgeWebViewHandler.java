/*
 * Wraps a BridgeWebView for calls in both directions: the constructor registers the page's
 * "scanOrder" handler, which forwards the page's data to the interface object's scanOrder, while
 * reload and getDateTime act from the app side by reloading the page or calling the page's
 * "getDateTime" handler.
 */
package com.android.yunhu.health.merchant.jsbridge;

import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeHandler;
import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeWebView;
import com.yunhu.health.yhlibrary.widget.jsbridge.CallBackFunction;

/**
 * 网页与 App 的桥：注册网页调用的处理方法，并把 App 的数据传给网页
 */
public class InitBridgeWebViewHandler {
    private BridgeWebView webView;
    private InitBridgeWebViewInterfaceImpl bridgeInterface;

    public InitBridgeWebViewHandler(BridgeWebView webView, InitBridgeWebViewInterfaceImpl bridgeInterface) {
        this.webView = webView;
        this.bridgeInterface = bridgeInterface;
        //网页请求扫码核销订单，data 为订单 id
        webView.registerHandler("scanOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback function is left uncalled, so the page gets no answer to scanOrder
                // from here.
                InitBridgeWebViewHandler.this.bridgeInterface.scanOrder(data);
            }
        });
    }

    //核销完成后刷新网页
    public void reload() {
        webView.reload();
    }

    //经营报表的筛选条件（today、yesterday、week、month、quarter、year、all）传给网页
    public void getDateTime(String value) {
        // No callback is passed, so any reply from the page is not seen here.
        webView.callHandler("getDateTime", value, null);
    }
}
