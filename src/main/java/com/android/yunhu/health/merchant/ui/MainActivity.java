/*
 * initView first calls route, which reads the saved login JSON and may leave for shop setup or the
 * audit result before any layout is set. Otherwise it adds all four fragments to main_content in
 * one transaction and then shows only the selected one, so a hidden tab keeps its state. The tabs
 * and fragments arrays share indexes, and selectTab relies on that to pair each label with its
 * fragment. checkVersion then fetches the server's version and stores the comparison in the static
 * AppInfoUtils.hasNewVersion.
 */
package com.android.yunhu.health.merchant.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.AppVersionBean;
import com.android.yunhu.health.merchant.fragment.FragmentFour;
import com.android.yunhu.health.merchant.fragment.FragmentOneNew;
import com.android.yunhu.health.merchant.fragment.FragmentThree;
import com.android.yunhu.health.merchant.fragment.FragmentTwo;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four tabs: home, messages, discover, settings. EXTRA_INT picks the tab. A merchant whose shop is
 * missing or not open is sent to shop setup or the audit result instead.
 */
public class MainActivity extends BaseActivity {
    /**
     * Created with the activity; index i here must match tabs[i].
     */
    private Fragment[] fragments = {new FragmentOneNew(), new FragmentTwo(), new FragmentThree(), new FragmentFour()};
    private TextView[] tabs;
    private View iv_badge;

    @Override
    protected void initView() {
        super.initView();
        // Runs before setContentView: when it returns true the activity has already finished, and
        // no layout or fragments are built.
        if (route()) {
            return;
        }
        setContentView(R.layout.activity_main);
        iv_badge = findViewById(R.id.iv_badge);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_one), (TextView) findViewById(R.id.tab_two),
                (TextView) findViewById(R.id.tab_three), (TextView) findViewById(R.id.tab_four)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            transaction.add(R.id.main_content, fragments[i]);
        }
        // All four are added in one commit; selectTab then hides three of them in its own
        // transaction.
        transaction.commit();
        // Defaults to tab 0; an index outside 0 to 3 matches no tab, so every fragment is hidden
        // and every label grey.
        selectTab(getIntent().getIntExtra("EXTRA_INT", 0));
        checkVersion();
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // Selected label blue, the others grey, both as opaque ARGB values.
            tabs[i].setTextColor(i == index ? 0xFF2E7CF6 : 0xFF999999);
        }
        transaction.commit();
    }

    //消息角标：-1 显示红点，0 隐藏
    public void setbadgeNum(int num) {
        // Any non-zero value, not only -1, shows the dot.
        iv_badge.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * No shop yet: shop setup. Pending ("0"), not passed ("2") or closed ("3"): the audit result.
     * Returns true when it left this screen.
     */
    private boolean route() {
        Intent intent;
        try {
            // With no saved login the empty default reaches JSONObject, which rejects it; the
            // catch then keeps the user on this screen.
            JSONObject jsonObject = new JSONObject((String) SharePreferenceUtil.get(this, "LOGIN_INFO", ""));
            String shop_status = jsonObject.optString("shop_status");
            // optString turns a missing key into an empty string, so an absent shop_number counts
            // as no shop.
            if (TextUtils.isEmpty(jsonObject.optString("shop_number"))) {
                intent = new Intent(this, SetupShopActivity.class);
            } else if ("0".equals(shop_status) || "2".equals(shop_status) || "3".equals(shop_status)) {
                // As after a shop apply: the login screen the audit screen opens asks for a new
                // sign-in, which brings the shop's new status.
                SharePreferenceUtil.put(this, "PASSWORD", "");
                intent = new Intent(this, AuditResultActivity.class);
                // Status "0" adds no "other" extra, so for a pending shop the audit screen gets
                // only source.
                intent.putExtra("source", "setup");
                if ("2".equals(shop_status)) {
                    intent.putExtra("other", "nopass");
                } else if ("3".equals(shop_status)) {
                    intent.putExtra("other", "close");
                }
            } else {
                // Any other status, e.g. "1", stays here with the normal tabs.
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        startActivity(intent);
        finish();
        return true;
    }

    //检查新版本
    private void checkVersion() {
        APIManagerUtils.getInstance().appVersion(new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    AppVersionBean bean = new Gson().fromJson((String) msg.obj, AppVersionBean.class);
                    // Stored in a static, so it outlives this activity; nothing is set when the
                    // request fails.
                    AppInfoUtils.hasNewVersion = isNewer(bean.version, AppInfoUtils.getAppVersion(MainActivity.this));
                }
            }
        });
    }

    //按点分的数字逐段比较
    private static boolean isNewer(String server, String local) {
        // Split on literal dots: server "1.2.10" against local "1.2.9" compares 1 with 1, 2 with
        // 2, then 10 with 9, so it gives true, where a plain string compare would call "1.2.10"
        // the smaller.
        String[] a = server.split("\\."), b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.2" against "1.2.0" finds every part equal and
            // gives false.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions, or a local one ahead, are not newer.
        return false;
    }
}
