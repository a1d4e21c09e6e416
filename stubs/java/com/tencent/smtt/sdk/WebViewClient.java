// Stand-in for the X5 (Tencent TBS) com.tencent.smtt.sdk.WebViewClient: callbacks take the X5 WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Return true when the URL was handled here; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
