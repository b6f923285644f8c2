/*
 * Collects device facts. Brand, model and OS release come from the Build constants, and the IMEI
 * is read through the telephony service of the context given at construction.
 */
package com.garvarex.tutor.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneInfo {

    /**
     * Needed only to reach the telephony service in getIMEI.
     */
    private final Context mContext;

    public PhoneInfo(Context context) {
        mContext = context;
    }

    /** 品牌及型号 */
    public String getBrandAndModel() {
        // Brand and model are joined by a single space.
        return Build.BRAND + " " + Build.MODEL;
    }

    /** 操作系统 */
    public String getOS() {
        return "Android";
    }

    /** 系统版本号 */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** IMEI；系统不给时为 "" */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null device id both end up as an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Android 10+ keeps the device id from ordinary apps.
            return "";
        }
    }
}
