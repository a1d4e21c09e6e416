// Stand-in for the maker's shared library: native handler the page calls by name.
package com.yunhu.health.yhlibrary.widget.jsbridge;

public interface BridgeHandler {
    /** data is what the page sent; function answers the page. */
    void handler(String data, CallBackFunction function);
}
