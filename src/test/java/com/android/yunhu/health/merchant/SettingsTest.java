/*
 * Robolectric tests of the settings tab and the screens it leads to: profile and avatar, cache
 * size and clearing, the about and agreement pages, the update check that downloads and installs a
 * newer package or reports the current one, logout, and editing the nickname through
 * PersonInfoActivity and EditNickNameActivity. Each test signs in against the stub server. Where a
 * case needs other data, it changes the server's state through MainTest.serverState, and it reuses
 * MainTest's page, text and url helpers and MessagesTest's push helpers.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.yunhu.health.merchant.ui.EditNickNameActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.PersonInfoActivity;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.android.yunhu.health.merchant.MainTest.page;
import static com.android.yunhu.health.merchant.MainTest.text;
import static com.android.yunhu.health.merchant.MainTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    /** Lets ButterKnife's debounce re-enable clicks before the looper is reset for the next test. */
    @Test
    public void settingsShowProfileCacheVersionAndPages() throws Exception {
        // A blank nickname makes the tab show its placeholder, and a 2048-byte file in the cache
        // directory makes the cache size non-zero before clearing.
        MainTest.<List<JsonObject>>serverState(server, "merchants").get(0).addProperty("nickname", "");
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            out.write(new byte[2048]);
        }
        MainActivity main = signIn(MERCHANT);
        click(main, R.id.tab_four);
        View settings = page(main, 3);
        ImageView head = settings.findViewById(R.id.iv_head_img);
        // A GlideDrawable in the avatar view means the server's image was loaded.
        waitFor(() -> head.getDrawable() instanceof GlideDrawable); // loaded from the server
        assertEquals("暂无昵称", text(settings, R.id.tv_nickname));
        assertEquals(MERCHANT, text(settings, R.id.tv_mobile));
        assertEquals("1.0.0", text(settings, R.id.setting_current_version));
        assertNotEquals("0.0B", text(settings, R.id.setting_cache));
        // Clearing asks for confirmation; after sure the size reads 0.0B.
        click(main, R.id.rl_clean_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("0.0B", text(settings, R.id.setting_cache));
        // With the cache empty, a second tap shows no new dialog: the latest is still the one
        // already dismissed.
        click(main, R.id.rl_clean_cache);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        click(main, R.id.rl_about_me);
        assertTrue(url(shadowOf(main).getNextStartedActivity()).endsWith("#/aboutUs"));
        click(main, R.id.rl_service_agreement);
        assertTrue(url(shadowOf(main).getNextStartedActivity()).endsWith("#/registerAgree"));
    }

    @Test
    public void checkUpdateInstallsNewerVersionElseSaysLatest() throws Exception {
        AppInfoUtils.hasNewVersion = false;
        MainActivity main = signIn(MERCHANT);
        // Waits for the check made at sign-in to find the server's newer version.
        waitFor(() -> AppInfoUtils.hasNewVersion);
        click(main, R.id.rl_check_update);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file written as update.apk in the cache directory holds the server's download, whose
        // text ends with the served version.
        assertTrue(new String(Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()), "UTF-8").endsWith(" 1.0.1"));
        // Once the server reports the app's own 1.0.0, a new MainActivity clears the flag, so the
        // check only shows a toast.
        MainTest.<JsonObject>serverState(server, "app").addProperty("version", "1.0.0");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppInfoUtils.hasNewVersion);
        click(again, R.id.rl_check_update);
        waitForToast("已是最新版本");
    }

    @Test
    public void logoutAfterConfirmEndsSessionAndPushes() throws Exception {
        MainActivity main = signIn(MERCHANT);
        click(main, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(dialog.getWindow().getDecorView(), R.id.content));
        // Confirming ends every server session, finishes MainActivity and opens LoginActivity with
        // the phone kept.
        dialog.findViewById(R.id.sure).performClick();
        waitFor(main::isFinishing);
        assertTrue(MainTest.<Map<?, ?>>serverState(server, "sessions").isEmpty());
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals(MERCHANT, text(login.getWindow().getDecorView(), R.id.login_input_phone));
        // After logout a pushed order must not show the overlay.
        MessagesTest.push(app, "O900001", "您有一笔新订单");
        assertNull(MessagesTest.messageWindow(app));
    }

    @Test
    public void personInfoEditsNickname() throws Exception {
        MainActivity main = signIn(MERCHANT);
        // Waits for the seeded nickname to load before opening the profile.
        waitFor(() -> "李店长".equals(text(page(main, 3), R.id.tv_nickname)));
        click(main, R.id.ll_info);
        PersonInfoActivity person = next(main, PersonInfoActivity.class);
        View info = person.getWindow().getDecorView();
        assertEquals("李店长", text(info, R.id.tv_nickname));
        assertEquals(MERCHANT, text(info, R.id.tv_mobile));
        click(person, R.id.ll_nickname);
        // The edit screen is started for a result, so it is built from the recorded intent and its
        // result is handed back by hand below.
        ShadowActivity.IntentForResult request = shadowOf(person).getNextStartedActivityForResult();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, request.intent).setup().get();
        assertEquals("李店长", text(edit.getWindow().getDecorView(), R.id.et_nickname));
        // Only spaces count as empty: saving is refused with a toast and the screen stays open.
        type(edit, R.id.et_nickname, "  ");
        click(edit, R.id.main_right);
        waitForToast("请输入昵称");
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_nickname, "小李");
        click(edit, R.id.main_right);
        assertTrue(edit.isFinishing());
        // The edit screen's result code and intent go back to PersonInfoActivity, which then shows
        // the new name.
        shadowOf(person).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小李", text(info, R.id.tv_nickname));
    }
}
