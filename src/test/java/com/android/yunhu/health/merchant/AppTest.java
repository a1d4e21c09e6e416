package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.dialog.AbnormalLoginWindow;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against its own stub server, with the permissions granted and the app's statics reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MERCHANT = "13800138000";
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Constants.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        Constants.IS_LOGOUT = false;
        Constants.locationBean = null;
        Constants.editLocation = false;
        MipcaActivityCapture.SCAN_RESULT = "";
        AbnormalLoginWindow.getInstance().isShown = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.CALL_PHONE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** Also lets ButterKnife's click debouncer enable clicks again before the looper is reset. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits until the given activity (or, with null, any) asks for the next screen and starts it. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        return open(from, expected).get();
    }

    /** Like next, but hands back the controller so the test can pause and resume the screen. */
    protected <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    protected void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the control and waits for the refusal it shows. */
    protected void refuses(Activity activity, int id, String message) throws Exception {
        ShadowToast.reset();
        click(activity, id);
        waitForToast(message);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper first, so that ButterKnife's click debouncer is enabled again. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** The list's row at that position, once laid out. */
    protected View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves while the photo's file is gone from the device, waits for that tile's failure mark, then puts the file back. */
    protected void failUpload(Activity activity, int save, RecyclerView photos, int position, File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(file.delete());
        ShadowToast.reset();
        click(activity, save);
        waitFor(() -> row(photos, position).findViewById(R.id.rl_upload_fail).getVisibility() == View.VISIBLE);
        Files.write(file.toPath(), bytes);
    }

    /** Signs the merchant in through the login screen with the SMS code the server sends. */
    protected MainActivity signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_input_phone, mobile);
        click(login, R.id.login_get_code);
        waitFor(() -> server.lastCaptcha(mobile) != null);
        waitForToast(login.getString(R.string.verification_code_has_been_sent_please_check));
        type(login, R.id.login_input_code, server.lastCaptcha(mobile));
        click(login, R.id.login_login);
        return next(login, MainActivity.class);
    }
}
