/*
 * Inflates activity_guide_page through data binding in initView and sets a GuidePageEvent built on
 * this activity as the layout's guidePageEvent variable; the binding stays reachable through a
 * public field.
 */
package com.android.yunhu.health.merchant.ui;

import android.databinding.DataBindingUtil;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.databinding.ActivityGuidePageBinding;
import com.android.yunhu.health.merchant.event.GuidePageEvent;

public class GuidePageActivity extends BaseActivity {
    public ActivityGuidePageBinding guidePageBinding;
    @Override
    protected void initView() {
        super.initView();
        guidePageBinding = DataBindingUtil.setContentView(this, R.layout.activity_guide_page);
        guidePageBinding.setGuidePageEvent(new GuidePageEvent(this));
    }

}
