/*
 * Binds a phone number to an account reached through a WeChat id passed in the intent, using an
 * SMS verification code. Tapping get-code sends a captcha request, stores the returned captcha id
 * and starts a 60-step countdown on the button; tapping login checks phone, captcha id and code,
 * calls wcBindUser, saves the response as LOGIN_INFO and closes. The countdown counter time
 * doubles as a lock: code requests are ignored while it differs from 60, and a Timer whose ticks
 * are posted to the UI thread drives it.
 */
package com.android.yunhu.health.merchant.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.CaptchaBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定登录账号
 */

public class BindUserActivity extends BaseActivity {
    @BindView(R.id.login_input_phone)
    EditText loginInputPhone;
    @BindView(R.id.login_input_code)
    EditText loginInputCode;
    @BindView(R.id.login_get_code)
    TextView login_get_code;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;
    /**
     * mobile is the number captured when the code is requested and later reused for binding;
     * captchaId is set only by a successful send.
     */
    private String mobile, captchaId, wechatId;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining seconds; 60 means no countdown is running.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user);
        ButterKnife.bind(this);
        ScreenUtil.setStatusView(this, fragment_one_top);
        wechatId=getIntent().getStringExtra("EXTRA_STRING");
    }
    /*
    开始计时器
     */
    private void startTimer() {
        // Cancelling first keeps a second timer from decrementing time in parallel.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update and the shared time
                // counter are handled on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick shows 60S and leaves 59; the sixtieth shows 1S and
                        // leaves 0; the sixty-first stops the timer, resets time to 60 and offers
                        // resend, unlocking the get-code button.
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
        // No initial delay, then one tick per second.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stopped first so no further tick posts a button update once the activity is destroyed.
        stopTimer();
        super.onDestroy();
    }

    /*
   停止计时器
    */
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

    @OnClick({R.id.login_get_code, R.id.login_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_get_code://获取验证码
                // Ignores taps while a countdown runs.
                if (time != 60) return;
                mobile = loginInputPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), getString(R.string.please_enter_your_mobile_phone_number));
                    return;
                }
                APIManagerUtils.getInstance().sendCaptcha(mobile, "login", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // what 0 signals success with JSON in obj; any other value carries an
                        // error message shown as is.
                        if (msg.what == 0) {
                            try {
                                Gson gson = new Gson();
                                CaptchaBean captchaBean = gson.fromJson((String) msg.obj, CaptchaBean.class);
                                captchaId = captchaBean.captcha_id;
                                startTimer();
                                SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), getString(R.string.verification_code_has_been_sent_please_check));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
                break;
            case R.id.login_login://绑定登录账号
                // Checks the stored mobile, not the current input, so the bound number is the one
                // the code was sent to, even if the field was edited since.
                if (TextUtils.isEmpty(mobile)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), getString(R.string.please_enter_your_mobile_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(captchaId)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), getString(R.string.please_get_the_verification_code_first));
                    return;
                }
                String code = loginInputCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), getString(R.string.please_enter_your_verification_code));
                    return;
                }
                APIManagerUtils.getInstance().wcBindUser(mobile, captchaId, code,wechatId, new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            String s = (String) msg.obj;
                            // The raw response is stored as LOGIN_INFO, the JSON that
                            // AuditResultActivity later parses for token and salt.
                            SharePreferenceUtil.put(BindUserActivity.this, "LOGIN_INFO", s);
                            SharePreferenceUtil.put(BindUserActivity.this, "PASSWORD", "login");
                            try {
                                // finish runs only when the response parses as JSON; otherwise the
                                // screen stays open after the data was saved.
                                JSONObject jsonObject = new JSONObject(s);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
                break;
        }
    }
}
