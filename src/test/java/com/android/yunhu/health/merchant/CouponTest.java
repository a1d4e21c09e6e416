/*
 * Drives the marketing settings, coupon list and coupon form screens of a signed-in merchant
 * against the test server. Rows come from the server, so the tests add coupons either through
 * APIManagerUtils directly or through the form, then read back what the list shows. The list holds
 * ten coupons a page: three starting coupons plus nine saved make two pages, of ten and then two.
 * A reload is caused by pausing and resuming the list's controller, as returning from another
 * screen would. The empty-list case needs a merchant with a fresh shop, which newShop builds by
 * applying, having the server open the shop and signing in again.
 */
package com.android.yunhu.health.merchant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.android.yunhu.health.merchant.bean.CouponitemBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.CouponActivity;
import com.android.yunhu.health.merchant.ui.CouponListActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.MarketingSettingActivity;
import com.android.yunhu.health.merchant.ui.SetupShopActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends MerchantTest {

    @Test
    public void marketingToolsOpenCouponList() throws Exception {
        MarketingSettingActivity marketing = openFunction(signIn(MERCHANT), "营销设置", MarketingSettingActivity.class);
        RecyclerView tools = marketing.findViewById(R.id.recyclerView);
        assertEquals("满减活动", text(row(tools, 0).findViewById(R.id.tv_name)));
        assertEquals("订单满额立减，提升客单价", text(row(tools, 0).findViewById(R.id.tv_des)));
        // Three tools are listed. The first two only toast a notice that they are still in
        // development, and the third opens the coupon list.
        assertEquals(3, tools.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // The toast is cleared each time so the check sees the toast from this click, not the
            // previous one.
            ShadowToast.reset();
            row(tools, i).findViewById(R.id.ll_root).performClick();
            waitForToast("正在开发中");
        }
        row(tools, 2).findViewById(R.id.ll_root).performClick();
        next(marketing, CouponListActivity.class);
    }

    @Test
    public void couponListPagesAndShowsRows() throws Exception {
        // The controller is kept so the test can pause and resume the list, which reloads it.
        ActivityController<CouponListActivity> ctl = couponList(signIn(MERCHANT));
        CouponListActivity list = ctl.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The merchant starts with three coupons.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View taken = row(rows, 0);
        assertEquals("春节感恩券", text(taken.findViewById(R.id.tv_name)));
        assertEquals("50", text(taken.findViewById(R.id.tv_value)));
        // The status image is compared by resource id through assertStatus.
        assertStatus(taken, R.mipmap.over);
        assertEquals("生效时间：2024-01-20 00:00:00", text(taken.findViewById(R.id.tv_start_using_time)));
        assertEquals("过期时间：2024-02-20 23:59:59", text(taken.findViewById(R.id.tv_expire_time)));
        assertEquals("20", text(taken.findViewById(R.id.tv_receive_number)));
        assertEquals("17", text(taken.findViewById(R.id.tv_use)));
        assertEquals(View.GONE, taken.findViewById(R.id.rl_usertype).getVisibility());
        View days = row(rows, 2);
        assertStatus(days, R.mipmap.being);
        // A coupon valid for a number of days after receipt shows that text in the start-time
        // field and hides the expiry line.
        assertEquals("领取后7日内有效", text(days.findViewById(R.id.tv_start_using_time)));
        assertEquals(View.GONE, days.findViewById(R.id.tv_expire_time).getVisibility());
        assertEquals(View.VISIBLE, days.findViewById(R.id.rl_usertype).getVisibility());

        // Array holder so the Handler callback can count acknowledged saves.
        int[] saved = new int[1];
        for (int i = 0; i < 9; i++) {
            CouponitemBean.DataBean coupon = new CouponitemBean.DataBean();
            coupon.setName("券" + i);
            coupon.setValue("5");
            coupon.setNumber("10");
            coupon.setExpire_method("1");
            coupon.setValid_long("3");
            // Each save reports through answer, which fails the test on an error code, so only
            // successes are counted.
            APIManagerUtils.getInstance().couponSave(coupon, answer(m -> saved[0]++));
        }
        // All nine saves must be on the server before refreshing, or the page size checks would
        // race them.
        waitFor(() -> saved[0] == 9);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // 3 + 9 = 12 coupons, and the first page stops at ten.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Newest first, so a coupon just saved heads the list.
        assertTrue(text(row(rows, 0).findViewById(R.id.tv_name)).startsWith("券"));
        refresh.autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // The second page adds the last two. Row 11 is the oldest starting coupon.
        assertEquals("新客立减券", text(row(rows, 11).findViewById(R.id.tv_name)));
        ctl.pause().resume();
        // Resuming reloads from page one, dropping back to ten rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        server.stop(); // a failed load ends its spinner, so loading more works again
        // With the server down the load fails.
        assertTrue(refresh.autoLoadMore());
        waitFor(refresh::autoLoadMore);
    }

    @Test
    public void couponFormCreatesAndEdits() throws Exception {
        // A merchant whose shop was just opened, so the coupon list starts empty.
        ActivityController<CouponListActivity> ctl = couponList(newShop("13900000002"));
        CouponListActivity list = ctl.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        click(list, R.id.main_right);
        // The list is paused while the form is on top and resumed when the form finishes. That
        // resume is what reloads the rows.
        ctl.pause();
        CouponActivity form = next(list, CouponActivity.class);
        assertEquals("新建优惠券", text(form.findViewById(R.id.main_title)));
        // Save refuses one missing field at a time, in form order, so each field is filled only
        // after its refusal is checked.
        refuses(form, R.id.main_right, "请输入优惠券名称");
        type(form, R.id.et_name, "开业券");
        refuses(form, R.id.main_right, "请输入面额");
        type(form, R.id.et_value, "15");
        refuses(form, R.id.main_right, "请输入发放数量");
        type(form, R.id.et_number, "30");
        // With no method chosen the form asks for valid days. Switching to a date range asks for
        // both dates instead.
        refuses(form, R.id.main_right, "请输入有效天数");
        click(form, R.id.rb_range);
        refuses(form, R.id.main_right, "请输入生效时间和过期时间");
        // Dates in a future year make the coupon not yet started, hence the unstarted status
        // image.
        type(form, R.id.et_start_using_time, "2099-01-01 00:00:00");
        type(form, R.id.et_expire_time, "2099-12-31 23:59:59");
        click(form, R.id.main_right);
        waitFor(form::isFinishing);
        ctl.resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("开业券", text(row(rows, 0).findViewById(R.id.tv_name)));
        assertStatus(row(rows, 0), R.mipmap.unstart);

        row(rows, 0).findViewById(R.id.ll_root).performClick();
        ctl.pause();
        CouponActivity edit = next(list, CouponActivity.class);
        assertEquals("编辑优惠券", text(edit.findViewById(R.id.main_title)));
        assertEquals("15", text(edit.findViewById(R.id.et_value)));
        // The edit form restores the date-range choice made at creation.
        assertEquals(R.id.rb_range, ((RadioGroup) edit.findViewById(R.id.rg_expire_method)).getCheckedRadioButtonId());
        assertEquals("2099-01-01 00:00:00", text(edit.findViewById(R.id.et_start_using_time)));
        type(edit, R.id.et_name, "开业大酬宾");
        // Switching to days with 30 turns the list text into the 30-day form and the status into
        // running.
        click(edit, R.id.rb_days);
        type(edit, R.id.et_valid_long, "30");
        click(edit, R.id.main_right);
        waitFor(edit::isFinishing);
        ctl.resume();
        waitFor(() -> "开业大酬宾".equals(text(row(rows, 0).findViewById(R.id.tv_name))));
        // Still one row: editing updates the same coupon instead of adding one.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("领取后30日内有效", text(row(rows, 0).findViewById(R.id.tv_start_using_time)));
        assertStatus(row(rows, 0), R.mipmap.being);
    }

    private ActivityController<CouponListActivity> couponList(MainActivity main) throws Exception {
        MarketingSettingActivity marketing = openFunction(main, "营销设置", MarketingSettingActivity.class);
        // Row 2 of the tools list is the coupon entry.
        row(marketing.findViewById(R.id.recyclerView), 2).findViewById(R.id.ll_root).performClick();
        return open(marketing, CouponListActivity.class);
    }

    /** A merchant whose shop the back office has opened, signed in again after leaving shop setup. */
    private MainActivity newShop(String mobile) throws Exception {
        // A mobile with no shop lands on shop setup after signing in.
        SetupShopActivity setup = next(signIn(mobile), SetupShopActivity.class);
        String[] id = new String[1];
        // Applies through the API with only type, name and mobile set. The reply's msg.obj is a
        // JSON string carrying the new shop id.
        APIManagerUtils.getInstance().shopApply("101", "新店", "", "", "", "", "", "", mobile, "", "", "", "", "", "", "",
                answer(m -> id[0] = new JSONObject((String) m.obj).getString("id")));
        waitFor(() -> id[0] != null);
        // The server marks the shop with status "1", which the sign-in after it treats as opened.
        server.setShopStatus(id[0], "1");
        // Back on setup asks for confirmation. Confirming leads to the login screen, where the
        // merchant signs in again.
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        return signInOn(next(setup, LoginActivity.class), mobile);
    }

    interface Answer {
        /**
         * Lets callbacks throw checked exceptions such as JSONException.
         */
        void on(Message msg) throws Exception;
    }

    private static Handler answer(Answer answer) {
        // Bound to the main looper, so replies are handled on the looper the test runs.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A non-zero what fails the test, using the reply object's text as the message.
                assertEquals(String.valueOf(msg.obj), 0, msg.what);
                try {
                    answer.on(msg);
                } catch (Exception e) {
                    // handleMessage cannot throw checked exceptions, so they are rethrown as an
                    // AssertionError to fail the test.
                    throw new AssertionError(e);
                }
            }
        };
    }

    private static void assertStatus(View row, int image) {
        // Compares the resource the status drawable was created from, through Robolectric's
        // drawable shadow.
        assertEquals(image, shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
    }
}
