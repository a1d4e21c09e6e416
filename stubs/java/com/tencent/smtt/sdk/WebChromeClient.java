// Stand-in for the X5 (Tencent TBS) com.tencent.smtt.sdk.WebChromeClient: callbacks take the X5 WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Return true when filePathCallback will be answered (null to cancel). */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page's file input asks for. */
    public static class FileChooserParams {
    }
}
