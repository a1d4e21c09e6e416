// Stand-in for the maker's shared library: screen helpers.
package com.yunhu.health.yhlibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil {
    /** Makes the view as high as the status bar, so the title bar below it is not covered. */
    public static void setStatusView(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
