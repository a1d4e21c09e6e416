/*
 * Two-button confirmation dialog that shows HTML-formatted text and reports the user's choice
 * through PromptBoxDialogListener. The view is built in init from onCreate, and each button
 * dismisses the dialog before calling its listener method.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;

/**
 * 弹框dialog
 */
public class PromptBoxDialog extends Dialog {
    private PromptBoxDialogListener listener;
    private Context context;
    /**
     * Set only by the first constructor; the themed constructor leaves it unset.
     */
    private String content;

    public PromptBoxDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
    }

    public PromptBoxDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(PromptBoxDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_box, null);
        //设置Content宽度
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) contentView.findViewById(R.id.content);
        // Passed through Html.fromHtml, so tags in the text such as <br> or <b> are rendered
        // rather than shown literally.
        textView.setText(Html.fromHtml(content));
        //取消
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing; a listener must be set before either button is tapped.
                dismiss();
                listener.cancel();
            }
        });
        //确认
        contentView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sure();
            }
        });
        setContentView(contentView);
    }

    public interface PromptBoxDialogListener {
        void cancel();

        void sure();
    }
}
