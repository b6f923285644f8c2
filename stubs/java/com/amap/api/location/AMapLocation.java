// Plain stand-in for AMap location's AMapLocation (a fix with its street address): this project's own;
// not the library's code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String mAddress;
    String mCity;
    String mDistrict;
    String mStreet;
    String mStreetNum;
    String mPoiName;
    int mErrorCode;
    String mErrorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    public String getPoiName() {
        return mPoiName;
    }
}
