/*
 * Shows the result screen after a merchant's shop is submitted for audit, reconfiguring one layout
 * according to the "source" and "other" intent extras. onCreate sets texts and visibility for the
 * setup flow, then reads the stored LOGIN_INFO JSON to build reportParams, which the order-list
 * buttons later append to a web page address. Back handling depends on source: from setup it
 * finishes every activity of the application and opens LoginActivity; otherwise it posts a
 * WebEvent on EventBus and closes.
 */
package com.android.yunhu.health.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.base.MeHealth;
import com.android.yunhu.health.merchant.event.WebEvent;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditResultActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.main_right)
    LinearLayout mainRight;
    @BindView(R.id.tv_middle_des)
    TextView tvMiddleDes;
    @BindView(R.id.tv_bottom_des)
    LinearLayout tvBottomDes;
    @BindView(R.id.ll_two_btn)
    LinearLayout ll_two_btn;
    @BindView(R.id.tv_des_first)
    TextView tv_des_first;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;
    private Intent mIntent;
    /**
     * source selects the setup layout; other, read only under that source, picks the failed or
     * closed variant.
     */
    private String source,other;
    /**
     * Query string of salt, token, device type and version; stays null if LOGIN_INFO does not
     * parse as JSON.
     */
    private String  reportParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audit_result);
        ButterKnife.bind(this);

        ScreenUtil.setStatusView(this,fragment_one_top);
        source=getIntent().getStringExtra("source");
        other=getIntent().getStringExtra("other");//判断审核是否通过
        // Only the setup source changes the layout; any other source keeps the layout's defaults.
        if ("setup".equals(source)) {
            ivBack.setVisibility(View.GONE);
            mainTitle.setText("提交审核");
            mainRight.setVisibility(View.GONE);
            tvMiddleDes.setText("您已提交审核");
            tvBottomDes.setVisibility(View.VISIBLE);
            ll_two_btn.setVisibility(View.GONE);
            // A non-empty other switches to the failure icon; only "nopass" and "close" also
            // replace the texts, so any other value shows the icon with the submitted-for-audit
            // texts.
            if (!TextUtils.isEmpty(other)) {
                iv_logo.setImageResource(R.mipmap.submit_fail);
                if ("nopass".equals(other)) {
                    tvMiddleDes.setText("审核未通过");
                    tv_des_first.setText("您的店铺未通过审核，请联系客服进行处理");
                    mainTitle.setText("审核未通过");
                } else if ("close".equals(other)) {
                    tv_des_first.setText("您的店铺已关闭，请联系客服进行处理");
                    mainTitle.setText("店铺已关闭");
                    tvMiddleDes.setText("店铺已关闭");
                }
            }
        }

        // Missing token or salt keys do not throw, since optString returns a default; only
        // unparsable JSON skips building reportParams.
        String loginInfo = (String) SharePreferenceUtil.get(this, "LOGIN_INFO", "");
        try {
            JSONObject jsonObject = new JSONObject(loginInfo);
            String token = jsonObject.optString("token");
            String salt = jsonObject.optString("salt");
            //统计数据参数
            reportParams = "salt=" + salt + "&token=" + token + "&device_type=1&device_type=1&version=" + Constants.VERSION;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From setup, every activity the application tracks is finished, then LoginActivity is
            // started, so back leads to login rather than to earlier screens.
            if ("setup".equals(source)) {
                List<Activity> activitiesByApplication = AppInfoUtils.getActivitiesByApplication((MeHealth) getApplicationContext());
                for (int i = 0; i < activitiesByApplication.size(); i++){
                    activitiesByApplication.get(i).finish();
                }
                startActivity(new Intent(this,LoginActivity.class));
            } else {
                EventBus.getDefault().post(new WebEvent());
                finish();
            }
            // Returning true consumes the back key so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_left,R.id.main_right,R.id.btn_check_order,R.id.btn_to_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                EventBus.getDefault().post(new WebEvent());
                finish();
                break;
            case R.id.btn_to_main://进入首页
            case R.id.main_right:
                // The home and top-right buttons share one path: the existing WebviewActivity
                // instance is finished and a new one is opened on the order list page, with
                // reportParams as its query.
                WebviewActivity.AActivity.finish();
                mIntent = new Intent(this, WebviewActivity.class);
                mIntent.putExtra("EXTRA_STRING", "https://statistics.shop-app.example/mjk-seller/#/orderList?" + reportParams);
                startActivity(mIntent);
                finish();
                break;
            case R.id.btn_check_order://查看订单
                EventBus.getDefault().post(new WebEvent());
                finish();

                break;
        }
    }
}
