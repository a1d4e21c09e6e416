/*
 * Shows the merchant's goods in a RecyclerView backed by one list that getData fills page by page.
 * The page field decides whether a response replaces or extends the list: pull-to-refresh and
 * onResume set it to 1, load-more increments it, and the response handler clears the list only
 * when page is 1. The adapter holds the same list instance, so every change is followed by
 * notifyDataSetChanged. The add button opens AddMerchandiseActivity, and coming back from it runs
 * onResume and so loads a fresh first page.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.CommodityManageAdapter;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.CommodityManageBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.widget.CustomRefreshHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's goods by page; reloads from page 1 on every return.
 */
public class CommodityManageActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private TextView tv_no_data;
    /**
     * Shared with the adapter by reference; it is changed in place and not reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private List<CommodityManageBean.DataBean> list = new ArrayList<>();
    private CommodityManageAdapter mAdapter;
    /**
     * 1-based page number sent to itemList; the response handler reads it to choose between
     * replacing and appending.
     */
    private int page = 1;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_commodity_manage);
        ScreenUtil.setStatusView(this, findViewById(R.id.fragment_one_top));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new CommodityManageAdapter(this, list));
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The refresh header is closed at once rather than when data arrives; the rows
                // change later in the handler.
                layout.finishRefresh();
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                getData();
            }
        });
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.main_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommodityManageActivity.this, AddMerchandiseActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so the first page replaces whatever was shown; after adding goods the list is
        // rebuilt from page 1.
        page = 1;
        getData();
    }

    private void getData() {
        // The page goes as a string, e.g. page 3 is sent as "3".
        APIManagerUtils.getInstance().itemList(page + "", new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs on success and on failure alike, so the load-more footer does not stay
                // spinning.
                refreshLayout.finishLoadMore();
                // what 0 means success with the JSON body in obj; any other value carries an error
                // text in obj.
                if (msg.what == 0) {
                    List<CommodityManageBean.DataBean> data = new Gson().fromJson((String) msg.obj, CommodityManageBean.class).getData();
                    // page is read when the response arrives: with page 1 the old rows are
                    // dropped, e.g. a refresh after three loaded pages shows only the new first
                    // page.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // The empty hint depends on the whole list, not just this page, so an empty
                    // later page keeps the hint hidden.
                    tv_no_data.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    SnackbarUtil.showShorTop(refreshLayout, (String) msg.obj);
                }
            }
        });
    }
}
