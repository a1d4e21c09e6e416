/*
 * Backs the account and settings tab. It shows the user's nickname, phone and avatar, the cache
 * size and the app version, and sends each settings row to its action. Profile data is fetched
 * again on every onResume and kept in bean, which the profile row passes to PersonInfoActivity.
 * There are two confirmation dialogs: the fragment itself answers the logout dialog, while
 * cacheListener answers the cache dialog. Server calls report back through BaseHandler.MyHandler,
 * where a what of 0 means success and obj holds either the JSON or an error text.
 */
package com.android.yunhu.health.merchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseFragment;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.base.MeHealth;
import com.android.yunhu.health.merchant.bean.UserBean;
import com.android.yunhu.health.merchant.dialog.PromptBoxDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.PersonInfoActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.CacheMessageUtil;
import com.yunhu.health.yhlibrary.widget.CircleImageView;

import java.util.List;

public class FragmentFour extends BaseFragment implements PromptBoxDialog.PromptBoxDialogListener {
    @BindView(R.id.setting_cache)
    TextView settingCache;
    @BindView(R.id.setting_current_version)
    TextView settingCurrentVersion;
    private PromptBoxDialog promptBoxDialog;
    private Intent mIntent;
    private PromptBoxDialog cacheDialog;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_head_img)
    CircleImageView iv_head_img;
    /**
     * Null until the first userInfo response succeeds, then replaced on each successful refresh.
     */
    private UserBean bean;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        // layoutID is assigned before super.initView and binding happens after it. init runs last
        // because it writes to the bound views, so this order must be kept.
        layoutID = R.layout.fragment_four;
        super.initView(inflater, container);
        ButterKnife.bind(this, rootView);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, rather than once in initView, lets the header show changes
        // made while another screen was in front.
        userInfo();
    }

    private void userInfo() {
        APIManagerUtils.getInstance().userInfo(new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Any exception while parsing or filling the views is only printed, and
                    // whatever was shown before stays on screen.
                    try {
                        bean = new Gson().fromJson((String) msg.obj, UserBean.class);
                        // A null or empty nickname shows a placeholder instead.
                        tvNickname.setText(TextUtils.isEmpty(bean.getNickname()) ? "暂无昵称" : bean.getNickname());
                        tvMobile.setText(bean.getMobile());
                        Glide.with(getActivity()).load(bean.getHead_url()).error(R.mipmap.icon_default_head)
                                .crossFade()
                                .into(iv_head_img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure, the error text from obj appears in a short snackbar anchored on
                    // the nickname view.
                    SnackbarUtil.showShorTop(tvNickname, (String) msg.obj);
                }
            }
        });
    }

    private void init() {
        promptBoxDialog = new PromptBoxDialog(getActivity(), "确定要退出登录吗？");
        promptBoxDialog.setListener(this);

        // This dialog has its own listener, so sure() on this class only ever means logout.
        cacheDialog = new PromptBoxDialog(getActivity(), "是否清理缓存？");
        cacheDialog.setListener(cacheListener);

        // The cache size is computed here and again only after clearing, not on every resume.
        settingCache.setText(CacheMessageUtil.getTotalCacheSize(getActivity()));
        settingCurrentVersion.setText(AppInfoUtils.getAppVersion(getActivity()));
    }

    @OnClick({R.id.rl_clean_cache, R.id.rl_check_update, R.id.rl_about_me, R.id.rl_service_agreement, R.id.tv_logout, R.id.ll_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clean_cache:
                // The dialog opens only when the formatted size differs from "0.0B"; with an empty
                // cache the tap does nothing.
                if (!"0.0B".equals(CacheMessageUtil.getTotalCacheSize(getActivity()))) {
                    cacheDialog.show();
                }
                break;
            case R.id.rl_check_update:
                // hasNewVersion is a static flag on AppInfoUtils. This tap only reads it and does
                // not query the server itself.
                if (AppInfoUtils.hasNewVersion) {//更新
                    AppInfoUtils.updateVersion(getActivity(), new Handler());
                } else {
                    SnackbarUtil.showShorTop(tvNickname, getString(R.string.is_the_latest_version));
                }
                break;
            case R.id.rl_about_me:
                mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("EXTRA_STRING", "http://portal.example/seller/#/aboutUs");
                startActivity(mIntent);
                break;
            case R.id.rl_service_agreement:
                mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("EXTRA_STRING", "http://portal.example/seller/#/registerAgree");
                startActivity(mIntent);
                break;
            case R.id.tv_logout:
                promptBoxDialog.show();
                break;
            case R.id.ll_info:
                mIntent = new Intent(getActivity(), PersonInfoActivity.class);
                // If the profile request has not succeeded yet, bean is null and the extra carries
                // null.
                mIntent.putExtra("EXTAR_SERIALIZABLE", bean);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void sure() {
        APIManagerUtils.getInstance().loginOut(new BaseHandler.MyHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // After a successful logout the flag is set, every activity the application
                    // lists is finished, and login is started from this fragment.
                    Constants.IS_LOGOUT = true;
                    List<Activity> activityList = AppInfoUtils.getActivitiesByApplication((MeHealth) getActivity().getApplicationContext());
                    for (int i = 0; i < activityList.size(); i++) {
                        activityList.get(i).finish();
                    }
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    SnackbarUtil.showShorTop(settingCache, (String) msg.obj);
                }
            }
        });
    }

    @Override
    public void cancel() {

    }

    /**
     * Answers the cache dialog: it clears all cache, then recomputes the size text so the row
     * shows the new value.
     */
    PromptBoxDialog.PromptBoxDialogListener cacheListener = new PromptBoxDialog.PromptBoxDialogListener() {
        @Override
        public void sure() {
            CacheMessageUtil.clearAllCache(getActivity());
            settingCache.setText(CacheMessageUtil.getTotalCacheSize(getActivity()));
        }

        @Override
        public void cancel() {

        }
    };

}
