/*
 * Shows a full-screen overlay window when the login is found to be abnormal, and from it sends the
 * user back to the login screen. It is a lazily created singleton. showPopupWindow runs at most
 * once while Constants.IS_LOGOUT or isShown is set. It clears the stored login data, collects the
 * running activities and adds the overlay on the first activity's UI thread. The overlay's confirm
 * button removes the window, drops the singleton, finishes every collected activity and starts
 * LoginActivity.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.List;

/**
 * @Description: 创建浮窗类
 */

public class AbnormalLoginWindow {

    /**
     * Overlay root view, kept so hidePopupWindow can remove the same view it added.
     */
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    /**
     * Set on the UI thread once the view is added and cleared on removal, so a second show request
     * is ignored while the overlay is up.
     */
    public Boolean isShown = false;

    private static AbnormalLoginWindow instance;
    private static Object lock = new Object();
    private AbnormalLoginWindow() {}
    /**
     * The lock makes concurrent first calls create one instance; because confirm sets instance to
     * null, the next call after a confirm builds a fresh object.
     */
    public static AbnormalLoginWindow getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AbnormalLoginWindow();
                }
            }
        }

        return instance;
    }
    /**
     * Activities captured at show time; the confirm handler finishes these and uses the first as
     * the Intent context.
     */
    private List<Activity> activities;
    public void showPopupWindow(final Context context) {
        // IS_LOGOUT is set below and not cleared in this class, so once set it blocks later calls
        // even after the singleton is replaced.
        if (Constants.IS_LOGOUT) return;
        if (isShown) {
            return;
        }
        Constants.IS_LOGOUT = true;
        mContext = context;
        SharePreferenceUtil.put(mContext,"LOGIN_INFO","");
        SharePreferenceUtil.put(mContext,"PASSWORD","");
        // The context must be the Application itself, or this cast throws ClassCastException; the
        // list must hold at least one activity for get(0) below.
        activities = AppInfoUtils.getActivitiesByApplication((Application) mContext);

        activities.get(0).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShown = true;
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                mView = setUpView(context);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                // Window type by API level: 26 or higher uses TYPE_APPLICATION_OVERLAY, 19 to 25
                // uses TYPE_TOAST (for example 21), and anything older uses TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                }

                // Not focusable, so key input such as Back is not delivered to this window.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.format = PixelFormat.TRANSLUCENT; // 支持透明
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                mWindowManager.addView(mView, params);

            }
        });
    }

    private View setUpView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_abnormal_login, null);

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                // Dropping the singleton lets a later getInstance start with isShown false and no
                // old views.
                instance=null;
                for (int i=0;i<activities.size();i++){
                    activities.get(i).finish();
                }
                Intent intent = new Intent(activities.get(0), LoginActivity.class);
                // NEW_TASK is required because the Intent is started from mContext rather than
                // from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTAR_BOOLEAN",true);
                mContext.startActivity(intent);
            }
        });

        return view;
    }



    private void hidePopupWindow() {
        // The null check covers a call made before the UI-thread runnable has inflated the view.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);

            isShown = false;
        }
    }


}
