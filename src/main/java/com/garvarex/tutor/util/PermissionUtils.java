/*
 * Checks and requests runtime permissions through the support library. checkPermissionsGroup is
 * the shared test that the other checks rely on. Only the phone-call check also requests what is
 * missing, and the outcome of a request arrives later in the activity's onRequestPermissionsResult
 * rather than as a return value.
 */
package com.garvarex.tutor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /** 是否已拥有全部权限 */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // Stops at the first permission that isn't granted; an empty array passes as true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 申请权限，结果回到 activity 的 onRequestPermissionsResult */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the system dialog runs asynchronously, and its answer carries
        // requestCode so the activity can tell its requests apart.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** 拨打电话权限：没有时以 requestCode 申请，并返回 false */
    public static boolean isCallPhonePermission(Activity activity, int requestCode) {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (checkPermissionsGroup(activity, permissions)) {
            return true;
        }
        // False here means the permission has been asked for but not yet granted, so the caller
        // can only act once onRequestPermissionsResult reports the grant.
        requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /** 读取手机状态权限 */
    public static boolean isReadPhonePermission(Activity activity) {
        // Only checks; nothing is requested when the permission is missing.
        return checkPermissionsGroup(activity, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /** 存储读写权限 */
    public static boolean isReadStoragePermission(Context context) {
        // True only when both read and write storage permissions are granted.
        return checkPermissionsGroup(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
