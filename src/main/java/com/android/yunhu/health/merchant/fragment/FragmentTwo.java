/*
 * Shows the merchant's message list with pull-to-refresh and load-more. initView registers the
 * fragment on EventBus, builds reportParams from the saved login JSON for the adapter, and fetches
 * the newest messages. Refresh and NoticeBean events replace the list with the batch fetched from
 * id "0". Load-more requests with the cursor upId, appends the batch and moves upId to its last
 * id. onDestroy undoes the EventBus registration.
 */
package com.android.yunhu.health.merchant.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.MessageListAdapter;
import com.android.yunhu.health.merchant.base.BaseFragment;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.MsgBean;
import com.android.yunhu.health.merchant.bean.NoticeBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.widget.CustomRefreshHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTwo extends BaseFragment{
    @BindView(R.id.fragment_two_top)
    View fragment_two_top;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MessageListAdapter mAdapter;
    /**
     * upId is the last listed message's id and the cursor for the history request. downId starts
     * null and, on the first non-empty load-more, takes that batch's first id.
     */
    public String downId,upId = "0";
    private String reportParams;
    /**
     * Shared by reference with MessageListAdapter, so it is only mutated in place.
     */
    private List<MsgBean> mMsgBeanList = new ArrayList<>();
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        layoutID = R.layout.fragment_two;
        super.initView(inflater, container);
        ButterKnife.bind(this,rootView);
        ScreenUtil.setStatusView(getContext(),fragment_two_top);
        // Lets fragmentMsg receive NoticeBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Sets the header and layout manager before the adapter is attached below.
        init();
        initRefreshLayout();
        // An empty or malformed stored value leaves reportParams null, and the adapter receives
        // null.
        String info = (String) SharePreferenceUtil.get(getActivity(), "LOGIN_INFO", "");
        String salt;
        String token_filed;
        try {
            JSONObject jsonObject = new JSONObject(info);
            token_filed = jsonObject.optString("token");
            salt = jsonObject.optString("salt");
            reportParams = "salt=" + salt + "&token=" + token_filed + "&device_type=1&version=" + Constants.VERSION;
        } catch (JSONException e) {
            e.printStackTrace();
        }
                mAdapter = new MessageListAdapter(getActivity(), mMsgBeanList, reportParams, getActivity());
        recyclerView.setAdapter(mAdapter);
        getMessageList();
    }
    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Closes the header at once and refetches from the start. Clearing
                        // no-more-data re-enables load-more.
                        refreshLayout.finishRefresh();
                        getMessageList();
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
                        // Defers the history fetch by 50 ms; getHistoryMessage closes the footer
                        // on every path.
                        getHistoryMessage();
                    }
                }, 50);
            }
        });
    }

    /**
     * Replaces the list with the batch from id "0" and sets upId to its last id, so load-more
     * continues after it.
     */
    private void getMessageList() {
        APIManagerUtils.getInstance().messageList("0", new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==0){
                    try {
                        //解析json
                        List<MsgBean> msgBeanList = new Gson().fromJson((String) msg.obj, new TypeToken<List<MsgBean>>() {
                        }.getType());
                        // The list is cleared even for a null or empty reply, so the empty label
                        // then shows. A parse exception happens before this line and leaves the
                        // list intact.
                        mMsgBeanList.clear();
                        if (msgBeanList!=null){
                            if (msgBeanList.size()>0){
                                // For example, a reply whose last item has id 21 sets upId to
                                // "21".
                                upId = msgBeanList.get(msgBeanList.size()-1).getId()+"";
                                mMsgBeanList.addAll(0,msgBeanList);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mMsgBeanList.size()==0){
                            tv_no_data.setVisibility(View.VISIBLE);
                        }else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    SnackbarUtil.showShorTop(recyclerView, (String) msg.obj);
                }
            }
        });
    }
    /**
     * Any NoticeBean refetches the list on the main thread; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fragmentMsg(NoticeBean noticeBean){
        getMessageList();
    }
    /**
     * Appends the batch fetched with the upId cursor. An empty or null batch changes neither the
     * list nor upId.
     */
    private void getHistoryMessage() {
        APIManagerUtils.getInstance().messageList(upId, new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==0){
                    try {
                        //解析json
                        List<MsgBean> msgBeanList = new Gson().fromJson((String) msg.obj, new TypeToken<List<MsgBean>>() {
                        }.getType());
                        if (msgBeanList!=null){
                           if (msgBeanList.size()>0){
                               mMsgBeanList.addAll(msgBeanList);
                               mAdapter.notifyDataSetChanged();
                               upId = msgBeanList.get(msgBeanList.size()-1).getId()+"";
                               if (TextUtils.isEmpty(downId)) { //第一次加载更多时，记下这一批第一条的id
                                   downId = msgBeanList.get(0).getId()+"";
                               }
                           }
                        }
                        // Every branch closes the load-more footer so it cannot stay spinning.
                        refreshLayout.finishLoadMore();
                        if (mMsgBeanList.size()==0){
                            tv_no_data.setVisibility(View.VISIBLE);
                        }else {
                            tv_no_data.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadMore();
                    }
                }else {
                    refreshLayout.finishLoadMore();
                    SnackbarUtil.showShorTop(recyclerView, (String) msg.obj);
                }
            }
        });

    }




    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up the custom refresh header and a vertical list layout.
     */
    private void init() {
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
    }
}
