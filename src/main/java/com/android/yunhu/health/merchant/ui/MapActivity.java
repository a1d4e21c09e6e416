/*
 * Starts one AMap location fix with address lookup and keeps the result in locationBean, showing
 * the address and coordinates, or the error text when the fix fails. The confirm button publishes
 * that bean through static Constants fields and closes the screen, and the location client is
 * destroyed with the activity.
 */
package com.android.yunhu.health.merchant.ui;

import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseActivity;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.LocationBean;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;

/**
 * Locates the shop once; 确定 hands the place to the form in Constants.locationBean.
 */
public class MapActivity extends BaseActivity {
    private AMapLocationClient locationClient;
    /**
     * Null until a fix succeeds; a failed fix leaves it null, so confirm is refused.
     */
    private LocationBean locationBean;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_map);
        ScreenUtil.setStatusView(this, findViewById(R.id.fragment_one_top));
        final TextView tv_address = (TextView) findViewById(R.id.tv_address);
        final TextView tv_location = (TextView) findViewById(R.id.tv_location);
        locationClient = new AMapLocationClient(this);
        // setOnceLocation asks for a single result, so a failed fix is not followed by another
        // within this code.
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code means failure, and the coordinates are not read then.
                if (location.getErrorCode() != 0) {
                    tv_address.setText(location.getErrorInfo());
                    return;
                }
                locationBean = new LocationBean();
                locationBean.lat = location.getLatitude();
                locationBean.lng = location.getLongitude();
                locationBean.address = location.getAddress();
                // Province, city and district joined by single spaces into one string.
                locationBean.ssq = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
                locationBean.adCode = location.getAdCode();
                tv_address.setText(locationBean.address);
                // Shown longitude first, e.g. "116.4;39.9".
                tv_location.setText(locationBean.lng + ";" + locationBean.lat);
            }
        });
        locationClient.startLocation();
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.main_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationBean == null) {
                    SnackbarUtil.showShorTop(tv_address, "定位失败，请稍后重试");
                    return;
                }
                Constants.locationBean = locationBean;
                // Both statics are written before finish, so they are already set when the screen
                // that reads them comes back.
                Constants.editLocation = true;
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client after the activity's own teardown.
        locationClient.onDestroy();
    }
}
