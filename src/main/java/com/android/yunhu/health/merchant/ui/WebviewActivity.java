/*
 * Hosts a web page in a WebView and adds native controls around it: login token and salt from
 * preferences are appended as query parameters to report URLs, and a native top bar is shown or
 * hidden depending on which in-page route has loaded. The order-list page gets search and scan
 * buttons; a scan opens the capture screen, and onResume picks up the shared scan result. The
 * business-report page gets a period filter whose choice is pushed to the page through the bridge
 * handler. tel: links are caught and confirmed in a dialog before a call is placed. initView must
 * run before onResume, events and dialog callbacks, because it creates the binding and the bridge
 * handler they use.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.OptionBean;
import com.android.yunhu.health.merchant.bean.OrderUseBean;
import com.android.yunhu.health.merchant.databinding.ActivityWebviewBinding;
import com.android.yunhu.health.merchant.dialog.PromptBoxDialog;
import com.android.yunhu.health.merchant.dialog.WheelViewDialog;
import com.android.yunhu.health.merchant.event.WebEvent;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.jsbridge.InitBridgeWebViewHandler;
import com.android.yunhu.health.merchant.jsbridge.InitBridgeWebViewInterfaceImpl;
import com.android.yunhu.health.merchant.util.AndroidBug5497Workaround;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.permissions.XXPermissions;
import com.yunhu.health.yhlibrary.permissions.XXPermissionsListener;
import com.yunhu.health.yhlibrary.ui.BasePhotosActivity;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;
import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeWebViewClient;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends BasePhotosActivity implements PromptBoxDialog.PromptBoxDialogListener, WheelViewDialog.WheelViewDialogListener {
    private ActivityWebviewBinding webviewBinding;
    /**
     * Passed to orderUse when a scan result arrives and fromScan is false.
     */
    public String orderId;//订单id
    /**
     * Set to true by the scan button; onResume then opens the order detail page instead of calling
     * orderUse.
     */
    public boolean fromScan;
    /**
     * Holds the most recently created instance for static access; assigned in each onCreate.
     */
    public static WebviewActivity AActivity;
    private String url;
    private Intent mIntent;
    private InitBridgeWebViewHandler bridgeWebViewHandler;
    private PromptBoxDialog promptBoxDialog;
    /**
     * The last tel: URL caught by the WebView client, kept so sure() can dial it after the dialog
     * is confirmed.
     */
    private String mobile;
    private List<OptionBean> stringList;
    private WheelViewDialog wheelViewDialog;
    /**
     * Value of the last period chosen in the wheel dialog; null until the first choice, which
     * makes the dialog open on the first option.
     */
    private String condition;
    /**
     * Position preselected in the wheel dialog, recomputed from condition on each filter click.
     */
    private int index;
    /**
     * Query string shared by every report URL the activity builds; stays null if the stored login
     * info cannot be parsed.
     */
    private String reportParams;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already true while the base class's onCreate
        // runs.
        isDark = true;
        super.onCreate(savedInstanceState);
        AActivity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        webviewBinding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        ScreenUtil.setStatusView(this, webviewBinding.fragmentOneTop);
        url = getIntent().getStringExtra("EXTRA_STRING");
        AndroidBug5497Workaround.assistActivity(this);

        // An empty default makes new JSONObject throw, which the catch below absorbs and leaves
        // reportParams null.
        String loginInfo = (String) SharePreferenceUtil.get(this, "LOGIN_INFO", "");
        try {
            JSONObject jsonObject = new JSONObject(loginInfo);
            String token = jsonObject.optString("token");
            String salt = jsonObject.optString("salt");
            //拼接报表参数
            reportParams = "salt=" + salt + "&token=" + token + "&device_type=1&version=" + Constants.VERSION;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initWevView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SCAN_RESULT is a static field written by the capture screen; checking it here handles
        // the scan once control returns to this activity.
        if (!TextUtils.isEmpty(MipcaActivityCapture.SCAN_RESULT)) {
            try {
                // The result must be JSON matching OrderUseBean; a parse error or missing
                // information object jumps to the catch, which shows the raw text instead.
                OrderUseBean bean = new Gson().fromJson(MipcaActivityCapture.SCAN_RESULT, OrderUseBean.class);
                if (fromScan) {
                    // Order id and use code are URI-encoded so characters such as & or # cannot
                    // break the query or the hash route.
                    webviewBinding.webviewWv.loadUrl("https://statistics.merchant.example/mjk-seller/#/orderDetail?" + reportParams + "&orderId=" + Uri.encode(bean.getInformation().getOrder_uni()) + "&useCode=" + Uri.encode(bean.getInformation().getUse_code()));
                } else {
                    orderUse(orderId, bean.getInformation().getUse_code());
                }
            } catch (Exception e) {
                SnackbarUtil.showShorTop(webviewBinding.webviewWv, "扫描结果：" + MipcaActivityCapture.SCAN_RESULT);
            }
            // Cleared after handling so the same scan is not processed again on a later resume.
            MipcaActivityCapture.SCAN_RESULT = "";
        }
    }

    private void orderUse(String id, String code) {
        APIManagerUtils.getInstance().orderUse(id, code, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler reports success as what == 0; on failure msg.obj carries the message
                // text shown to the user.
                if (msg.what == 0) {
                    //成功
                    try {
                        mIntent = new Intent(WebviewActivity.this, AuditResultActivity.class);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//失败
                    SnackbarUtil.showShorTop(webviewBinding.webviewWv, (String) msg.obj);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(WebEvent event) {

        // Runs on the main thread because the bridge handler drives the WebView.
        bridgeWebViewHandler.reload();
    }

    private void initWevView() {
        //订单扫描按钮
        if (url.contains("orderList")) {
            //1、初始化顶部搜索与扫描按钮
            webviewBinding.webViewRlScan.setVisibility(View.VISIBLE);
            webviewBinding.webViewRlSearch.setVisibility(View.VISIBLE);

            webviewBinding.webViewRlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webviewBinding.webviewWv.loadUrl("https://statistics.merchant.example/mjk-seller/#/orderSearch?" + reportParams);
                }
            });
            webviewBinding.webViewRlScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fromScan = true;
                    Intent intent = new Intent(WebviewActivity.this, MipcaActivityCapture.class);
                    startActivity(intent);
                }
            });
        } else if (url.contains("businessReport")) {
            //筛选数据
            stringList = new ArrayList<>();
            OptionBean today = new OptionBean();
            today.name = "今日";
            today.value = "today";
            OptionBean yesterday = new OptionBean();
            yesterday.name = "昨日";
            yesterday.value = "yesterday";
            OptionBean week = new OptionBean();
            week.name = "本周";
            week.value = "week";
            OptionBean month = new OptionBean();
            month.name = "本月";
            month.value = "month";
            OptionBean season = new OptionBean();
            season.name = "本季度";
            season.value = "quarter";
            OptionBean yeaer = new OptionBean();
            yeaer.name = "本年度";
            yeaer.value = "year";
            OptionBean ALL = new OptionBean();
            ALL.name = "全部";
            ALL.value = "all";
            stringList.add(today);
            stringList.add(yesterday);
            stringList.add(week);
            stringList.add(month);
            stringList.add(season);
            stringList.add(yeaer);
            stringList.add(ALL);

            webviewBinding.webViewRlTv.setVisibility(View.VISIBLE);
            webviewBinding.webViewRlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to 0 when condition matches no value; for example condition
                    // "month" gives index 3.
                    index = 0;
                    for (int i = 0; i < stringList.size(); i++) {
                        if (stringList.get(i).value.equals(condition)) {
                            index = i;
                        }
                    }
                    showDialog();
                }
            });
        }

        // Both the back icon and its container close the activity outright, unlike the hardware
        // back key, which walks WebView history first.
        webviewBinding.webViewLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webviewBinding.webViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings settings = webviewBinding.webviewWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 1: never allow mixed content
            settings.setMixedContentMode(1);
        }
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        webviewBinding.webviewWv.setWebViewClient(new BridgeWebViewClient(webviewBinding.webviewWv) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mobile = url;
                // tel: links are not loaded; for "tel:123" the dialog text becomes "是否拨打123？", and
                // returning true stops the WebView from handling the URL.
                if (mobile.startsWith("tel:")) {
                    promptBoxDialog = new PromptBoxDialog(WebviewActivity.this, mobile.replace("tel:", "是否拨打") + "？");
                    promptBoxDialog.setListener(WebviewActivity.this);
                    promptBoxDialog.show();
                    return true;
                }
                // All other URLs go to the bridge client's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //判断显示隐藏扫码搜索按钮
                if (s.contains("/mjk-seller/#/orderList")) {
                    //显示
                    webviewBinding.webViewRlSearch.setVisibility(View.VISIBLE);
                    webviewBinding.webViewRlScan.setVisibility(View.VISIBLE);
                } else {
                    webviewBinding.webViewRlSearch.setVisibility(View.GONE);
                    webviewBinding.webViewRlScan.setVisibility(View.GONE);
                }

                //判断显示隐藏筛选按钮
                if (s.contains("/mjk-seller/#/businessReport")) {
                    //显示
                    webviewBinding.webViewRlTv.setVisibility(View.VISIBLE);
                } else {
                    webviewBinding.webViewRlTv.setVisibility(View.GONE);
                }

                super.onPageFinished(webView, s);
            }
        });
        webviewBinding.webviewWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // A title that appears within the starting URL, such as the URL itself, is not
                // shown, so the bar keeps its previous title.
                if (!url.contains(s)) {
                    webviewBinding.setTitle(s);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                webviewBinding.progressBar.setProgress(i);
                // The bar stays visible for any progress below 100 and hides only on completion.
                if (i == 100) {
                    webviewBinding.progressBar.setVisibility(View.GONE);
                } else {
                    webviewBinding.progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        // The page starts loading before the bridge handler is created on the next line.
        webviewBinding.webviewWv.loadUrl(url);

        bridgeWebViewHandler = new InitBridgeWebViewHandler(webviewBinding.webviewWv, new InitBridgeWebViewInterfaceImpl(this, this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        if (webviewBinding.webviewWv.canGoBack()) {
            // Switches to no-cache so the previous page is refetched; nothing in this class
            // switches it back to LOAD_DEFAULT.
            webviewBinding.webviewWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webviewBinding.webviewWv.goBack();
        } else {
            finish();
        }
    }

    private void showDialog() {
        // A new dialog is built on each call, opened on the position held in index.
        wheelViewDialog = new WheelViewDialog(this, stringList, index, "");
        wheelViewDialog.setListener(this);
        wheelViewDialog.show();
    }

    @Override
    public void sure() {
        // Runs when the tel: prompt is confirmed; the call starts only if call-phone permission is
        // granted.
        XXPermissions.getInstance().requestCallPhonePermission(this, new XXPermissionsListener() {
            @Override
            public void hasPermission() {
                // mobile still holds the full "tel:" URL, so it parses directly into a dialable
                // URI.
                Uri telUri = Uri.parse(mobile);
                Intent callIntent = new Intent(Intent.ACTION_CALL, telUri);
                startActivity(callIntent);
            }
        });
    }

    /**
     * Declining the call prompt needs no action here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void setData(OptionBean types) {
        //传递数据给h5
        bridgeWebViewHandler.getDateTime(types.value);
        // Stored so the next filter click preselects this option; "quarter" gives index 4.
        condition = types.value;
    }
}
