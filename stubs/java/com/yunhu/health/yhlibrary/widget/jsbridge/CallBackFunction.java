// Stand-in for the maker's shared library: answer passed between page and app.
package com.yunhu.health.yhlibrary.widget.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
