/*
 * Edits one CouponitemBean.DataBean: in edit mode the inputs are filled from the passed bean and
 * the same bean is saved back, so values the form does not touch are kept; otherwise a blank bean
 * is created. The expiry radio group switches between the days input and the date range, and save
 * checks only the inputs the chosen mode needs before copying them into the bean and calling
 * couponSave. A successful save closes the screen; a failure keeps it open with the message from
 * obj.
 */
package com.android.yunhu.health.merchant.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.CouponitemBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

/**
 * A new coupon, or the one passed under EXTAR_SERIALIZABLE; saving closes the form.
 * expire_method "1": valid_long days after claiming, "2": from start_using_time to expire_time.
 */
public class CouponActivity extends BaseActivity {
    /**
     * Not null once initView has run: either the passed bean or a new one, and save writes into
     * this same object.
     */
    private CouponitemBean.DataBean coupon;
    private EditText et_name, et_value, et_number, et_valid_long, et_start_using_time, et_expire_time;
    private CheckBox cb_user_type;
    private RadioGroup rg_expire_method;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_coupon);
        ScreenUtil.setStatusView(this, findViewById(R.id.fragment_one_top));
        et_name = (EditText) findViewById(R.id.et_name);
        et_value = (EditText) findViewById(R.id.et_value);
        et_number = (EditText) findViewById(R.id.et_number);
        et_valid_long = (EditText) findViewById(R.id.et_valid_long);
        et_start_using_time = (EditText) findViewById(R.id.et_start_using_time);
        et_expire_time = (EditText) findViewById(R.id.et_expire_time);
        cb_user_type = (CheckBox) findViewById(R.id.cb_user_type);
        rg_expire_method = (RadioGroup) findViewById(R.id.rg_expire_method);
        // The listener is set before the edit-mode check below, so the check() call there also
        // switches the visible section.
        rg_expire_method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_days shows only ll_valid_long; any other checked id shows only ll_time_range.
                findViewById(R.id.ll_valid_long).setVisibility(checkedId == R.id.rb_days ? View.VISIBLE : View.GONE);
                findViewById(R.id.ll_time_range).setVisibility(checkedId == R.id.rb_days ? View.GONE : View.VISIBLE);
            }
        });
        coupon = (CouponitemBean.DataBean) getIntent().getSerializableExtra("EXTAR_SERIALIZABLE");
        if (coupon != null) {
            ((TextView) findViewById(R.id.main_title)).setText("编辑优惠券");
            et_name.setText(coupon.getName());
            et_value.setText(coupon.getValue());
            et_number.setText(coupon.getNumber());
            // User_type "1" checks the box; any other value, null included, leaves it unchecked.
            cb_user_type.setChecked("1".equals(coupon.getUser_type()));
            // Any expire_method other than "1", e.g. "2" or null, selects the range mode.
            rg_expire_method.check("1".equals(coupon.getExpire_method()) ? R.id.rb_days : R.id.rb_range);
            et_valid_long.setText(coupon.getValid_long());
            et_start_using_time.setText(coupon.getStart_using_time());
            et_expire_time.setText(coupon.getExpire_time());
        } else {
            coupon = new CouponitemBean.DataBean();
        }
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.main_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The checked mode decides both which inputs are required and which are stored below.
        boolean days = rg_expire_method.getCheckedRadioButtonId() == R.id.rb_days;
        // Checks run in form order and stop at the first blank input; text is trimmed, so spaces
        // alone count as blank.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            SnackbarUtil.showShorTop(et_name, "请输入优惠券名称");
            return;
        }
        if (TextUtils.isEmpty(et_value.getText().toString().trim())) {
            SnackbarUtil.showShorTop(et_name, "请输入面额");
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            SnackbarUtil.showShorTop(et_name, "请输入发放数量");
            return;
        }
        if (days && TextUtils.isEmpty(et_valid_long.getText().toString().trim())) {
            SnackbarUtil.showShorTop(et_name, "请输入有效天数");
            return;
        }
        if (!days && (TextUtils.isEmpty(et_start_using_time.getText().toString().trim())
                || TextUtils.isEmpty(et_expire_time.getText().toString().trim()))) {
            SnackbarUtil.showShorTop(et_name, "请输入生效时间和过期时间");
            return;
        }
        coupon.setName(et_name.getText().toString().trim());
        coupon.setValue(et_value.getText().toString().trim());
        coupon.setNumber(et_number.getText().toString().trim());
        coupon.setUser_type(cb_user_type.isChecked() ? "1" : "0");
        coupon.setExpire_method(days ? "1" : "2");
        // Inputs of the mode not chosen are stored as empty strings, e.g. days mode with 30 sends
        // valid_long "30" with blank start and expire times, and range mode sends a blank
        // valid_long.
        coupon.setValid_long(days ? et_valid_long.getText().toString().trim() : "");
        coupon.setStart_using_time(days ? "" : et_start_using_time.getText().toString().trim());
        coupon.setExpire_time(days ? "" : et_expire_time.getText().toString().trim());
        // The bean is sent with every field set above; a failure leaves these new values in the
        // bean while the screen stays open.
        APIManagerUtils.getInstance().couponSave(coupon, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    finish();
                } else {
                    SnackbarUtil.showShorTop(et_name, (String) msg.obj);
                }
            }
        });
    }
}
