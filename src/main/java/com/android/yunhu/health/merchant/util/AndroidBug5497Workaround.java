/*
 * Makes the content view shrink to the visible area when the soft keyboard opens in a full-screen
 * window. assistActivity attaches a global layout listener to the first child of the content
 * frame. On each layout pass the visible bottom is compared with the root height, and the child's
 * height is set to it or restored to MATCH_PARENT.
 */
package com.android.yunhu.health.merchant.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（沉浸状态栏）时软键盘弹出不会缩小页面：按可见区域的高度调整内容高度
 */
public class AndroidBug5497Workaround {

    /**
     * Call after setContentView, since the constructor reads the content frame's first child and
     * registers on it.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the resize check.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root counts as a keyboard. With a 1920 px root and a
            // visible bottom of 1100, the gap of 820 exceeds 480, so the height becomes 1100; a
            // gap of 100 resets the height to MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                //键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame serves as the usable height, so space above the
        // frame still counts toward it.
        return r.bottom;
    }
}
