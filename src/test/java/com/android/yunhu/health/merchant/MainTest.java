/*
 * Robolectric tests of MainActivity after sign-in: switching between its fragment tabs, the unread
 * badge and new-version flag, routing a merchant with no shop to shop setup, the home summary and
 * order list, paging with the empty hint, and the scan button's three outcomes. The static helpers
 * page, text and url, along with the reflective serverState, are also used by MessagesTest and
 * SettingsTest. started and click poll until the activity has launched something, so they belong
 * after the action that triggers the launch. serverState reads a private StubServer field by name,
 * so renaming that field breaks every test that edits server data directly.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.yunhu.health.merchant.ui.CommodityManageActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.MarketingSettingActivity;
import com.android.yunhu.health.merchant.ui.SettingShopActivity;
import com.android.yunhu.health.merchant.ui.SetupShopActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {
    /** Lets ButterKnife's debounce re-enable clicks before the looper is reset for the next test. */
    @Test
    public void tabsBadgeAndVersionCheck() throws Exception {
        // The flag is static and outlives a test, so it is cleared before sign-in to prove the
        // version check sets it again.
        AppInfoUtils.hasNewVersion = false;
        MainActivity main = signIn(MERCHANT);
        // Fragments come back in tab order; the tests index 0 as home, 1 as messages and 3 as
        // settings.
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        assertTrue(tabs.get(0).isVisible() && tabs.get(1).isHidden());
        click(main, R.id.tab_two);
        waitFor(() -> tabs.get(1).isVisible() && tabs.get(0).isHidden());
        waitFor(() -> AppInfoUtils.hasNewVersion); // the server has 1.0.1, the app 1.0.0
        View badge = main.findViewById(R.id.iv_badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE); // the seed has unread messages
        // setbadgeNum(0) hides the badge at once, with no wait needed.
        main.setbadgeNum(0);
        assertEquals(View.GONE, badge.getVisibility());
        // Passing EXTRA_INT 3 makes a new MainActivity open on the fourth tab.
        MainActivity settings = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("EXTRA_INT", 3)).setup().get();
        waitFor(() -> settings.getFragmentManager().getFragments().get(3).isVisible());
    }

    @Test
    public void merchantWithoutShopIsSentToShopSetup() throws Exception {
        // This mobile has no shop, so after sign-in MainActivity forwards to SetupShopActivity and
        // finishes itself.
        MainActivity main = signIn("13900001111");
        assertEquals(SetupShopActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsTodayAndOpensOrdersAndFunctions() throws Exception {
        MainActivity main = signIn(MERCHANT);
        View home = page(main, 0);
        RecyclerView orders = home.findViewById(R.id.recyclerView2);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        waitFor(() -> orders.getChildCount() == 3);
        assertEquals("示例口腔诊所", text(home, R.id.main_title));
        assertEquals("217.00", text(home, R.id.tv_income)); // the refund is not income
        assertEquals("3", text(home, R.id.tv_orderform_num));
        // Rows are compared in display order against the status labels.
        String[] labels = {"退款中", "已核销", "待核销"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], text(orders.getChildAt(i), R.id.tv_status));
        }
        // Tapping the third order opens its detail page in WebviewActivity; the address carries a
        // salt and ends with that order's id.
        String detail = url(click(main, orders.getChildAt(2)));
        assertTrue(detail.contains("orderDetail?salt=") && detail.endsWith("&orderId=O900001"));
        // The click sits inside waitFor and repeats until the grid has five children and the first
        // function yields the order-list address with salt, token and a three-part JWT.
        waitFor(() -> grid.getChildCount() == 5 && url(click(main, grid.getChildAt(0)))
                .matches("https://statistics.shop-app.example/mjk-seller/#/orderList\\?salt=\\w+&token=\\w+&.*&jwt=[\\w-]+\\.[\\w-]+\\.[\\w-]+"));
        // Grid positions 2, 3 and 4 open native screens instead of web pages.
        Class<?>[] screens = {CommodityManageActivity.class, MarketingSettingActivity.class, SettingShopActivity.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(screens[i].getName(), click(main, grid.getChildAt(i + 2)).getComponent().getClassName());
        }
    }

    @Test
    public void ordersRefreshLoadMoreAndShowEmptyHint() throws Exception {
        MainActivity main = signIn(MERCHANT);
        View home = page(main, 0);
        RecyclerView orders = home.findViewById(R.id.recyclerView2);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        waitFor(() -> orders.getChildCount() == 3);
        // Thirteen new orders plus the three seeded make 16: a refresh shows a first page of 15,
        // and one load-more brings the last one.
        for (int i = 0; i < 13; i++) {
            server.addOrder("1", "", "", "");
        }
        refresh.autoRefresh();
        waitFor(() -> orders.getAdapter().getItemCount() == 15); // a page holds 15
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> orders.getAdapter().getItemCount() == 16);
        // Emptying the server's order list makes the next refresh return nothing, so the adapter
        // drops to zero and the empty hint shows.
        MainTest.<List<?>>serverState(server, "orders").clear();
        refresh.autoRefresh();
        waitFor(() -> orders.getAdapter().getItemCount() == 0 && home.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        server.stop(); // a failed load ends its spinner, so loading more works again
        // autoLoadMore returns false while a load is still running, so waitFor calls it until the
        // failed load against the stopped server has ended.
        assertTrue(refresh.autoLoadMore());
        waitFor(refresh::autoLoadMore);
    }

    @Test
    public void scanOpensLinkOrOrderOrShowsText() throws Exception {
        signIn(MERCHANT);
        // The activity is kept under a controller so scan() can pause and resume it after each
        // scan.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // addOrder returns the order's QR content: JSON whose information object holds order_uni
        // and use_code.
        String qr = server.addOrder("1", "", "", "");
        JsonObject order = JsonParser.parseString(qr).getAsJsonObject().getAsJsonObject("information");
        // A URL opens unchanged in WebviewActivity, order JSON opens that order's detail page with
        // its use code, and plain text only shows a toast.
        scan(controller, "https://shop.example/p?id=1");
        assertEquals("https://shop.example/p?id=1", url(started(main)));
        scan(controller, qr);
        String detail = url(started(main));
        assertTrue(detail, detail.startsWith("https://statistics.merchant.example/mjk-seller/#/orderDetail?salt=")
                && detail.endsWith("&orderId=" + order.get("order_uni").getAsString() + "&useCode=" + order.get("use_code").getAsString()));
        scan(controller, "ABC123");
        waitForToast("扫描结果：ABC123");
    }

    private void scan(ActivityController<MainActivity> controller, String code) throws Exception {
        waitFor(() -> true);
        click(controller.get(), R.id.main_right_scan);
        // The code is typed into the scanner's input field and confirmed, so no camera frame is
        // decoded.
        MipcaActivityCapture scanner = next(controller.get(), MipcaActivityCapture.class);
        type(scanner, R.id.yh_capture_input, code);
        click(scanner, R.id.yh_capture_confirm);
        // Pausing and resuming MainActivity completes the trip back from the scanner screen.
        controller.pause().resume();
    }

    static View page(MainActivity main, int tab) {
        return main.getFragmentManager().getFragments().get(tab).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the activity has started another screen and returns that intent; the one-slot
     * array carries the value out of the lambda, so the result is never null.
     */
    Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    Intent click(Activity from, View view) throws Exception {
        view.performClick();
        return started(from);
    }

    /**
     * Fails unless the intent targets WebviewActivity, then returns the page address from
     * EXTRA_STRING.
     */
    static String url(Intent intent) {
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("EXTRA_STRING");
    }

    /** A field of the stub server's in-memory state (orders, messages, merchants, app, sessions). */
    @SuppressWarnings("unchecked")
    static <T> T serverState(StubServer server, String name) throws Exception {
        // getDeclaredField only finds fields declared on StubServer itself; the cast is unchecked,
        // so a wrong T only fails where the caller uses the value.
        Field field = StubServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
    }
}
