/*
 * Shows the user's nickname, mobile and avatar from a UserBean passed in the intent, and lets the
 * nickname row open EditNickNameActivity. The edited name comes back through onActivityResult and
 * replaces the one on screen.
 */
package com.android.yunhu.health.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.bean.UserBean;
import com.bumptech.glide.Glide;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

/**
 * The profile passed by the settings tab under EXTAR_SERIALIZABLE; the nickname row edits the name.
 */
public class PersonInfoActivity extends BaseActivity {
    /**
     * Kept as a field because the nickname row reads it to prefill the editor and onActivityResult
     * writes the new name into it.
     */
    private TextView tv_nickname;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_person_info);
        ScreenUtil.setStatusView(this, findViewById(R.id.fragment_one_top));
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        UserBean bean = (UserBean) getIntent().getSerializableExtra("EXTAR_SERIALIZABLE");
        // Without the extra, the rows keep whatever the layout shows and no image is loaded.
        if (bean != null) {
            tv_nickname.setText(bean.getNickname());
            ((TextView) findViewById(R.id.tv_mobile)).setText(bean.getMobile());
            // A missing or failing head_url falls back to the default head icon.
            Glide.with(this).load(bean.getHead_url()).error(R.mipmap.icon_default_head)
                    .crossFade()
                    .into((ImageView) findViewById(R.id.iv_head_img));
        }
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, EditNickNameActivity.class);
                // The editor starts from the name now on screen, which may already be an edited
                // one rather than the bean's.
                intent.putExtra("EXTRA_STRING", tv_nickname.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the nickname row uses; a cancelled edit leaves the name as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            tv_nickname.setText(data.getStringExtra("nickName"));
        }
    }
}
