/*
 * Shows the list of marketing tools the server returns. initView lays out the screen and wires the
 * back button, then asks the API for the list. The vertical RecyclerView is filled only when the
 * answer arrives; on failure the error text is shown on top of the list instead.
 */
package com.android.yunhu.health.merchant.ui;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.MarketingSettinglistAdapter;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.MarketSettingBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

import java.util.List;

/**
 * The marketing tools from the server.
 */
public class MarketingSettingActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_marketing_setting);
        ScreenUtil.setStatusView(this, findViewById(R.id.fragment_one_top));
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        APIManagerUtils.getInstance().marketingList(new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // The answer is a JSON array in msg.obj. The TypeToken keeps the element type,
                    // which a plain List.class would lose to erasure, so each element becomes a
                    // MarketSettingBean.
                    List<MarketSettingBean> list = new Gson().fromJson((String) msg.obj, new TypeToken<List<MarketSettingBean>>() {
                    }.getType());
                    // The adapter is only set here, so the list stays empty until the request
                    // returns.
                    recyclerView.setAdapter(new MarketingSettinglistAdapter(MarketingSettingActivity.this, list));
                } else {
                    // Any what other than 0 is taken as a failure whose obj is the text to show.
                    SnackbarUtil.showShorTop(recyclerView, (String) msg.obj);
                }
            }
        });
    }
}
