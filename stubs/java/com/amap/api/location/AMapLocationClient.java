// Stand-in for AMap's com.amap.api.location.AMapLocationClient: the platform's last known fix, named after the nearest district of a built-in table.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** province, city, district, adcode, latitude, longitude */
    private static final Object[][] DISTRICTS = {
            {"北京市", "北京市", "东城区", "110101", 39.9288, 116.4160},
            {"北京市", "北京市", "朝阳区", "110105", 39.9215, 116.4435},
            {"北京市", "北京市", "海淀区", "110108", 39.9593, 116.2981},
            {"天津市", "天津市", "和平区", "120101", 39.1172, 117.2147},
            {"上海市", "上海市", "黄浦区", "310101", 31.2317, 121.4846},
            {"上海市", "上海市", "浦东新区", "310115", 31.2215, 121.5447},
            {"江苏省", "南京市", "玄武区", "320102", 32.0486, 118.7979},
            {"浙江省", "杭州市", "西湖区", "330106", 30.2595, 120.1300},
            {"湖北省", "武汉市", "江汉区", "420103", 30.6014, 114.2700},
            {"广东省", "广州市", "天河区", "440106", 23.1246, 113.3612},
            {"广东省", "深圳市", "福田区", "440304", 22.5211, 114.0550},
            {"广东省", "深圳市", "南山区", "440305", 22.5333, 113.9304},
            {"重庆市", "重庆市", "渝中区", "500103", 29.5530, 106.5690},
            {"四川省", "成都市", "武侯区", "510107", 30.6426, 104.0431},
            {"陕西省", "西安市", "雁塔区", "610113", 34.2137, 108.9480},
    };

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Answers once, on the main thread. */
    public void startLocation() {
        // Only one answer is posted, whatever the option says, while the AMap client keeps
        // locating at its interval until stopLocation unless once-locating is set.
        mHandler.post(mLocate);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mLocate);
        mListener = null;
    }

    private AMapLocation locate() {
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = newer(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
                manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(best);
        // The names come from the table row nearest the fix, with longitude gaps scaled by the
        // cosine of latitude, however far away that row is; the AMap service reverse-geocodes the
        // fix instead. For example, a fix at 22.54, 113.94 picks 南山区 over 福田区.
        if (mOption.needAddress) {
            Object[] nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (Object[] district : DISTRICTS) {
                double dLat = (Double) district[4] - best.getLatitude();
                double dLon = ((Double) district[5] - best.getLongitude()) * Math.cos(Math.toRadians(best.getLatitude()));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = district;
                }
            }
            location.province = (String) nearest[0];
            location.city = (String) nearest[1];
            location.district = (String) nearest[2];
            location.adCode = (String) nearest[3];
            location.address = location.province + (location.city.equals(location.province) ? "" : location.city) + location.district;
        }
        return location;
    }

    private static Location newer(Location a, Location b) {
        if (a == null) {
            return b;
        }
        return b != null && b.getTime() > a.getTime() ? b : a;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
