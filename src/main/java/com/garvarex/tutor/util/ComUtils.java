/*
 * Builds a title-less dialog centred on screen around a given view, four fifths of the screen
 * wide.
 */
package com.garvarex.tutor.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 公共方法
 */
public class ComUtils {

    /** 屏幕中间显示 view 的对话框，宽为屏幕的 4/5 */
    public static Dialog createCenterDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        // Must precede setContentView, because window features can't be requested once content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 4 / 5
        // = 864 px.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }
}
