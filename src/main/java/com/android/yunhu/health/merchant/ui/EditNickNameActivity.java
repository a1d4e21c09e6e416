/*
 * Lets the user edit a nickname and returns it to the calling screen as an activity result. The
 * current name arrives in the EXTRA_STRING extra and fills the field. On save, the trimmed text is
 * checked for emptiness and returned under the nickName extra with RESULT_OK. The back button
 * finishes without setting any result.
 */
package com.android.yunhu.health.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

public class EditNickNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        ButterKnife.bind(this);
        ScreenUtil.setStatusView(this, fragment_one_top);
        // A missing or empty extra leaves the field blank.
        String name = getIntent().getStringExtra("EXTRA_STRING");
        if(!TextUtils.isEmpty(name)){
            et_nickname.setText(name);
            // Puts the cursor at the end; for a 4-character name that is index 4.
            et_nickname.setSelection(name.length());
        }
    }

    @OnClick({R.id.ll_left, R.id.main_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.main_right:
                //保存数据返回到上一个页面
                String name = et_nickname.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    SnackbarUtil.showShorTop(((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0), "请输入昵称");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nickName", name);
                // setResult has to run before finish for the caller to receive the Intent; the
                // caller reads the name from the nickName extra.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
