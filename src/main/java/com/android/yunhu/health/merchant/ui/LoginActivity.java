/*
 * Signs a user in with a phone number and a verification code requested for that number, or hands
 * off to WXLoginUtil, and skips the form when a login is remembered. Values in SharePreferenceUtil
 * drive this: onResume reads USER_ID and, unless Constants.IS_LOGOUT is set, goActivity jumps to
 * MainActivity when PASSWORD is non-empty; a successful captchaLogin writes LOGIN_INFO, USER_ID
 * and PASSWORD. Requesting a code stores the returned captcha_id and starts a once-per-second
 * countdown on the get-code button, and another code can only be requested after it ends. The
 * agreement toggle iv_select gates both login paths.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.CaptchaBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.wxapi.WXLoginUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_input_phone)
    EditText loginInputPhone;
    @BindView(R.id.login_input_code)
    EditText loginInputCode;

    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.login_get_code)
    TextView login_get_code;

    private Intent mIntent;
    /**
     * Countdown seconds. The value 60 also means idle, and only in that state does the get-code
     * button send a request.
     */
    private int time = 60;//倒计时时间

    private Timer timer;//计时器
    private TimerTask timerTask;
    /**
     * Id returned by sendCaptcha; captchaLogin sends it with the typed code. It stays empty until
     * a request succeeds.
     */
    private String captchaId = "";
    private String logo;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Optional branding: a logo URL and an app name, each with a built-in fallback.
        logo = getIntent().getStringExtra("EXTRA_STRING");
        name = getIntent().getStringExtra("EXTRA_STRING2");
        if (!TextUtils.isEmpty(name)) {
            tvAppName.setText(name);
        } else {
            tvAppName.setText("示例医疗商家版");
        }
        if (!TextUtils.isEmpty(logo)) {
            // Glide loads the logo asynchronously and shows icon_logo if the load fails.
            Glide.with(this)
                    .load(logo)
                    .error(R.mipmap.icon_logo)
                    .crossFade()
                    .into(ivLogo);
        } else {
            ivLogo.setImageResource(R.mipmap.icon_logo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userid = (String) SharePreferenceUtil.get(this, "USER_ID", "");

        // IS_LOGOUT is a static flag. When it is set, the stored PASSWORD is blanked so no
        // automatic entry happens, and the flag is cleared so it affects one resume only.
        if (!Constants.IS_LOGOUT) {
            if (!TextUtils.isEmpty(userid)) {
                loginInputPhone.setText(userid);
                loginInputPhone.setSelection(userid.length());
            }
            //去首页
            goActivity();
        } else {
            SharePreferenceUtil.put(this, "PASSWORD", "");
            loginInputPhone.setText(userid);
            Constants.IS_LOGOUT = false;
        }
        // The agreement box is checked again on every resume, even if the user unchecked it.
        iv_select.setSelected(true);
    }

    /**
     * 跳转到下一页面
     */
    private void goActivity() {
        String password = (String) SharePreferenceUtil.get(this, "PASSWORD", "");
        // PASSWORD holds the marker written on a successful login, not a typed password; any
        // non-empty value counts as a remembered session.
        if (!TextUtils.isEmpty(password)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private String mobile;

    /**
     * 开启线程定时器
     */
    private void startTimer() {
        // Any running timer is cancelled first, so two timers never count down the same `time`.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the counter and the button text are
                // changed only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks show 60S, 59S, down to 1S. On the 61st tick `time` is 0, so the
                        // timer stops and `time` goes back to 60, which allows requests again.
                        if (time == 0) {
                            stopTimer();
                            time = 60;
                            login_get_code.setText("重新发送");
                        } else {
                            login_get_code.setText(time + "S");
                            time--;
                        }
                    }
                });
            }
        };
        // The first tick runs at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 销毁线程
     */
    @Override
    public void finish() {
        // Both finish and onDestroy cancel the timer, so no new ticks are scheduled after the
        // screen closes.
        stopTimer();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @OnClick({R.id.ll_wechat, R.id.login_get_code, R.id.login_login, R.id.ll_agree, R.id.login_user_agreement})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // The agreement must be accepted before this login path starts.
                if (iv_select.isSelected()) {
                    WXLoginUtil.getInstance().wxLogin(this);
                } else {
                    SnackbarUtil.showShorTop(view, "请同意示例医疗商家版使用协议");
                }
                break;
            case R.id.login_get_code:
                // Taps during the countdown, when `time` is below 60, do nothing.
                if (time == 60) {
                    mobile = loginInputPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        SnackbarUtil.showShorTop(view, getString(R.string.please_enter_your_mobile_phone_number));
                        return;
                    }
                    APIManagerUtils.getInstance().sendCaptcha(mobile, "login", new BaseHandler.MyHandler(this) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) {
                                String result = (String) msg.obj;
                                CaptchaBean captchaBean = new Gson().fromJson(result, CaptchaBean.class);
                                captchaId = captchaBean.captcha_id;

                                // The countdown starts only after the server accepts the request.
                                // On an error `time` stays at 60, so the user can retry at once.
                                startTimer();
                                SnackbarUtil.showShorTop(view, getString(R.string.verification_code_has_been_sent_please_check));
                            } else {
                                SnackbarUtil.showShorTop(view, (String) msg.obj);
                            }
                        }
                    });
                }
                break;
            case R.id.ll_agree:
                iv_select.setSelected(!iv_select.isSelected());
                break;
            case R.id.login_user_agreement:
                mIntent = new Intent(this, WebviewActivity.class);
                mIntent.putExtra("EXTRA_STRING", "http://statistics.merchant-app.example/mjk-seller/#/registerAgree");
                startActivity(mIntent);
                break;
            case R.id.login_login:
                mobile = loginInputPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    SnackbarUtil.showShorTop(view, getString(R.string.please_enter_your_mobile_phone_number));
                    return;
                }
                String code = loginInputCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    SnackbarUtil.showShorTop(view, getString(R.string.please_get_the_verification_code_first));
                    return;
                }
                if (!iv_select.isSelected()) {
                    SnackbarUtil.showShorTop(view, "请同意示例医疗商家版使用协议");
                    return;
                }
                // captchaId is whatever the last successful sendCaptcha returned, or empty if none
                // has succeeded in this activity.
                APIManagerUtils.getInstance().captchaLogin(captchaId, code, mobile, handler);
                break;
            default:
                break;
        }
    }

    private Handler handler = new BaseHandler.MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    String result = (String) msg.obj;
                    // Stores the raw reply as LOGIN_INFO, the phone as USER_ID to prefill next
                    // time, and the PASSWORD marker that goActivity checks on later launches.
                    SharePreferenceUtil.put(LoginActivity.this, "LOGIN_INFO", result);
                    SharePreferenceUtil.put(LoginActivity.this, "USER_ID", mobile);
                    SharePreferenceUtil.put(LoginActivity.this, "PASSWORD", "login");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Errors are shown on the root view, since no clicked view is available in this
                // shared handler.
                SnackbarUtil.showShorTop(iv_select.getRootView(), (String) msg.obj);
            }
        }
    };


}
