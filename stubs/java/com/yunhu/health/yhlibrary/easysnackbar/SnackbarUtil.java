// Stand-in for the maker's shared library: short message shown for a view (a Toast here).
package com.yunhu.health.yhlibrary.easysnackbar;

import android.view.View;
import android.widget.Toast;

public class SnackbarUtil {
    public static void showShorTop(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
