/*
 * Converts dp to px using the screen density read once by init; getInstance returns null until
 * init has run.
 */
package com.garvarex.tutor.util;

import android.content.Context;

/**
 * 屏幕尺寸换算，先 init 再 getInstance
 */
public class ScreenUtil {

    private static ScreenUtil mInstance;
    private final float mDensity;

    private ScreenUtil(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public static void init(Context context) {
        mInstance = new ScreenUtil(context);
    }

    public static ScreenUtil getInstance() {
        return mInstance;
    }

    /** dp 转 px */
    public int dip2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 = 28.0,
        // which gives 28.
        return (int) (dp * mDensity + 0.5f);
    }
}
