/*
 * Drives the splash screen: it asks for runtime permissions, fetches a start-page image, shows
 * that image with a three-second skip countdown and then opens the next screen. Once the
 * permission request calls back, loadImageView runs, and its response handler either shows an
 * image through setImageView, which starts the Timer, or calls goNextPage at once. goNextPage is
 * the single exit. It stops the timer and chooses between the main screen, the introduction pager
 * and login, using the notification data on LoadingActivity, the NOT_IS_FIRST preference and the
 * fetched LoadingBean.
 */
package com.android.yunhu.health.merchant.event;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cc.fussen.cache.Cache;

import com.android.yunhu.health.merchant.base.BaseEvent;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.LoadingBean;
import com.android.yunhu.health.merchant.databinding.ActivityLoadingBinding;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.GuidePageActivity;
import com.android.yunhu.health.merchant.ui.LoadingActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.message.UmengNotifyClickActivity;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingEvent extends BaseEvent {
    private ActivityLoadingBinding loadingBinding;
    private LoadingBean mLoadingBean;
    /**
     * Held with its own type so goNextPage can cast it to LoadingActivity and read customBean.
     */
    private UmengNotifyClickActivity mLibActivity;
    /**
     * False until the introduction pager stores NOT_IS_FIRST, so a first launch is sent to
     * GuidePageActivity.
     */
    private boolean notFrist;

    /**
     * Preference key for the URL of the last image loaded from the network. It is used as a
     * fallback when the start-page request fails.
     */
    private String LOATING_IMAGE = "LOATING_IMAGE";

    public LoadingEvent(UmengNotifyClickActivity mLibActivity) {
        super(mLibActivity);
        this.mLibActivity = mLibActivity;
        notFrist = (boolean) SharePreferenceUtil.get(mLibActivity, "NOT_IS_FIRST", false);
        // The cast requires the activity to be a LoadingActivity whose binding is already set.
        loadingBinding = ((LoadingActivity) mLibActivity).loadingBinding;
        XXPermissions.with(activity)
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission("android.permission.CAMERA",
                        "android.permission.CALL_PHONE")
                .permission(Permission.Group.STORAGE,
                        Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // The image is loaded whenever this callback fires, whatever the all flag
                        // says.
                        loadImageView();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is false this method does nothing, so no navigation starts
                        // from here.
                        if (quick) {
                            XXPermissions.gotoPermissionSettings(activity);
                        }
                    }
                });
    }

    private void loadImageView() {
        APIManagerUtils.getInstance().getStartPage(new BaseHandler.MyHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 0 is the success case, with the response JSON in obj; any other value
                // takes the cache fallback below.
                if (msg.what == 0) {
                    mLoadingBean = new Gson().fromJson((String) msg.obj, LoadingBean.class);
                    String imageUrl = mLoadingBean.getImage();
                    // A cached bitmap for this URL is shown at once, without a network load.
                    Bitmap bitmap = Cache.with(activity)
                            .path(FileUtil.getCacheDir(activity))
                            .getImageCache(imageUrl);
                    if (bitmap != null) {
                        setImageView(new BitmapDrawable(activity.getResources(), bitmap));
                    } else {
                        // An empty URL leaves nothing to show, so the countdown is skipped and the
                        // next screen opens.
                        if (TextUtils.isEmpty(imageUrl)) {
                            goNextPage();
                        } else {
                            try {
                                // The catch covers exceptions thrown while the request is being
                                // set up. onResourceReady runs only after a successful load, and
                                // onLoadFailed moves on when the image can't be loaded.
                                Glide.with(activity).load(imageUrl)
                                        .crossFade()
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                setImageView(resource);
                                                Cache.with(activity)
                                                        .path(FileUtil.getCacheDir(activity))
                                                        .saveImage(imageUrl);
                                                // The URL is stored only after a successful load, so
                                                // the fallback branch only looks up URLs of images
                                                // that loaded.
                                                SharePreferenceUtil.put(activity, LOATING_IMAGE, imageUrl);
                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                goNextPage();
                                            }
                                        });
                            } catch (Exception e) {
                                goNextPage();
                            }
                        }
                    }
                } else {
                    // When the request fails, the URL stored after the last successful load is
                    // looked up in the cache. If no bitmap is found, the screen moves on without a
                    // countdown.
                    String url = (String) SharePreferenceUtil.get(activity, LOATING_IMAGE, "");
                    Bitmap bitmap = Cache.with(activity)
                            .path(FileUtil.getCacheDir(activity))
                            .getImageCache(url);
                    if (bitmap != null) {
                        setImageView(new BitmapDrawable(activity.getResources(), bitmap));
                    } else {
                        goNextPage();
                    }
                }
            }
        });


    }

    private void setImageView(Drawable resource) {
        loadingBinding.loadingImage.setImageDrawable(resource);
        loadingBinding.loadingTime.setVisibility(View.VISIBLE);
        // Shows the starting value at once. The first timer tick runs with no delay and writes the
        // same value before it decrements.
        loadingBinding.setTime("跳过" + time + "S");
        startTimer();
    }

    //跳过
    public void clickSkip(View view) {
        goNextPage();
    }

    /**
     * Countdown in seconds, shared by setImageView and the timer thread. It is never reset, so a
     * restarted timer continues from the current value.
     */
    private int time = 3;
    private Timer timer;
    private TimerTask timerTask;

    private void startTimer() {
        // Any earlier timer is cancelled first, so two tasks never decrement time together.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            // Runs on the Timer's own thread, not the main thread; the last tick moves on from the
            // main thread, as skip does.
            @Override
            public void run() {
                // Starting from 3, the ticks at 0 s, 1 s and 2 s show 3, 2 and 1 and leave time at
                // 0, so the tick at 3 s moves on.
                if (time == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goNextPage();
                        }
                    });
                } else {
                    loadingBinding.setTime("跳过" + time + "S");
                    time--;
                }
            }
        };
        // 每隔1000ms执行一次task
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void goNextPage() {
        // The timer is stopped first so a pending tick cannot navigate a second time after a skip;
        // once the screen is closing (skipped, moved on or left) nothing more opens.
        stopTimer();
        if (activity.isFinishing()) {
            return;
        }
        // Concatenating with "" turns type into text, so the comparison works whatever type's
        // declared type is. Only type "4" opens the main screen; other notices start as usual.
        if (((LoadingActivity) mLibActivity).customBean != null && "4".equals("" + ((LoadingActivity) mLibActivity).customBean.type)) {
            goActivtyFinish(MainActivity.class, 1);
        } else if (!notFrist) {
            goActivtyFinish(GuidePageActivity.class);
        } else {
            // mLoadingBean is still null if the start-page request failed or has not answered yet,
            // and login then opens without a logo or app name.
            if (mLoadingBean != null) {
                goActivtyFinish(LoginActivity.class, mLoadingBean.getLogo(), mLoadingBean.getApp_name());
            } else {
                goActivtyFinish(LoginActivity.class);
            }
        }
    }

}
