/*
 * Runs the four-screen introduction pager shown before login. The constructor inflates four
 * layouts into a list, gives them to the pager's adapter and wires the button on the last page. A
 * click on that button either just closes the screen or records that the introduction was seen and
 * moves on to login, depending on a boolean extra read from the launching intent.
 */
package com.android.yunhu.health.merchant.event;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.ViewPagerAdatper;
import com.android.yunhu.health.merchant.base.BaseEvent;
import com.android.yunhu.health.merchant.databinding.ActivityGuidePageBinding;
import com.android.yunhu.health.merchant.ui.GuidePageActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.yunhu.health.yhlibrary.ui.LibActivity;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 引导页
* */
public class GuidePageEvent extends BaseEvent implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ActivityGuidePageBinding guidePageBinding;

    private List<View> mViewList;

    public GuidePageEvent(LibActivity activity) {
        super(activity);
        // The binding is read from the activity, so the activity must be a GuidePageActivity and
        // must have set guidePageBinding before this event is built.
        guidePageBinding = ((GuidePageActivity) activity).guidePageBinding;
        // When the extra is absent the value is false, and the click path below treats the run as
        // a first run.
        isNotFrist = activity.getIntent().getBooleanExtra("EXTAR_BOOLEAN", false);
        mViewList = new ArrayList<>();
        activity.getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(activity);
        //初始化要显示的4个界面
        View viewOne = inflater.inflate(R.layout.guide_page_one, null);
        View viewTwo = inflater.inflate(R.layout.guide_page_two, null);
        View viewThree = inflater.inflate(R.layout.guide_page_three, null);
        View viewFour = inflater.inflate(R.layout.guide_page_four, null);
        mViewList.add(viewOne);
        mViewList.add(viewTwo);
        mViewList.add(viewThree);
        mViewList.add(viewFour);
        // Only the fourth page has a click target; the first three pages are just swiped through.
        viewFour.findViewById(R.id.experience_immediately).setOnClickListener(this);
        guidePageBinding.guidePageViewpager.setAdapter(new ViewPagerAdatper(mViewList));
        guidePageBinding.guidePageViewpager.addOnPageChangeListener(this);
    }

    private boolean isNotFrist;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewList.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // With the extra set, the screen only closes and the preference is left unchanged.
        if (isNotFrist) {
            activity.finish();
        } else {
            // LoadingEvent reads true under NOT_IS_FIRST on the next start, and it then skips this
            // introduction and opens login.
            SharePreferenceUtil.put(activity, "NOT_IS_FIRST", true);
            goActivtyFinish(LoginActivity.class);
        }
    }
}
