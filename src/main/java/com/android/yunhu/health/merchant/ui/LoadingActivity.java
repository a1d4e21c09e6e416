/*
 * Sets the splash layout through data binding and hands the activity itself to LoadingEvent, which
 * can then reach loadingBinding and customBean through their public fields.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.CustomBean;
import com.android.yunhu.health.merchant.databinding.ActivityLoadingBinding;
import com.android.yunhu.health.merchant.event.LoadingEvent;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Launcher: the splash screen. Opened from a pushed notification, onMessage (called by the super
 * class before the event is built) keeps the message's custom JSON in customBean.
 */
public class LoadingActivity extends UmengNotifyClickActivity {
    public ActivityLoadingBinding loadingBinding;
    /**
     * Stays null unless a notification body was parsed, e.g. on an ordinary launch from the home
     * screen.
     */
    public CustomBean customBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingBinding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        loadingBinding.setLoadingEvent(new LoadingEvent(this));
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Any failure, from a missing body to malformed custom JSON, is only logged and leaves
        // customBean as it was.
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_BODY)));
            customBean = new Gson().fromJson(msg.custom, CustomBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
