/*
 * Builds a pull-to-refresh header in code: a light grey centred row with a spinner and a status
 * text, handed to the refresh layout as its view. The layout's start and finish callbacks only
 * change that text.
 */
package com.android.yunhu.health.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新的头部：转圈加一行文字
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView mText;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F5F5);
        // Sizes are dp converted to pixels: at density 2.0 the 12 dp padding is 24 px and the 20
        // dp spinner is 40 px. The cast truncates any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setTextSize(13);
        mText.setText("正在刷新...");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text's left margin reuses the vertical padding, so its gap from the spinner matches
        // it.
        params.leftMargin = padding;
        addView(mText, params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshStart(RefreshLayout layout) {
        // Resets the text, since the same header still shows the previous refresh's finish
        // message.
        mText.setText("正在刷新...");
    }

    @Override
    public void onRefreshFinish(RefreshLayout layout, boolean success) {
        mText.setText(success ? "刷新完成" : "刷新失败");
    }
}
