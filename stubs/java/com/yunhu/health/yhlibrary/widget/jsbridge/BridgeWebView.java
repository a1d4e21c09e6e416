// Stand-in for the maker's shared library: X5 WebView with a bridge of named handlers between page and app.
package com.yunhu.health.yhlibrary.widget.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page calls the app with WebViewJavascriptBridge.callHandler(name, data, callback), which
 * loads yy://name?callbackId=..&data=.. ; the answer comes back as yy://_return?responseId=..&data=.. .
 * The app calls the page with callHandler(name, data, callback), which runs
 * WebViewJavascriptBridge._handleMessageFromNative({...}) in the page.
 */
public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    private static final String RETURN = "_return";

    /** Script side of the bridge, given to each page once it has loaded. */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var hs={},cbs={},n=0;"
            + "function go(u){var f=document.createElement('iframe');f.style.display='none';f.src=u;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "function enc(d){return encodeURIComponent(d==null?'':d);}"
            + "window.WebViewJavascriptBridge={registerHandler:function(h,f){hs[h]=f;},"
            + "callHandler:function(h,d,c){var id='';if(c){id='cb_'+(++n);cbs[id]=c;}go('yy://'+h+'?callbackId='+id+'&data='+enc(d));},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var c=cbs[m.responseId];delete cbs[m.responseId];if(c)c(m.responseData);return;}"
            + "var f=hs[m.handlerName];if(f)f(m.data,function(r){if(m.callbackId)go('yy://" + RETURN + "?responseId='+m.callbackId+'&data='+enc(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private long uniqueId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler of that name; its answer goes to callBack (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callBack != null) {
            String callbackId = "native_cb_" + (++uniqueId);
            callbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        send(message);
    }

    /** Handles a yy:// URL the page loaded: a call of a registered handler or an answer to callHandler. */
    void handleMessage(String url) {
        Uri uri = Uri.parse(url);
        String name = url.substring(SCHEME.length());
        int end = name.indexOf('?');
        name = end < 0 ? name : name.substring(0, end);
        if (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        String data = uri.getQueryParameter("data");
        if (RETURN.equals(name)) {
            CallBackFunction callBack = callbacks.remove(uri.getQueryParameter("responseId"));
            if (callBack != null) {
                callBack.onCallBack(data);
            }
            return;
        }
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        final String callbackId = uri.getQueryParameter("callbackId");
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                Map<String, String> message = new LinkedHashMap<>();
                message.put("responseId", callbackId);
                message.put("responseData", responseData);
                send(message);
            }
        });
    }

    private void send(Map<String, String> message) {
        // A javascript: URL is percent-decoded before it runs, so '%' is sent as "%25".
        String json = new JSONObject(message).toString().replace("%", "%25");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }
}
