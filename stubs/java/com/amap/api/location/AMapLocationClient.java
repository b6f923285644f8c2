// Plain stand-in for AMap's location client (the device's positioning, not rebuilt here): this project's
// own; not the library's code. startLocation() reports one fixed fix in Hefei (the school's city, area code
// 0551) to the listener on the main thread; stopLocation()/onDestroy() withdraw a fix not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(fixedLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mReport);
        mListener = null;
    }

    private static AMapLocation fixedLocation() {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(31.8206);
        loc.setLongitude(117.2272);
        loc.setAccuracy(30);
        loc.setTime(System.currentTimeMillis());
        loc.mCity = "合肥市";
        loc.mDistrict = "蜀山区";
        loc.mStreet = "长江西路";
        loc.mStreetNum = "189号";
        loc.mPoiName = "长江西路189号";
        loc.mAddress = "安徽省合肥市蜀山区长江西路189号";
        return loc;
    }
}
