/*
 * Hosts four bottom tabs in a TabHost, with each tab running its own activity, and keeps four
 * radio buttons styled to match the selected tab. Button taps and SwitchTabEvent posts from
 * EventBus both go through switchTab, which selects a tab by index on the UI thread. They also go
 * through setUI, which restyles the buttons and selects the same tab by tag. The TabHost and the
 * buttons are public static fields, so the static switchTab reads mTabHost directly, and each
 * onCreate overwrites them with the newest instance's views. On creation it also reads
 * push-message extras from the launching intent and opens the matching screen.
 */
package com.garvarex.tutor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.garvarex.tutor.R;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.event.SwitchTabEvent;
import com.garvarex.tutor.jsbridge.JsToJumpUtil;
import com.garvarex.tutor.model.PushMessage;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends TabActivity implements View.OnClickListener {
    private final String mPageName = "MainTabActivity";
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    public static TabHost mTabHost;
    protected Activity mContext;
    /**
     * Time in ms of the previous isFastDoubleClick call. It starts at 0, so the first call always
     * returns true.
     */
    private long lastClickTime;
    protected CustomApplcation mApplication;
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    /**
     * Each posted tab switch sets this to true, and onResume clears it. No other code reads it.
     */
    private static boolean changeUI = false;
    /**
     * Push business type from the launch intent. initData turns null into an empty string, and an
     * empty value means no redirect.
     */
    private String msg_url = "";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);
        mApplication = CustomApplcation.getInstance();
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        mContext = this;
        SharePreferenceUtil.tempActivity.add(this);
        CustomApplcation.getInstance().addActivity(this);
        // Each intent becomes the content of one tab in setupIntent. mCIntent (my page) is added
        // after mDIntent, so it ends up at index 3 and mDIntent at index 2.
        mAIntent = new Intent(this, MHomeTabActivity.class);// 首页
        mBIntent = new Intent(this, ClassroomTab_Activity.class);// 课堂
        mDIntent = new Intent(this, Teaching_Materials_Activity.class);// 课程资料
        mCIntent = new Intent(this, MyTab_Activity.class);// 我的
        // 首页
        mradiobutton01 = (RadioButton) findViewById(R.id.radio_button0);
        mradiobutton01.setOnClickListener(this);
        // 课堂
        mradiobutton02 = (RadioButton) findViewById(R.id.radio_button1);
        mradiobutton02.setOnClickListener(this);
        // 我的
        mradiobutton03 = (RadioButton) findViewById(R.id.radio_button2);
        mradiobutton03.setOnClickListener(this);
        // 课程资料
        mradiobutton04 = (RadioButton) findViewById(R.id.radio_button3);
        mradiobutton04.setOnClickListener(this);
        // The initial styling highlights only the home button, matching setUI(1) and tab 0, which
        // TabHost selects as the first tab added.
        mradiobutton01.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_1_n), null, null);
        mradiobutton01.setTextColor(getResources().getColor(R.color.main_buttom_on));
        mradiobutton02.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_cr_2_n_no), null, null);
        mradiobutton02.setTextColor(getResources().getColor(R.color.main_buttom_defout));
        mradiobutton03.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_3_n_no), null, null);
        mradiobutton03.setTextColor(getResources().getColor(R.color.main_buttom_defout));
        mradiobutton04.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_4_n_no), null, null);
        mradiobutton04.setTextColor(getResources().getColor(R.color.main_buttom_defout));
        // setupIntent must run before register, because a SwitchTabEvent delivered afterwards
        // calls switchTab, which needs mTabHost.
        setupIntent();
        EventBus.getDefault().register(this);
        // initData runs last. Any exception from reading extras or parsing the push JSON is caught
        // here, so the tabs still appear.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        Log.i("onResume", "maintabactivity");

        if (changeUI == true) {
            changeUI = false;
        }
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering SwitchTabEvent to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared Resources configuration to defaults, font scale 1.0 among
        // them, before returning it. So every drawable, color and string looked up through it
        // here, including each call in setUI, ignores the user's font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void setupIntent() {
        // Stored in the static field that switchTab and setUI use. Tab indices follow the add
        // order below: A_TAB 0, B_TAB 1, D_TAB 2, C_TAB 3.
        mTabHost = this.getTabHost();

        mTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.mipmap.icon_1_n, mAIntent));// 首页
        mTabHost.addTab(buildTabSpec("B_TAB", R.string.main_classroom, R.mipmap.icon_cr_2_n, mBIntent));// 课堂
        mTabHost.addTab(buildTabSpec("D_TAB", R.string.main_test, R.mipmap.icon_4_n, mDIntent));// 测试
        mTabHost.addTab(buildTabSpec("C_TAB", R.string.main_my, R.mipmap.icon_3_n, mCIntent));// 我的
    }

    private void initData() {
        Intent mIntent = getIntent();
        // businessType picks the redirect. "2" opens the confirm list for classRoomId, "10" opens
        // the guide page with the intent's url and title, and any other non-empty value opens the
        // message list.
        msg_url = mIntent.getStringExtra("businessType");
        final String classroomId = mIntent.getStringExtra("classRoomId");
        Log.i("msg_url=", msg_url + "  classRoomId= " + classroomId);
        if (msg_url == null) {
            msg_url = "";
        }
        if (!msg_url.equals("")) {
            // 根据推送类型延迟跳转到对应页面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (msg_url.equals("2")) {
                        Intent intent = new Intent(mContext, Confirm_List_Activity.class);
                        intent.putExtra("classroomId", classroomId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } else if (msg_url.equals("10")) {
                        Log.i("url=", mIntent.getStringExtra("url") + "  title= " + mIntent.getStringExtra("title"));
                        Intent intent = new Intent(mContext, Guide_Activity.class);
                        intent.putExtra("url", mIntent.getStringExtra("url"));
                        intent.putExtra("title", mIntent.getStringExtra("title"));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainTabActivity.this, Message_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            }, 10);
        }
        // This is independent of businessType. When a umessage JSON extra is present, it is parsed
        // into PushMessage and its url and title go to JsToJumpUtil, so one intent can trigger
        // both navigations.
        if (!TextUtils.isEmpty(mIntent.getStringExtra("umessage"))) {
            Log.i("msg_url umessage=", mIntent.getStringExtra("umessage"));
            PushMessage message = JSON.parseObject(getIntent().getStringExtra("umessage"), PushMessage.class);
            JsToJumpUtil.JsTo(message.getUrl(), MainTabActivity.this, message.getTitle(), false);
        }
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        // The label comes from a string resource and the icon comes through the overridden
        // getResources. The intent's activity is shown inside the tab when the tab is selected.
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }

    /**
     * Returns true when more than 500 ms have passed since the previous call, and false otherwise;
     * the time is recorded either way. Calls at T, T+300 and T+900 ms give true, false, true.
     */
    public boolean isFastDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchTabEvent event) {
        switchTab(event.position);
        setUI(event.position + 1);
    }

    /**
     * 跳转到指定的tab页
     */
    public static void switchTab(final int toTab) {

        // The background thread only posts to the TabHost's queue, so setCurrentTab still runs on
        // the UI thread, after the current call returns. Callers that also call setUI therefore
        // select the tab twice: by tag at once, then by index.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mTabHost.post(new Runnable() {
                    @Override
                    public void run() {
                        changeUI = true;
                        Log.i("toTab", toTab + "");
                        mTabHost.setCurrentTab(toTab);
                    }
                });
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public void setUI(int id) {
        switch (id) {
            case 1:
                mradiobutton01.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_1_n), null, null);
                mradiobutton01.setTextColor(getResources().getColor(R.color.main_buttom_on));
                mradiobutton02.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_cr_2_n_no), null, null);
                mradiobutton02.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton03.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_3_n_no), null, null);
                mradiobutton03.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton04.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_4_n_no), null, null);
                mradiobutton04.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mTabHost.setCurrentTabByTag("A_TAB");
                break;

            case 2:
                mradiobutton01.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_1_n_no), null, null);
                mradiobutton01.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton02.setCompoundDrawablesRelativeWithIntrinsicBounds(null,

                        getResources().getDrawable(R.mipmap.icon_cr_2_n), null, null);
                mradiobutton02.setTextColor(getResources().getColor(R.color.main_buttom_on));
                mradiobutton03.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_3_n_no), null, null);
                mradiobutton03.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton04.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_4_n_no), null, null);
                mradiobutton04.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mTabHost.setCurrentTabByTag("B_TAB");
                break;

            // Case 3 highlights mradiobutton04 (course materials), whose tab D_TAB sits at index
            // 2.
            case 3:
                mradiobutton01.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_1_n_no), null, null);
                mradiobutton01.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton02.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_cr_2_n_no), null, null);
                mradiobutton02.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton03.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_3_n_no), null, null);
                mradiobutton03.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton04.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_4_n), null, null);
                mradiobutton04.setTextColor(getResources().getColor(R.color.main_buttom_on));
                mTabHost.setCurrentTabByTag("D_TAB");
                break;
            // Case 4 highlights mradiobutton03 (my page), whose tab C_TAB sits at index 3.
            case 4:
                mradiobutton01.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_1_n_no), null, null);
                mradiobutton01.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton02.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_cr_2_n_no), null, null);
                mradiobutton02.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mradiobutton03.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_3_n), null, null);
                mradiobutton03.setTextColor(getResources().getColor(R.color.main_buttom_on));
                mradiobutton04.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_4_n_no), null, null);
                mradiobutton04.setTextColor(getResources().getColor(R.color.main_buttom_defout));
                mTabHost.setCurrentTabByTag("C_TAB");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assigned in onCreate. Their numbering differs from the tab order; setUI holds the mapping.
     */
    public static RadioButton mradiobutton01;// 首页
    public static RadioButton mradiobutton02;// 课堂
    public static RadioButton mradiobutton03;// 我的
    public static RadioButton mradiobutton04;// 课程资料

    @Override
    public void onClick(View v) {
        // Each button calls switchTab with its tab index and setUI with that index plus one. The
        // my-page and materials buttons cross over because their tabs were added in D, C order.
        // Only the home button also calls refreshHomePage.
        switch (v.getId()) {
            case R.id.radio_button0:
                // 首页
                switchTab(0);
                setUI(1);
                refreshHomePage();
                break;
            case R.id.radio_button1:
                // 课堂
                switchTab(1);
                setUI(2);
                break;

            case R.id.radio_button2:
                // 我的
                switchTab(3);
                setUI(4);
                break;
            case R.id.radio_button3:
                // 课程资料
                switchTab(2);
                setUI(3);
                break;
        }
    }

    private void refreshHomePage() {
        // The stored value is a millisecond timestamp string. When it is empty, the refresh event
        // is posted at once and the current time is stored.
        if (!spUtil.getMsgTimestamp().equals("")) {
            Logger.i("time210");
            //判断时间间隔，当时间超过3分钟刷新自动刷新接口
            try {
                Long cur_time = System.currentTimeMillis();
                // A non-numeric stored value makes parseLong throw. The catch swallows it, so no
                // refresh is posted and the stored value stays as it is.
                Long last_time = Long.parseLong(spUtil.getMsgTimestamp());
                // More than 3 minutes, counted in whole seconds: at 181 s a refresh is posted.
                Long s = (cur_time - last_time) / 1000;
                // Integer division truncates, so 180,999 ms gives s = 180, which does not pass.
                // The timestamp is reset only when a refresh is posted.
                if (s > 3 * 60) {
                    RememberIndex rememberIndex = new RememberIndex(4);
                    EventBus.getDefault().post(rememberIndex);
                    spUtil.setMsgTimestamp(System.currentTimeMillis() + "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.i("time21");
            RememberIndex rememberIndex = new RememberIndex(4);
            EventBus.getDefault().post(rememberIndex);
            spUtil.setMsgTimestamp(System.currentTimeMillis() + "");
        }
    }
}
