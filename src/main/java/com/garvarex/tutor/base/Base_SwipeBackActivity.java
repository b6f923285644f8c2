/*
 * Adds slide transitions to BaseActivity screens. Opening goes through startAnimActivity and
 * closing through AnimFinsh, which back also uses, so both directions slide.
 */
package com.garvarex.tutor.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvarex.tutor.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 二级界面基类：进出都带滑动动画。
 */
public abstract class Base_SwipeBackActivity extends BaseActivity {

    /** 定位所需权限 */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /** Data this screen keeps in memory; cleared when the account changes. */
    protected Map<String, Object> mCache = new HashMap<String, Object>();

    /** 关闭界面，右滑退出 */
    public void AnimFinsh() {
        finish();
        // Must follow finish so the closing transition slides left-to-right instead of using the
        // default.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /** 打开界面，从右侧滑入 */
    public void startAnimActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** 打开(1)或关闭(其它值)软键盘 */
    public void softinput(EditText editText, int type) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any type other than 1 hides the keyboard, using the field's window token.
        if (type == 1) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so every back press closes this screen with the slide.
        AnimFinsh();
    }
}
