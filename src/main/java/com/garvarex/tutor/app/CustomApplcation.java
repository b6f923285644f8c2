package com.garvarex.tutor.app;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局的 SharePreferenceUtil，记录需要在退出时关闭的界面。
 */
public class CustomApplcation extends Application {

    private static CustomApplcation mInstance;
    private SharePreferenceUtil mSpUtil;
    /** Screens registered through addActivity; shutDown finishes them all. */
    private final List<Activity> mActivityList = new ArrayList<Activity>();
    /** Time of the last back press that only showed the exit hint. */
    private long mExitTime = 0;

    public static CustomApplcation getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public synchronized SharePreferenceUtil getSpUtil() {
        if (mSpUtil == null) {
            mSpUtil = new SharePreferenceUtil(this, SharePreferenceUtil.SP_NAME);
        }
        return mSpUtil;
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * Back on a home tab: the first press only shows a hint; a second press within 2 s closes
     * every registered screen and the caller.
     */
    public void shutDown(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - mExitTime > 2000) {
            mExitTime = now;
            CustomToast.ImageToast(activity, "再按一次退出程序", Toast.LENGTH_SHORT);
            return;
        }
        mExitTime = 0;
        for (Activity a : mActivityList) {
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        mActivityList.clear();
        activity.finish();
    }
}
