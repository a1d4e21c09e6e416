/*
 * Runs WeChat sign-in end to end through the open SDK. It installs a package that passes the SDK's
 * signature check and checks that the login screen's WeChat row sends an auth request only once
 * the agreement is accepted. answer() then replays WeChat's reply into WXEntryActivity. The code
 * "demo" signs the merchant straight in. The code "new" leads to phone binding, which is walked
 * through each validation message and the captcha before the paused login screen resumes into the
 * main screen.
 */
package com.android.yunhu.health.merchant;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.android.yunhu.health.merchant.ui.BindUserActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.wxapi.WXEntryActivity;
import com.android.yunhu.health.merchant.wxapi.WXLoginUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AppTest {
    /** WeChat's answer as WeChat sends it: the SDK's own channel, read back by the SDK's handleIntent. */
    private WXEntryActivity answer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response fields are written into a Bundle the same way the SDK's own reply carries
        // them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WXLoginUtil.APP_ID;
        args.bundle = bundle;
        // send must report success. The intent it started is taken from the shadow application and
        // used to build WXEntryActivity.
        assertTrue(MMessageActV2.send(app, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatRowSendsAuthRequestAndBoundAnswerSignsIn() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature the SDK expects is read by reflection from its own field. This way the
        // installed package passes the SDK's check and the auth request is actually sent.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement starts accepted. This first click clears it, so the WeChat row must
        // refuse, and the second click restores it.
        click(login, R.id.ll_agree);
        refuses(login, R.id.ll_wechat, "请同意示例医疗商家版使用协议");
        assertNull(shadowOf(app).getNextStartedActivity());
        click(login, R.id.ll_agree);
        click(login, R.id.ll_wechat);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request extras are read back into a SendAuth.Req to check the requested scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);

        next(answer("demo"), MainActivity.class);
        assertEquals(MERCHANT, SharePreferenceUtil.get(app, "USER_ID", ""));
        // A WeChat sign-in stores the merchant as USER_ID and the marker "login" as PASSWORD.
        assertEquals("login", SharePreferenceUtil.get(app, "PASSWORD", ""));
    }

    @Test
    public void unboundAnswerBindsThePhoneAndSignsIn() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The login screen is sent to the background while binding runs. restart().resume() below
        // brings it back, and that is when it moves on to main.
        login.pause().stop();
        BindUserActivity bind = next(answer("new"), BindUserActivity.class);
        // The bind screen gets "wx_" plus the code: the answer "new" gives "wx_new".
        assertEquals("wx_new", bind.getIntent().getStringExtra("EXTRA_STRING"));

        // Validation runs in a fixed order. There is first no phone, then a malformed phone ("123"
        // gives the format toast), then no requested code, then no typed code, and only then the
        // captcha the server last issued.
        refuses(bind, R.id.login_login, bind.getString(R.string.please_enter_your_mobile_phone_number));
        type(bind, R.id.login_input_phone, "123");
        click(bind, R.id.login_get_code);
        waitForToast("手机号格式不正确");
        refuses(bind, R.id.login_login, bind.getString(R.string.please_get_the_verification_code_first));
        type(bind, R.id.login_input_phone, MERCHANT);
        click(bind, R.id.login_get_code);
        waitForToast(bind.getString(R.string.verification_code_has_been_sent_please_check));
        refuses(bind, R.id.login_login, bind.getString(R.string.please_enter_your_verification_code));
        type(bind, R.id.login_input_code, server.lastCaptcha(MERCHANT));
        click(bind, R.id.login_login);
        // A successful bind finishes the screen and stores a login record whose token is
        // non-empty.
        waitFor(bind::isFinishing);
        assertNotEquals("", new JSONObject((String) SharePreferenceUtil.get(app, "LOGIN_INFO", "")).optString("token"));

        login.restart().resume();
        next(login.get(), MainActivity.class);
    }
}
