package com.android.yunhu.health.merchant;

import com.android.yunhu.health.merchant.ui.GuidePageActivity;
import com.android.yunhu.health.merchant.ui.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class SplashTest extends AppTest {
    @Test
    public void firstRunShowsStartImageThenGuide() throws Exception {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> splash.loadingBinding.loadingImage.getDrawable() != null);
        next(splash, GuidePageActivity.class);
    }
}
