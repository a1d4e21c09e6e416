/*
 * Shows a single full-screen notice overlay through WindowManager and, when its confirm button is
 * tapped, opens the matching detail page. showPopupWindow records the context and marks the
 * overlay shown. It then posts work to the first activity's UI thread, which builds the view with
 * setUpView and adds it. Both buttons call hidePopupWindow to remove the view and clear isShown,
 * then clear the singleton. Confirm also calls clickJumpPage, which builds a query string from the
 * stored login JSON and starts WebviewActivity for type 4.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.NoticeBean;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageWindow {

    /**
     * Lazily created by getInstance and set back to null by either button, so the next getInstance
     * call builds a fresh object.
     */
    private static MessageWindow instance;

    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context context = null;
    /**
     * Stops overlays from stacking: true from the moment showPopupWindow accepts a notice until
     * hidePopupWindow removes the view.
     */
    public Boolean isShown = false;// 默认情况下被隐藏
    private static Object key = new Object();

    private MessageWindow() {
    }

    public static MessageWindow getInstance() {
        if (instance == null) {
            synchronized (key) {
                if (instance == null) {
                    instance = new MessageWindow();
                }
            }
        }
        return instance;
    }

    private List<Activity> activities;

    /**
     * The context must be the Application, because it is cast to Application to look up the
     * running activities; the first activity in that list is used only to reach the UI thread.
     */
    public void showPopupWindow(final Context context, final String content, final NoticeBean noticeBean) {
        // While logged out, no overlay is shown and the notice is discarded.
        if (Constants.IS_LOGOUT) {
            return;
        }

        if (isShown) {
            return;
        }
        this.context = context;
        activities = AppInfoUtils.getActivitiesByApplication((Application) context);
        Activity activity = activities.get(0);
        // Marked shown at once, so a second notice arriving before the window is added is dropped.
        isShown = true;
        // View creation and addView are posted to the UI thread because window views must be built
        // and attached on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
                 */
                WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                mView = setUpView(content, noticeBean);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // 设置悬浮窗口长宽数值
                wmParams.format = PixelFormat.TRANSLUCENT;
                // Width and height both fill the screen, so the overlay covers the whole display
                // with its layout centred.
                wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                wmParams.gravity = Gravity.CENTER;
                mWindowManager.addView(mView, wmParams);


            }
        });

    }

    private View setUpView(String content, final NoticeBean noticeBean) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View newView = mInflater.inflate(R.layout.dialog_message, null);
        TextView dialog_message_content = (TextView) newView.findViewById(R.id.dialog_message_content);
        dialog_message_content.setText(content);

        newView.findViewById(R.id.dialog_message_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                instance = null;
                // Runs after the view is removed and the singleton is cleared; it still works
                // because it reads this object's context field, which stays set.
                clickJumpPage(noticeBean.type, noticeBean.detail_id);
            }
        });

        newView.findViewById(R.id.dialog_message_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                instance = null;
            }
        });
        return newView;
    }

    private String reportParams;

    public void clickJumpPage(int type, String detail_id) {

        String LOGIN_INFO = (String) SharePreferenceUtil.get(context, "LOGIN_INFO", "");
        try {
            JSONObject jsonObject = new JSONObject(LOGIN_INFO);
            String token = jsonObject.optString("token");
            String salt = jsonObject.optString("salt");
            // Each value is percent-encoded so characters such as & or = cannot split the query; a
            // salt of a&b becomes a%26b.
            reportParams = "salt=" + Uri.encode(salt) + "&token=" + Uri.encode(token) + "&device_type=1&version=" + Constants.VERSION;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = null;
        // Only type 4 builds an intent; for any other type the intent stays null and nothing
        // starts.
        if (type == 4) {
            intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("EXTRA_STRING", "https://statistics.report.example/mjk-seller/#/orderDetail?" + reportParams + "&orderId=" + Uri.encode(detail_id));
        }
        if (intent != null) {
            // NEW_TASK is needed because the stored context is the Application, not an Activity.
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 隐藏弹出窗口
     */
    private void hidePopupWindow() {
        // Checking both conditions keeps removeView from being called for a view that was never
        // added or was already removed.
        if (isShown && (null != mView)) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }
}
