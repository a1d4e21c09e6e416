/*
 * Navigation helper bound to one Activity: each goActivtyFinish overload starts the given class,
 * optionally with an int under EXTRA_INT or two strings under EXTRA_STRING and EXTRA_STRING2, then
 * finishes the bound activity so back does not return to it.
 */
package com.android.yunhu.health.merchant.base;

import android.app.Activity;
import android.content.Intent;

public class BaseEvent {
    public static final String EXTRA_INT = "EXTRA_INT";
    /**
     * Same key string WorkbenchGridAdapter uses for the web address.
     */
    public static final String EXTRA_STRING = "EXTRA_STRING";
    public static final String EXTRA_STRING2 = "EXTRA_STRING2";

    protected Activity activity;

    public BaseEvent(Activity activity) {
        this.activity = activity;
    }

    public void goActivtyFinish(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public void goActivtyFinish(Class<?> cls, int value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_INT, value);
        activity.startActivity(intent);
        activity.finish();
    }

    public void goActivtyFinish(Class<?> cls, String value, String value2) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_STRING, value);
        intent.putExtra(EXTRA_STRING2, value2);
        activity.startActivity(intent);
        activity.finish();
    }
}
