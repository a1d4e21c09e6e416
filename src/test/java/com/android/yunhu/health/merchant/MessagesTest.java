/*
 * Robolectric tests of the messages tab and of push notices. Reading messages clears their unread
 * dots and the tab badge, and refresh and load-more page through the server's messages. An order
 * push reloads the list and shows the MessageWindow overlay. push builds the JSON body the
 * receiver reads, broadcasts it to MeizuReceiver and drains the main looper so its effects are
 * visible at once, and messageWindow finds the overlay among the window manager's views by its
 * content id. The last test also sends two notices from a background thread, expecting a single
 * overlay, and checks that destroying MainActivity unregisters the messages fragment from
 * EventBus.
 */
package com.android.yunhu.health.merchant;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.yunhu.health.merchant.bean.NoticeBean;
import com.android.yunhu.health.merchant.dialog.MessageWindow;
import com.android.yunhu.health.merchant.listener.MeizuReceiver;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static com.android.yunhu.health.merchant.MainTest.page;
import static com.android.yunhu.health.merchant.MainTest.text;
import static com.android.yunhu.health.merchant.MainTest.url;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {
    /** Lets ButterKnife's debounce re-enable clicks before the looper is reset for the next test. */
    @Test
    public void tappingMessagesOpensOrdersAndClearsTheDot() throws Exception {
        MainActivity main = signIn(MERCHANT);
        click(main, R.id.tab_two);
        RecyclerView list = page(main, 1).findViewById(R.id.recyclerView);
        View badge = main.findViewById(R.id.iv_badge);
        // Waits for the four seeded messages, at least three laid-out rows, and the badge raised
        // by the unread ones.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() >= 3 && badge.getVisibility() == View.VISIBLE);
        assertEquals("订单 O900003 申请退款", text(list.getChildAt(0), R.id.tv_msg_title)); // newest first
        // Rows 0 and 2 are unread; each tap opens that order's detail page, and its dot is read
        // again from the current child because the row may be rebound.
        for (int i : new int[]{0, 2}) { // the unread ones
            View row = list.getChildAt(i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_not_read).getVisibility());
            row.performClick();
            // Row 0 is the message about O900003 and row 2 the one about O900001.
            assertTrue(url(shadowOf(main).getNextStartedActivity()).endsWith("&orderId=" + (i == 0 ? "O900003" : "O900001")));
            waitFor(() -> list.getChildAt(i).findViewById(R.id.iv_not_read).getVisibility() == View.GONE);
        }
        // When no unread row remains, the tab badge hides.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void messagesRefreshLoadHistoryAndShowEmptyHint() throws Exception {
        MainActivity main = signIn(MERCHANT);
        View messages = page(main, 1);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Twelve new orders add twelve messages to the four seeded, 16 in all: a refresh shows the
        // newest 10, and one load-more adds the other 6.
        for (int i = 0; i < 12; i++) {
            server.addOrder("1", "", "", "");
        }
        // This refresh is started by a touch drag rather than by autoRefresh, so the gesture
        // handling runs too.
        pull(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 10); // the newest page
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        MainTest.<List<?>>serverState(server, "messages").clear();
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 0 && messages.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        server.stop(); // a failed load ends its spinner, so loading more works again
        assertTrue(refresh.autoLoadMore());
        waitFor(refresh::autoLoadMore);
    }

    @Test
    public void pushedOrderRefreshesMessagesAndShowsWindow() throws Exception {
        MainActivity main = signIn(MERCHANT);
        RecyclerView list = page(main, 1).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new order's information.order_uni is the id that the push carries.
        String order = JsonParser.parseString(server.addOrder("1", "", "", "")).getAsJsonObject()
                .getAsJsonObject("information").get("order_uni").getAsString();
        // The push adds one message, so the list reloads to 5 items.
        push(app, order, "您有一笔新订单");
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View window = messageWindow(app);
        assertEquals("您有一笔新订单", text(window, R.id.dialog_message_content));
        // Confirming opens the order's detail page and removes the overlay.
        window.findViewById(R.id.dialog_message_sure).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertTrue(url(detail).contains("orderDetail?salt=") && url(detail).endsWith("&orderId=" + order));
        assertNull(messageWindow(app));
        // A second push shows the window again; cancelling removes it without starting any screen.
        push(app, order, "再来一单");
        messageWindow(app).findViewById(R.id.dialog_message_cancel).performClick();
        assertNull(messageWindow(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        NoticeBean notice = new NoticeBean();
        notice.type = 4;
        notice.detail_id = order;
        // Both calls run back to back off the main thread; after the looper drains, exactly one
        // overlay holding the content view may exist.
        Thread channel = new Thread(() -> { // two notices at once on the push channel's own thread
            MessageWindow.getInstance().showPopupWindow(app, "一", notice);
            MessageWindow.getInstance().showPopupWindow(app, "二", notice);
        });
        channel.start();
        channel.join();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().stream().filter(v -> v.findViewById(R.id.dialog_message_content) != null).count());
        messageWindow(app).findViewById(R.id.dialog_message_cancel).performClick();
        assertNull(messageWindow(app));

        Fragment messages = main.getFragmentManager().getFragments().get(1);
        // Destroying the activity must unregister the messages fragment from EventBus, so later
        // events no longer reach it.
        getInstrumentation().callActivityOnDestroy(main);
        assertFalse(EventBus.getDefault().isRegistered(messages));
    }

    /** Pulls the list down as a finger would. */
    private static void pull(View layout) {
        // Every event uses the same timestamp; y goes 20, 60, 120, 180, 240, 300, a 280-pixel drag
        // down at x 100.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 300; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Delivers a custom push message of type 4 (an order) the way the push channel does. */
    static void push(Context app, String order, String text) throws Exception {
        // Type 4 appears twice, on the outer custom object and inside content next to detail_id;
        // custom is added to body as a JSON string, not as a nested object.
        JsonObject content = new JsonObject();
        content.addProperty("type", 4);
        content.addProperty("detail_id", order);
        JsonObject custom = new JsonObject();
        custom.addProperty("type", 4);
        custom.add("content", content);
        JsonObject body = new JsonObject();
        body.addProperty("display_type", "custom");
        body.addProperty("text", text);
        body.addProperty("custom", custom.toString());
        // An explicit broadcast to MeizuReceiver with the body extra; idling the main looper lets
        // the receiver's work finish before this returns.
        app.sendBroadcast(new Intent(app, MeizuReceiver.class).putExtra("body", body.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The MessageWindow's view among the overlay windows, or null. */
    static View messageWindow(Context app) {
        // Returns the first added window view that holds dialog_message_content.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.dialog_message_content) != null) {
                return view;
            }
        }
        return null;
    }
}
