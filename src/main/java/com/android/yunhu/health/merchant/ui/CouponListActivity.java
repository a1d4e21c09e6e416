/*
 * Shows a paged, pull-to-refresh list of coupons loaded from the server, with an empty-state label
 * and a header button that opens CouponActivity. The field `page` is the shared state: onResume
 * and pull-to-refresh reset it to 1, load-more increments it, and getdata sends it to couponList
 * and merges the reply into `list`. A reply for page 1 replaces the list, and any later page is
 * appended. A failed or unparsable reply steps the page back, so the next load-more asks for the
 * same page again. Views are bound in onCreate before init wires the adapter and the refresh
 * listeners.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.CouponlistAdapter;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.CouponitemBean;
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

public class CouponListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;

    /**
     * Backing list handed to the adapter in init; getdata changes it in place and then notifies
     * the adapter, so reassigning this field would leave the adapter showing a stale list.
     */
    private List<CouponitemBean.DataBean> list = new ArrayList<CouponitemBean.DataBean>();
    private CouponlistAdapter mAdapter;
    /**
     * 1-based page index sent to the server. onResume and pull-to-refresh set it to 1, load-more
     * raises it, and a failed load lowers it again.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so that fragment_one_top is already set.
        ScreenUtil.setStatusView(this, fragment_one_top);
        init();
    }

    private void init() {
        CustomRefreshHeader mRefreshHeader = new CustomRefreshHeader(this);
        refreshLayout.setRefreshHeader(mRefreshHeader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // getdata only edits `list` and then calls notifyDataSetChanged, so the display stays in
        // step only while the adapter reads from this same list.
        recyclerView.setAdapter(mAdapter = new CouponlistAdapter(this, list));
        initRefreshLayout();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the front, for example coming back from CouponActivity, fetches the
        // first page again and replaces the whole list.
        page = 1;
        getdata();
    }

    /**
     * 加载更多刷新和下拉刷新
     */
    private void initRefreshLayout() {
        //是否在列表滚动到底部时自动加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The work is posted 50 ms later on the layout's own view, so it runs on the UI
                // thread after the gesture callback has returned.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The header spinner closes at once rather than when the reply arrives;
                        // getdata only finishes the load-more footer.
                        refreshLayout.finishRefresh();
                        page = 1;
                        getdata();
                        refreshLayout.setNoMoreData(false);//恢复上拉状态
                    }
                }, 50);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout layout) {
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request is sent; a failed load steps it
                        // back.
                        page = page + 1;
                        getdata();

                    }
                }, 50);
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getdata() {
        // The page is sent as a decimal string. A reply with what == 0 carries the JSON body in
        // obj; any other value carries an error text, which is shown in a snackbar.
        APIManagerUtils.getInstance().couponList(page + "", new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        String result = (String) msg.obj;
                        // A malformed body makes Gson throw, which lands in the catch and steps
                        // the page back.
                        CouponitemBean couponitemBean = new Gson().fromJson(result, CouponitemBean.class);
                        List<CouponitemBean.DataBean> ll = couponitemBean.getData();
                        // Every path ends the load-more spinner.
                        refreshLayout.finishLoadMore();
                        // Page 1 replaces the list instead of appending to it, so a refresh never
                        // duplicates items. For example, with 10 items shown, a resume clears them
                        // before the new first page is added.
                        if (page == 1) {
                            list.clear();
                        }
                        // A null data field counts as an empty page.
                        if (ll != null && ll.size() > 0) {
                            list.addAll(ll);
                        }
                        mAdapter.notifyDataSetChanged();

                        // The empty-state label depends on the total list, not on this reply, so
                        // an empty later page keeps the earlier items visible.
                        if (list.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadMore();
                        // Page 1 is never decremented, so page stays at 1 or above. A failed load
                        // of page 3 leaves page at 2, and the next load-more asks for 3 again.
                        if (page > 1) page--;
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    if (page > 1) page--;
                    // The snackbar is anchored to the first child of the content frame, which is
                    // the root of activity_coupon_list.
                    SnackbarUtil.showShorTop(((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }


    /**
     * Back closes the screen. The right-hand header button opens CouponActivity, and onResume
     * reloads page 1 when the user comes back.
     */
    @OnClick({R.id.ll_left, R.id.main_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.main_right:
                Intent intent = new Intent(this, CouponActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
