/*
 * Runs a merchant home screen. On each resume it reads the saved login JSON and builds a query
 * string from its salt and token. When the shop has a number and status "1", it fetches the shop
 * summary, today's service orders, a JWT and the message list. The summary fills the income and
 * order-count labels and, through load, a two-column function grid. The order list is paged by the
 * shared page counter: pull-to-refresh resets it to 1 and load-more increments it. getData always
 * calls load, even before a token exists, and getToken calls load again once indexBean is set, so
 * the grid ends up built with the token whichever reply arrives last.
 */
package com.android.yunhu.health.merchant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.HomeOrderListAdapter;
import com.android.yunhu.health.merchant.adapter.SpaceItemDecoration;
import com.android.yunhu.health.merchant.adapter.WorkbenchGridAdapter;
import com.android.yunhu.health.merchant.base.BaseFragment;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.IndexBean;
import com.android.yunhu.health.merchant.bean.MsgBean;
import com.android.yunhu.health.merchant.bean.OrderUseBean;
import com.android.yunhu.health.merchant.bean.ServiceOrderBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.TimeUtil;
import com.android.yunhu.health.merchant.widget.CustomRefreshHeader;
import com.android.yunhu.health.merchant.widget.MyRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.permissions.XXPermissions;
import com.yunhu.health.yhlibrary.permissions.XXPermissionsListener;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOneNew extends BaseFragment {
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_orderform_num)
    TextView tvOrderformNum;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.ll_action_bar)
    LinearLayout ll_action_bar;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds salt, token, device type 1 and app version as a query string, and feeds both adapters
     * and the scanned-order page. It keeps its previous value, null on first use, if the login
     * JSON fails to parse.
     */
    private String reportParams;
    /**
     * Holds the JWT from getToken; it stays null until that call succeeds and is handed to the
     * grid adapter in load.
     */
    private String token;
    /**
     * Only the value "1" lets onResume start the network loads.
     */
    private String shop_status;
    TextView mainTitle;
    private String shop_number;
    private Intent mIntent;
    private String shop_name;
    /**
     * Holds the latest shop summary; getToken checks it for null to decide whether load can run
     * yet.
     */
    private IndexBean indexBean;
    MyRecyclerView recyclerView,recyclerView2;
    /**
     * Holds the order rows and is shared by reference with HomeOrderListAdapter, so it is only
     * cleared and appended, never reassigned.
     */
    private List<ServiceOrderBean.DataBean> mList = new ArrayList<>();
    private List<IndexBean.FunctionBean> mFunctionBeanList = new ArrayList<>();
    private HomeOrderListAdapter mHomeOrderListAdapter;
    /**
     * Holds the 1-based order page. Resume and refresh reset it to 1, load-more increments it, and
     * a failed request steps it back while it is above 1.
     */
    private int page = 1;
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        layoutID = R.layout.fragment_one_new;
        super.initView(inflater, container);
        // ButterKnife.bind reads rootView, so it runs after super.initView.
        ButterKnife.bind(this,rootView);
        ScreenUtil.setStatusView(getContext(), fragment_one_top);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(header);
        // These views are looked up by hand instead of through @BindView, so the generated binding
        // never clears them.
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerView);
        mainTitle = (TextView) rootView.findViewById(R.id.main_title);
        recyclerView2 = (MyRecyclerView) rootView.findViewById(R.id.recyclerView2);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setNestedScrollingEnabled(false);
        initRefreshLayout();
    }

    /**
     * Requests one page of 15 orders with the fixed argument "2". The time window runs from
     * today's first to last moment, formatted by TimeUtil.
     */
    private void getServiceOrder() {
        APIManagerUtils.getInstance().serviceOrders(page + "", "15", "2",
                TimeUtil.getTimeYYYYMMDDHHMMSS(TimeUtil.todayFirstDate()),
                TimeUtil.getTimeYYYYMMDDHHMMSS(TimeUtil.todayLastDate()), new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // what 0 carries the JSON body in obj; any other code carries an error text
                    // that is shown in a snackbar.
                    if (msg.what == 0) {
                        ServiceOrderBean serviceOrderBean = new Gson().fromJson((String) msg.obj, ServiceOrderBean.class);
                        List<ServiceOrderBean.DataBean> mList_temp = serviceOrderBean.getData();
                        // Page 1 replaces the rows and later pages append. For example, a refresh
                        // sets page to 1, so old rows are dropped before the new batch of up to 15
                        // is added.
                        if (page == 1) {
                            mList.clear();
                        }
                        if (mList_temp.size() > 0) {
                            mList.addAll(mList_temp);
                        }
                        refreshLayout.finishLoadMore();
                        mHomeOrderListAdapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page. For example, a failed page 3 returns page to 2, but page 1 stays
                        // 1.
                        if (page > 1) page--;
                        SnackbarUtil.showShorTop(refreshLayout, (String) msg.obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                    if (page > 1) page--;
                    tv_no_data.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Rebuilds the grid adapter from the summary's function list with the current reportParams and
     * token. It dereferences indexBean, so callers must set or check it first, and it casts the
     * host to MainActivity.
     */
    private void load() {
        mFunctionBeanList = indexBean.getFunction();
        recyclerView.setAdapter(new WorkbenchGridAdapter(getActivity(), mFunctionBeanList, reportParams, "", "", (MainActivity) getActivity(), token));
    }

    /**
     * Starts the scanner only once camera permission is granted. The result comes back through the
     * static MipcaActivityCapture.SCAN_RESULT, which onResume reads.
     */
    @OnClick(R.id.main_right_scan)
    public void onViewClicked() {
        XXPermissions.getInstance().requestCameraPermission(getActivity(),new XXPermissionsListener() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both listeners defer their work by 50 ms through the refresh layout's own view.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Closes the header at once and restarts from page 1. Clearing the
                        // no-more-data flag lets load-more fire again.
                        refreshLayout.finishRefresh();
                        page = 1;
                        getData();
                        getServiceOrder();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 50);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Advances the page before the request, and getServiceOrder steps it back
                        // on failure. The summary is reloaded too, which rebuilds the grid.
                        page++;
                        getData();
                        getServiceOrder();
                    }
                }, 50);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // An empty or malformed stored value throws JSONException and leaves the shop fields at
        // their earlier values. On first run shop_number stays null, so the loads at the end are
        // skipped.
        String info = (String) SharePreferenceUtil.get(getActivity(), "LOGIN_INFO", "");
        String salt;
        try {
            JSONObject jsonObject = new JSONObject(info);
            String token_filed = jsonObject.optString("token");
            salt = jsonObject.optString("salt");
            shop_name = jsonObject.optString("shop_name");
            shop_status = jsonObject.optString("shop_status");
            mainTitle.setText(shop_name);
            shop_number = jsonObject.optString("shop_number");
            // For example, salt s1 and token t1 give "salt=s1&token=t1&device_type=1&version="
            // followed by Constants.VERSION.
            reportParams = "salt=" + salt + "&token=" + token_filed + "&device_type=1&version=" + Constants.VERSION;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is attached on every resume, but it wraps the same mList, so rows loaded
        // earlier reappear immediately.
        mHomeOrderListAdapter = new HomeOrderListAdapter(getActivity(), mList, reportParams);
        recyclerView2.setAdapter(mHomeOrderListAdapter);
        // The scanner leaves its text in a static field. It is consumed here once and reset to
        // empty so the next resume does not act on it again.
        if (!TextUtils.isEmpty(MipcaActivityCapture.SCAN_RESULT)) {
            //扫描结果是链接，用内置网页打开
            if (MipcaActivityCapture.SCAN_RESULT.startsWith("http")) {
                mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("EXTRA_STRING", MipcaActivityCapture.SCAN_RESULT);
                startActivity(mIntent);
            } else {
                // Non-link text is read as an OrderUseBean. Its order id and use code are
                // URI-encoded into an order-detail page address along with reportParams. Text that
                // is not JSON, or that lacks an information block, throws, and the raw text is
                // shown instead.
                try {
                    //解析json
                    OrderUseBean orderUseBean = new Gson().fromJson(MipcaActivityCapture.SCAN_RESULT, OrderUseBean.class);
                    mIntent = new Intent(getActivity(), WebviewActivity.class);
                    mIntent.putExtra("EXTRA_STRING", "https://statistics.merchant.example/mjk-seller/#/orderDetail?" + reportParams + "&orderId=" + Uri.encode(orderUseBean.getInformation().getOrder_uni()) + "&useCode=" + Uri.encode(orderUseBean.getInformation().getUse_code()));
                    startActivity(mIntent);
                }catch (Exception e){
                    SnackbarUtil.showShorTop(refreshLayout, "扫描结果：" + MipcaActivityCapture.SCAN_RESULT);
                }
            }
            MipcaActivityCapture.SCAN_RESULT = "";
        }
        // Loads run only for a shop that has a number and status "1". page is reset so the order
        // list starts over.
        if (!TextUtils.isEmpty(shop_number) && "1".equals(shop_status)) {
            page = 1;
            getData();
            getServiceOrder();
            getToken();
            getMessageList();
        }
    }
    /**
     * Fetches messages from id "0" and counts those with status "2". Any such message sets the
     * MainActivity badge to -1; none sets it to 0. A null parse result leaves the badge untouched.
     */
    private void getMessageList() {
        APIManagerUtils.getInstance().messageList("0", new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.what == 0) {
                        List<MsgBean> msgBeanList = new Gson().fromJson((String) msg.obj, new TypeToken<List<MsgBean>>() {
                        }.getType());
                        if (msgBeanList != null) {
                            int unreadnum = 0;
                            for (MsgBean msgBean : msgBeanList) {
                                if ("2".equals(msgBean.getStatus())) {
                                    ++unreadnum;
                                }
                            }
                            if (unreadnum > 0) {
                                ((MainActivity) getActivity()).setbadgeNum(-1);
                            } else {
                                ((MainActivity) getActivity()).setbadgeNum(0);
                            }
                        }
                    } else {
                        SnackbarUtil.showShorTop(refreshLayout, (String) msg.obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Stores the JWT and rebuilds the grid only if the summary is already present. Otherwise the
     * later getData reply calls load with the stored token.
     */
    private void getToken() {
        APIManagerUtils.getInstance().getJwt(new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    token = (String) msg.obj;
                    if (indexBean != null) load();
                } else {
                    SnackbarUtil.showShorTop(refreshLayout, (String) msg.obj);
                }
            }
        });
    }

    /**
     * Parses the shop summary, shows today's income and order count, and rebuilds the grid. A
     * parse failure is only logged and leaves the labels as they were.
     */
    private void getData() {
        APIManagerUtils.getInstance().shopIndex(new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.what == 0) {
                        indexBean = new Gson().fromJson((String) msg.obj, IndexBean.class);
                        tvIncome.setText(indexBean.getToday_income());
                        tvOrderformNum.setText(indexBean.getToday_order());
                        load();
                    } else {
                        SnackbarUtil.showShorTop(refreshLayout, (String) msg.obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
