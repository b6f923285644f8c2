package com.garvarex.tutor.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.view.HeaderLayout;

/**
 * 界面基类：onCreate 里依次调用 loadLayout()、initView()、initLinstener()。
 */
public abstract class BaseActivity extends FragmentActivity {

    protected CustomApplcation mApplication;
    protected Activity mContext;
    private Bundle mSavedInstanceState;
    private long lastClickTime;

    /** 标题栏左侧按钮的点击回调 */
    public interface OnLeftButtonClickListener extends HeaderLayout.onLeftImageButtonClickListener {
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before loadLayout, which may already need it (a MapView's onCreate).
        mSavedInstanceState = savedInstanceState;
        mApplication = CustomApplcation.getInstance();
        mContext = this;
        loadLayout();
        initView();
        initLinstener();
    }

    /** 设置布局 */
    public abstract void loadLayout();

    /** 初始化控件 */
    public abstract void initView();

    /** 设置监听 */
    public abstract void initLinstener();

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * Returns true when more than 500 ms have passed since the previous call, i.e. the click may
     * go on. Every call moves lastClickTime to now.
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime > 500;
        lastClickTime = currentTime;
        return flag;
    }
}
