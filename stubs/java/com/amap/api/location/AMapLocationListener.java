// Plain stand-in for AMap location's AMapLocationListener: this project's own; not the library's code.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
