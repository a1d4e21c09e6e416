package com.android.yunhu.health.merchant;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.ui.AuditResultActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeWebView;
import com.yunhu.health.yhlibrary.widget.wheel.WheelView;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {
    @Test
    public void pageFrameShowsTitleProgressAndGoesBack() throws Exception {
        WebviewActivity web = open(signIn(MERCHANT), "订单管理");
        WebView wv = webView(web);
        String url = web.getIntent().getStringExtra("EXTRA_STRING");
        // The first argument prints the actual URL if the prefix check fails. The route is
        // followed by a salt query parameter.
        assertTrue(url, url.startsWith("https://statistics.shop-app.example/mjk-seller/#/orderList?salt="));
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled() && wv.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wv.getSettings().getMixedContentMode());
        // Progress below 100 shows the bar. loaded() sends 100, which hides it.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress_bar).getVisibility());
        loaded(web, url, "订单列表");
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());
        // A title that is just the page address is not shown. The screen keeps the title it
        // already had.
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "statistics.shop-app.example/mjk-seller/#/orderList");
        waitFor(() -> "订单列表".contentEquals(title(web).getText()));
        // A second history entry makes goBack possible. The first back key goes back in the page
        // and keeps the screen open. After that there is nothing to go back to, so the second back
        // key finishes the screen.
        loaded(web, "http://statistics.merchant.example/mjk-seller/#/orderDetail?orderId=O1", "订单详情");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        getInstrumentation().callActivityOnDestroy(web);
        // Destroying the screen must unregister it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(web));
    }

    @Test
    public void orderListSearchesAndScansOrders() throws Exception {
        // addOrder returns the QR payload as JSON. Its information object carries order_uni and
        // use_code, which are used below.
        String qr = server.addOrder("1", "", "王女士", "");
        WebviewActivity web = open(signIn(MERCHANT), "订单管理");
        View search = web.findViewById(R.id.web_view_rl_search);
        View scan = web.findViewById(R.id.web_view_rl_scan);
        assertTrue(search.getVisibility() == View.VISIBLE && scan.getVisibility() == View.VISIBLE);
        search.performClick();
        String searchUrl = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(searchUrl, searchUrl.startsWith("https://statistics.merchant.example/mjk-seller/#/orderSearch?salt="));
        loaded(web, searchUrl, "搜索");
        // On the search page both toolbar buttons are gone. Loading the list URL again brings the
        // scan button back.
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.GONE, scan.getVisibility());
        loaded(web, web.getIntent().getStringExtra("EXTRA_STRING"), "订单列表");
        assertEquals(View.VISIBLE, scan.getVisibility());

        scan.performClick();
        scanCode(web, qr);
        JSONObject information = new JSONObject(qr).getJSONObject("information");
        String detail = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(detail, detail.startsWith("https://statistics.merchant.example/mjk-seller/#/orderDetail?salt="));
        // After a scan, the detail URL ends with the order id and use code taken from the scanned
        // payload.
        assertTrue(detail, detail.endsWith("&orderId=" + information.getString("order_uni") + "&useCode=" + information.getString("use_code")));
    }

    @Test
    public void pageVerifiesOrderThroughTheBridge() throws Exception {
        String qr = server.addOrder("1", "", "", "");
        JSONObject information = new JSONObject(qr).getJSONObject("information");
        String order = information.getString("order_uni");
        WebviewActivity web = open(signIn(MERCHANT), "订单管理");
        WebView wv = webView(web);
        // the page's WebViewJavascriptBridge.callHandler('scanOrder', order) loads this URL
        String call = "yy://scanOrder?callbackId=&data=" + order;
        // Returning true means the screen consumed the bridge URL itself. Here that opens the
        // scanner that scanCode expects next.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, call));
        // Replacing the use code with 000000 makes the verification fail with the wrong-code
        // toast. A second bridge call is then needed to reopen the scanner.
        scanCode(web, qr.replace(information.getString("use_code"), "000000"));
        waitForToast("核销码错误");

        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, call);
        scanCode(web, qr);
        // The reload count is recorded before the result screen. Both the check-order button and
        // the back key must reload the page once each.
        int reloads = shadowOf(wv).getReloadInvocations();
        AuditResultActivity audit = next(web, AuditResultActivity.class);
        Intent result = audit.getIntent();
        click(audit, R.id.btn_check_order);
        assertTrue(audit.isFinishing());
        assertEquals(reloads + 1, shadowOf(wv).getReloadInvocations());
        audit = Robolectric.buildActivity(AuditResultActivity.class, result).setup().get();
        audit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(audit.isFinishing());
        assertEquals(reloads + 2, shadowOf(wv).getReloadInvocations());
        // Queued main-thread work is drained before a third result screen is built from the same
        // intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        audit = Robolectric.buildActivity(AuditResultActivity.class, result).setup().get();
        click(audit, R.id.btn_to_main);
        // The to-main button finishes the old web screen and starts a fresh order list. Tapping
        // that list's web_view_ll closes it.
        assertTrue(web.isFinishing());
        WebviewActivity list = next(audit, WebviewActivity.class);
        assertTrue(list.getIntent().getStringExtra("EXTRA_STRING").startsWith("https://statistics.shop-app.example/mjk-seller/#/orderList?salt="));
        click(list, R.id.web_view_ll);
        assertTrue(list.isFinishing());
    }

    @Test
    public void businessReportFilterSendsTheChoiceToThePage() throws Exception {
        WebviewActivity web = open(signIn(MERCHANT), "经营报表");
        View filter = web.findViewById(R.id.web_view_rl_tv);
        filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.dialog_wheelview);
        // The wheel starts at item 0. Choosing item 3 and confirming sends a javascript: URL that
        // calls the getDateTime handler with data "month".
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(3);
        dialog.findViewById(R.id.dialog_wheelview_sure).performClick();
        String sent = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:") && sent.contains("\"handlerName\":\"getDateTime\"") && sent.contains("\"data\":\"month\""));
        filter.performClick();
        // Reopening the filter keeps the last choice, item 3, selected.
        assertEquals(3, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheelview)).getCurrentItem());
        click(web, R.id.web_view_ll_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void phoneLinkAsksBeforeCalling() throws Exception {
        WebviewActivity web = open(signIn(MERCHANT), "经营报表");
        WebView wv = webView(web);
        // A tel: link is consumed and only opens a confirmation dialog. Cancel starts nothing, and
        // sure starts ACTION_CALL with the same tel: data.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4008001234"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打4008001234？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        assertNull(shadowOf(web).getNextStartedActivity());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4008001234");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    private WebviewActivity open(MainActivity main, String function) throws Exception {
        // The wait repeats the tap until tapFunction reports success, so the tile only needs to
        // appear at some point during the wait.
        waitFor(() -> GoodsTest.tapFunction(main, function));
        return next(main, WebviewActivity.class);
    }

    /** Types the code into the scanner the page or the scan button opened, then comes back to the page. */
    private void scanCode(WebviewActivity web, String code) throws Exception {
        MipcaActivityCapture scanner = next(web, MipcaActivityCapture.class);
        type(scanner, R.id.yh_capture_input, code);
        click(scanner, R.id.yh_capture_confirm);
        // Resuming the web screen is what lets it pick up the scanner's result in this test.
        getInstrumentation().callActivityOnResume(web);
    }

    private static WebView webView(WebviewActivity web) {
        // The bridge view wraps a WebView. getView returns the inner one, whose shadow records
        // loads, history and clients.
        return ((BridgeWebView) web.findViewById(R.id.webview_wv)).getView();
    }

    private static TextView title(WebviewActivity web) {
        // The title is read as the third child of the top bar, so this depends on that layout
        // order.
        return (TextView) ((ViewGroup) web.findViewById(R.id.ll_top)).getChildAt(2);
    }

    /** What the platform does when a page has loaded: history, progress, finished, title. */
    private void loaded(WebviewActivity web, String url, String title) throws Exception {
        WebView wv = webView(web);
        ShadowWebView shadow = shadowOf(wv);
        // History is pushed first so the back key sees the entry. Progress 100 then hides the bar,
        // the page finishes, the title arrives, and the wait lets the title update land.
        shadow.pushEntryToHistory(url);
        shadow.getWebChromeClient().onProgressChanged(wv, 100);
        shadow.getWebViewClient().onPageFinished(wv, url);
        shadow.getWebChromeClient().onReceivedTitle(wv, title);
        waitFor(() -> title.contentEquals(title(web).getText()));
    }
}
