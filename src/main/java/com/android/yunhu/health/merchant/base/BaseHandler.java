/*
 * Holder for MyHandler, a Handler whose only own reaction is to message code 401.
 */
package com.android.yunhu.health.merchant.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.yunhu.health.merchant.dialog.AbnormalLoginWindow;

public class BaseHandler {

    /**
     * 接口回调在主线程处理；服务器答 token 失效（401，同一手机号在别处登录）时弹出异常登录窗
     */
    public static class MyHandler extends Handler {
        private Context context;

        public MyHandler(Context context) {
            // Bound to the main looper whichever thread builds it, so handleMessage and the popup
            // run on the UI thread.
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 401) {
                AbnormalLoginWindow.getInstance().showPopupWindow(context.getApplicationContext());
            }
        }
    }
}
