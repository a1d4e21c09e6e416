/*
 * Shows a modal loading dialog in R.style.dialog; onCreate, run when it is first shown, sets its
 * layout and turns off dismissal by the back key and by outside touches.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.yunhu.health.merchant.R;

/**
 * 上传、提交时的加载框，不可点外面取消
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
