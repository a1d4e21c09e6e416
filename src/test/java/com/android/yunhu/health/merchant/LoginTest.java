/*
 * Robolectric tests of the sign-in screen, run against the test server that AppTest supplies. The
 * first test walks LoginActivity's input checks in the order the screen refuses them. It then
 * fetches a real SMS code, fails once with a wrong code, and lands on MainActivity with the
 * session stored in shared preferences. The second test signs in, then logs the same mobile in
 * again over plain HTTP as a second device would, so the app's next request raises the
 * abnormal-login window. Both read the code the server last recorded for a mobile instead of
 * guessing it.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yunhu.health.merchant.dialog.AbnormalLoginWindow;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.base.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /** Taps the view once the looper has run ButterKnife's re-enabling of taps (they are debounced). */
    @Test
    public void refusesThenSignsInWithTheServersCode() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the first tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String noPhone = login.getString(R.string.please_enter_your_mobile_phone_number);
        // With the phone field empty, get-code and login both refuse with the same phone prompt;
        // each later refusal only appears once the fields checked before it are filled.
        refuses(login, R.id.login_get_code, noPhone);
        refuses(login, R.id.login_login, noPhone);
        // A phone alone still fails login, now with the prompt to fetch a code first.
        type(login, R.id.login_input_phone, MERCHANT);
        refuses(login, R.id.login_login, login.getString(R.string.please_get_the_verification_code_first));
        type(login, R.id.login_input_code, "1");
        // The agreement box starts ticked: one tap unticks it so login refuses with the agreement
        // toast, and the next tap ticks it again before the flow goes on.
        click(login, R.id.ll_agree);
        refuses(login, R.id.login_login, "请同意示例医疗商家版使用协议");
        click(login, R.id.ll_agree);
        // The user-agreement link opens WebviewActivity and does not sign in.
        click(login, R.id.login_user_agreement);
        assertEquals(WebviewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Requesting a code makes the server record one for this mobile, which the test then reads
        // back.
        click(login, R.id.login_get_code);
        waitForToast(login.getString(R.string.verification_code_has_been_sent_please_check));
        String code = server.lastCaptcha(MERCHANT);
        TextView getCode = login.findViewById(R.id.login_get_code);
        // During the countdown the button reads digits followed by S, such as 59S; a tap then must
        // not request another code, so after a short sleep the server still holds the very same
        // string object (assertSame, not only an equal value).
        waitFor(() -> getCode.getText().toString().matches("\\d+S"));
        click(login, R.id.login_get_code);
        Thread.sleep(300);
        assertSame(code, server.lastCaptcha(MERCHANT));

        // Chooses a code that surely differs from the real one: 111111 when the server sent
        // 000000, otherwise 000000.
        type(login, R.id.login_input_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_login);
        waitForToast("验证码错误");
        type(login, R.id.login_input_code, code);
        click(login, R.id.login_login);
        // The correct code reaches MainActivity and stores LOGIN_INFO JSON with a non-empty token,
        // the mobile under USER_ID and the literal login under PASSWORD.
        next(login, MainActivity.class);
        assertNotEquals("", new JSONObject((String) SharePreferenceUtil.get(app, "LOGIN_INFO", "")).optString("token"));
        assertEquals(MERCHANT, SharePreferenceUtil.get(app, "USER_ID", ""));
        assertEquals("login", SharePreferenceUtil.get(app, "PASSWORD", ""));

        // A new login screen that finds the stored session finishes at once and forwards to
        // MainActivity.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginElsewhereShowsAbnormalLoginWhoseButtonReturnsToLogin() throws Exception {
        // The second device requests a login captcha, takes captcha_id from the data object, and
        // logs in with the code the server recorded, displacing this app's session.
        MainActivity main = signIn(MERCHANT);
        String captcha = new JSONObject(post("api/sendCaptcha", "mobile=" + MERCHANT + "&type=login"))
                .getJSONObject("data").getString("captcha_id");
        post("api/captchaLogin", "mobile=" + MERCHANT + "&captcha_id=" + captcha + "&code=" + server.lastCaptcha(MERCHANT));

        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh makes a request with the displaced session, which must raise the
        // AbnormalLoginWindow singleton.
        waitFor(() -> AbnormalLoginWindow.getInstance().isShown);
        View sure = null;
        // The window is not in the activity's view tree, so its confirm button is searched for
        // under every root window, and the first match is kept.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            sure = sure != null ? sure : root.findViewById(R.id.sure);
        }
        assertNotNull(sure);
        // Confirming finishes MainActivity and starts LoginActivity from the application context;
        // built from that intent, the login screen keeps the mobile filled in, stays open and
        // leaves Constants.IS_LOGOUT false.
        sure.performClick();
        assertTrue(main.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertEquals(MERCHANT, ((EditText) login.findViewById(R.id.login_input_phone)).getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(Constants.IS_LOGOUT);
    }

    /** What another device does: a plain form POST to the server. */
    private static String post(String path, String form) throws Exception {
        // The address is Constants.BASE_URL followed by the relative path, such as
        // api/captchaLogin.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its UTF-8 body; the
        // stream is closed before the reply is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // With the \A (start of input) delimiter the Scanner returns the whole body as one token;
        // an empty body would make next() throw NoSuchElementException.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
