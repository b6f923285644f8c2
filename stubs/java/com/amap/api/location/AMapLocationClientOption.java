// Plain stand-in for AMap location's AMapLocationClientOption: this project's own; not the library's code.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    // The stand-in client reports one fixed fix, so mode and interval change nothing.
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
    }
}
