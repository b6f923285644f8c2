/*
 * Reads this app's own version name from the package manager, giving an empty string when it is
 * missing or the lookup fails.
 */
package com.garvarex.tutor.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class GetAppVersion {

    /** 版本名，如 1.7.0；取不到时为 "" */
    public static String getVersion(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which already carries versionName.
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
