/*
 * Application class that keeps a process-wide list of living activities and sets up push messages.
 * onCreate stores the singleton first, registers lifecycle callbacks that add each activity when
 * it is created and remove it when it is destroyed, then registers with the push service. Custom
 * push messages of type 4 are posted on EventBus and shown in MessageWindow, but only while the
 * user counts as logged in.
 */
package com.android.yunhu.health.merchant.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.yunhu.health.merchant.bean.CustomBean;
import com.android.yunhu.health.merchant.dialog.MessageWindow;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeHealth extends Application {
    private static MeHealth instance;
    //存活的页面，按打开顺序
    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        initPush();
    }

    public static MeHealth getInstance() {
        return instance;
    }

    /**
     * The live list itself is returned, so callers see later additions and removals and can change
     * it.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * 推送：自定义消息的 custom 为 CustomBean 的 JSON，type 为 4（订单消息）时刷新消息列表并弹窗，未登录不弹
     */
    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Registration results are only logged; a failure does not stop the app.
                Log.i("MeHealth", "push deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e("MeHealth", "push register failed: " + code + " " + message);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                try {
                    // Malformed JSON makes Gson throw, caught below so the message is dropped; a
                    // null or empty custom yields null, which the check below skips.
                    CustomBean customBean = new Gson().fromJson(msg.custom, CustomBean.class);
                    //退出登录后（IS_LOGOUT）或登录页清掉 PASSWORD 后都算未登录
                    String password = (String) SharePreferenceUtil.get(MeHealth.this, "PASSWORD", "");
                    // Example: a type 4 message while IS_LOGOUT is false and a password is saved
                    // is posted and shown; the same message after logout is dropped without a
                    // trace.
                    if (customBean != null && customBean.type == 4 && !Constants.IS_LOGOUT && !TextUtils.isEmpty(password)) {
                        EventBus.getDefault().post(customBean.content);
                        MessageWindow.getInstance().showPopupWindow(MeHealth.this, msg.text, customBean.content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
