// Plain stand-in for AMap search's GeocodeAddress: this project's own; not the library's code.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String mFormatAddress;
    private final LatLonPoint mLatLonPoint;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
        mFormatAddress = formatAddress;
        mLatLonPoint = latLonPoint;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }
}
