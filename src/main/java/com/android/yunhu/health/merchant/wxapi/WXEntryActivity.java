/*
 * Receives WeChat's answer to a login request. onCreate and onNewIntent hand the intent to the
 * SDK, which calls onResp, and a successful authorization code is sent to the server's authLogin.
 * The handler then either stores the login and opens MainActivity as a fresh task, or opens
 * BindUserActivity with the WeChat id. The activity finishes either way.
 */
package com.android.yunhu.health.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.AuthLoginBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.BindUserActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权的回答：用 code 向服务器登录，已绑定的直接进入首页，未绑定的去绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXLoginUtil.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step when the running activity is reused for a new answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A cancel, a denial, or a response of another type closes the screen without calling the
        // server.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
            APIManagerUtils.getInstance().authLogin(((SendAuth.Resp) baseResp).code, handler);
        } else {
            finish();
        }
    }

    /**
     * Created along with the activity, so it exists before onResp uses it. A what of 0 carries the
     * login JSON; anything else carries an error text.
     */
    private BaseHandler.MyHandler handler = new BaseHandler.MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String result = (String) msg.obj;
                AuthLoginBean bean = new Gson().fromJson(result, AuthLoginBean.class);
                // Comparing from the literal means a missing is_bind counts as not bound and leads
                // to binding.
                if ("1".equals(bean.is_bind)) {
                    //已绑定：与验证码登录一样记下登录信息
                    SharePreferenceUtil.put(WXEntryActivity.this, "LOGIN_INFO", result);
                    try {
                        // USER_ID comes from the top-level mobile field of the same JSON;
                        // optString yields an empty string when that field is absent.
                        SharePreferenceUtil.put(WXEntryActivity.this, "USER_ID", new JSONObject(result).optString("mobile"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharePreferenceUtil.put(WXEntryActivity.this, "PASSWORD", "login");
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the back stack, so pressing back from
                    // MainActivity does not return to earlier screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WXEntryActivity.this, BindUserActivity.class);
                    intent.putExtra("EXTRA_STRING", bean.wechat_id);
                    startActivity(intent);
                }
            } else {
                SnackbarUtil.showShorTop(getWindow().getDecorView(), (String) msg.obj);
            }
            // Runs on every path, so this screen never stays open once the server has answered.
            finish();
        }
    };
}
