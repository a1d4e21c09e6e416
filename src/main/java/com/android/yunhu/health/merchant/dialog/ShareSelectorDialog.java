/*
 * Dialog that lets the user pick one of two share targets and forwards the choice to the wechat or
 * wechatCircle callback of ShareSelectorDialogListener. init, run from onCreate, inflates the
 * layout and wires each option to dismiss the dialog and call its callback. Taps elsewhere on the
 * content also close it.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;

/**
 * 分享选择dialog
 */
public class ShareSelectorDialog extends Dialog {
    private ShareSelectorDialogListener listener;
    private Context context;

    public ShareSelectorDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public ShareSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(ShareSelectorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_selector, null);
        //设置Content宽度
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //分享到微信好友
        contentView.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses first and then calls the listener, which must have been
                // set through setListener.
                dismiss();
                listener.wechat();
            }
        });
        //分享到微信朋友圈
        contentView.findViewById(R.id.share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.wechatCircle();
            }
        });
        // There is no cancel button, so tapping the content area outside the two options is the
        // way to close without choosing; no callback fires then.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    public interface ShareSelectorDialogListener {
        void wechat();

        void wechatCircle();
    }
}
