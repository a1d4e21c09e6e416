/*
 * Drives the launch screen under Robolectric and checks which screen it asks for next: the guide
 * on a first run, login once the guide's last page has stored its flag, and the main screen's
 * messages tab when a signed-in merchant opens an order notice. Each test builds LoadingActivity,
 * waits for the start image and the skip label, then peeks or takes the next started activity.
 * State carries over inside a test through the app's preferences, the image cache and the shared
 * server. One test points Constants.BASE_URL at its own local server.
 */
package com.android.yunhu.health.merchant;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.fragment.FragmentTwo;
import com.android.yunhu.health.merchant.ui.GuidePageActivity;
import com.android.yunhu.health.merchant.ui.LoadingActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.util.FileUtil;
import com.sun.net.httpserver.HttpServer;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cc.fussen.cache.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    /**
     * setup() runs create, start and resume, so the start logic has already begun when the caller
     * waits on it. A null intent is a plain launch.
     */
    private static LoadingActivity splash(Intent intent) {
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private static TextView skipLabel(LoadingActivity splash) {
        // The countdown text is read from the first child of the loading_time group, so the cast
        // depends on that layout order.
        return (TextView) ((ViewGroup) splash.findViewById(R.id.loading_time)).getChildAt(0);
    }

    /** Waits for the start image with its skip label, taps skip: the next screen is asked for at once. */
    private void skip(LoadingActivity splash) throws Exception {
        // Both conditions must hold, so the tap lands on a label the user could actually see.
        waitFor(() -> splash.loadingBinding.loadingImage.getDrawable() != null && skipLabel(splash).isShown());
        skipLabel(splash).performClick();
        // Peeking leaves the intent queued, so the caller's next(...) can still take it.
        assertNotNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void firstRunShowsStartImageCountsDownThenGuide() throws Exception {
        LoadingActivity splash = splash(null);
        waitFor(() -> splash.loadingBinding.loadingImage.getDrawable() != null);
        // The poll reads the same label on many passes. A LinkedHashSet drops the repeats and
        // keeps the order in which each label was first seen.
        Set<String> labels = new LinkedHashSet<>();
        waitFor(() -> {
            String label = skipLabel(splash).getText().toString();
            // Only labels of the form skip-plus-one-digit are kept. Any other text the view shows
            // is ignored.
            if (label.matches("跳过\\dS")) {
                labels.add(label);
            }
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // For example, polls reading 3, 3, 2, 1, 1 reduce to 3, 2, 1. A skipped second or a wrong
        // order fails here.
        assertEquals(Arrays.asList("跳过3S", "跳过2S", "跳过1S"), new ArrayList<>(labels));
        next(splash, GuidePageActivity.class);
    }

    @Test
    public void guideLastPageStoresFlagThenSplashOpensLoginWithStartPageNameAndLogo() throws Exception {
        LoadingActivity splash = splash(null);
        skip(splash);
        GuidePageActivity guide = next(splash, GuidePageActivity.class);
        ViewPager pager = guide.guidePageBinding.guidePageViewpager;
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages. Idling the main looper runs the posted page
        // change before the button is clicked.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(guide, R.id.experience_immediately);
        // This stored flag is what sends the second splash below to login instead of the guide.
        assertEquals(true, SharePreferenceUtil.get(app, "NOT_IS_FIRST", false));
        next(guide, LoginActivity.class);

        LoadingActivity again = splash(null);
        skip(again);
        LoginActivity login = next(again, LoginActivity.class);
        assertEquals("示例医疗商家助手", ((TextView) login.findViewById(R.id.tv_app_name)).getText().toString());
        // The logo URL reaches the login screen as EXTRA_STRING and is built on BASE_URL.
        assertEquals(Constants.BASE_URL + "static/logo.png", login.getIntent().getStringExtra("EXTRA_STRING"));
    }

    @Test
    public void startImageComesFromCacheWhenTheCallFails() throws Exception {
        LoadingActivity first = splash(null);
        waitFor(() -> first.loadingBinding.loadingImage.getDrawable() != null);
        String url = (String) SharePreferenceUtil.get(app, "LOATING_IMAGE", "");
        // The test waits until the cached copy for that stored URL exists. Only then does stopping
        // the server leave the cache as the sole source.
        waitFor(() -> Cache.with(first).path(FileUtil.getCacheDir(first)).getImageCache(url) != null);
        server.stop();
        // With the server stopped the image call fails, so skip() only passes if the drawable
        // comes from the cache.
        LoadingActivity second = splash(null);
        skip(second);
    }

    @Test
    public void noStartImageOrOneThatFailsMovesOn() throws Exception {
        // A one-element array lets the handler read a value the test changes later, since a lambda
        // can only capture effectively final locals.
        String[] image = {""};
        // Port 0 lets the system choose a free port, which is read back when building BASE_URL.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"image\":\"" + image[0] + "\",\"logo\":\"\",\"app_name\":\"\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Every path gets the same JSON body. Paths ending in .png get 404, so any start image
            // served here fails to load.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith(".png") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        page.start();
        Constants.BASE_URL = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        try {
            LoadingActivity splash = splash(null);
            // An empty image field means there is no start image, and the splash moves on without
            // a skip tap.
            next(splash, GuidePageActivity.class);
            assertNull(splash.loadingBinding.loadingImage.getDrawable());
            image[0] = Constants.BASE_URL + "static/gone.png"; // a start image that can't be loaded
            LoadingActivity failed = splash(null);
            next(failed, GuidePageActivity.class);
            assertNull(failed.loadingBinding.loadingImage.getDrawable());
        } finally {
            // Stopping with delay 0 in finally frees the port even when an assertion above fails.
            page.stop(0);
        }
    }

    @Test
    public void openedFromOrderNoticeGoesToMessagesTab() throws Exception {
        signIn(MERCHANT);
        Intent push = new Intent(app, LoadingActivity.class)
                .putExtra("body", "{\"text\":\"新订单\",\"custom\":\"{\\\"type\\\":4,\\\"content\\\":{}}\"}");
        LoadingActivity splash = splash(push);
        skip(splash);
        MainActivity main = next(splash, MainActivity.class);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            // Tab fragments stay in the manager while hidden, so only visible ones in main_content
            // count. Exactly one, a FragmentTwo, must be showing.
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof FragmentTwo);

        LoadingActivity other = splash(new Intent(app, LoadingActivity.class) // any other notice starts as usual
                .putExtra("body", "{\"text\":\"公告\",\"custom\":\"{\\\"type\\\":1,\\\"content\\\":{}}\"}"));
        skip(other);
        next(other, GuidePageActivity.class);
    }
}
