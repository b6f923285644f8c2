/*
 * Shows a full-screen, portrait-locked splash screen, then leaves it when a delayed handler
 * message fires 2000 ms later. That message opens the welcome, main tab or login screen, chosen
 * from the first-launch and login flags in preferences. While the timer runs, onCreate fires two
 * asynchronous POST requests. One fetches the latest app version record and stores it in
 * preferences. The other runs only for a logged-in user and loads the student's subjects into the
 * static SharePreferenceUtil.studentSubject. The timer does not wait for either request, and the
 * back key cannot end the splash early.
 */
package com.garvarex.tutor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.SoftUpdate;
import com.garvarex.tutor.model.StudentSubject;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 欢迎界面
 */
public class Splash_Activity extends Activity {
    /**
     * Message codes for mHandler: onCreate posts exactly one of them, and handleMessage switches
     * on msg.what; GO_HOME covers both the logged-in and logged-out cases.
     */
    private static final int GO_HOME = 100;
    private static final int GO_WELCOME = 300;
    private ImageView image01;
    protected CustomApplcation mApplication;
    /**
     * Set in onCreate from the application; it supplies the login and first-launch flags, the
     * token, the session id and the stored version record used throughout.
     */
    protected SharePreferenceUtil spUtil;
    /**
     * Read once in onCreate and sent as the "token" header, so a token saved later is not seen by
     * requests from this activity.
     */
    private String X_API_KEY;
    Intent intent;
    /**
     * Assigned in onCreate before either request starts, because the callbacks use it for toasts
     * and resource strings.
     */
    Context mContext;
    // 友盟页面统计配置
    private final String mPageName = "Splash_Activity";

    // 父类回调方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before setContentView so the splash layout is inflated only in
        // that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置为全屏 隐藏状态栏
        setContentView(R.layout.activity_splash);
        // mApplication must be set before spUtil, which comes from it, and spUtil before X_API_KEY
        // and the flag checks below.
        mApplication = CustomApplcation.getInstance();
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        image01 = (ImageView) findViewById(R.id.image01);
        mContext = this;
        // This delayed message is what leaves the splash. After 2000 ms GO_WELCOME (first launch)
        // or GO_HOME picks the next screen, whatever the two requests below have returned by then.
        mHandler.sendEmptyMessageDelayed(spUtil.isFristComing() ? GO_WELCOME : GO_HOME, 2000);

        // The version check runs on every launch, logged in or not, and its result is saved for
        // later screens rather than acted on here.
        getApkVersion();

        //开启推送
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.onAppStart();

        //获取科目
        if(spUtil.isLogin()){
            // Subjects need the token and session id headers, so they are fetched only when the
            // stored login flag is set.
            queryStudentSubject();
        }

    }

    /**
     * Posts with token, session id and loginWay headers. A reply is stored only if it starts with
     * "{", has "result" true and a non-empty "obj"; every other outcome shows a toast and leaves
     * studentSubject unchanged.
     */
    public void queryStudentSubject() {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.STUDENT_SUBJECTS)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {

                        @Override public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext,
                                    mContext.getResources().getString(R.string.exception_hint),
                                    Toast.LENGTH_SHORT);
                        }

                        @Override public void onResponse(String response, int id) {
                            Logger.i("queryFacultySubject=" ,response.toString());
                            if (response.length() > 0) {
                                try {
                                    // Only the first character is checked: a reply starting with
                                    // "[" or "<" takes the toast branch, while one that starts
                                    // with "{" but does not parse throws into the catch below,
                                    // which toasts the exception message.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            //获取到obj数据 转化为StudentSubject
                                            if (!jsonObj.getString("obj").equals("")) {
                                                // The whole response, not just "obj", is mapped to
                                                // StudentSubject. A reply with no "obj" key makes
                                                // getString return null, so the equals check above
                                                // throws and lands in the catch.
                                                SharePreferenceUtil.studentSubject = new Gson().fromJson(
                                                        response.toString(), StudentSubject.class);
                                            }
                                        } else {
                                            // With "result" false, the server's own "message" text
                                            // is shown to the user.
                                            CustomToast.ImageToast(mContext, jsonObj.getString(
                                                    "message"),
                                                    Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // Without a network nothing is requested or stored, but the delayed message still
            // moves on to the next screen.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(
                    R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
        }
    }

    @SuppressWarnings("unused")
    private String getVersion() {
        // Stays empty if the package lookup fails; otherwise it is the versionName with a "v"
        // prefix, e.g. versionName 2.3 gives "v2.3".
        String version = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = "v" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 监控/拦截/屏蔽返回按键
     */
    @SuppressWarnings("unused") @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for back, so the press never reaches the default back
        // handling and the splash stays until the delayed message fires.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截、屏蔽 【返回键】
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理消息队列
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        // Each branch starts the next screen with SINGLE_TOP and then finishes the splash, so
        // pressing back on that screen does not return here.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    // The login flag is read again when the message fires, not reused from
                    // onCreate.
                    if (spUtil.isLogin()) {
                        //已登录直接跳到首页
                        Intent intent = new Intent(Splash_Activity.this, MainTabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        //尚未登录跳转到登陆页面
                        Intent intent = new Intent(Splash_Activity.this, MLogin_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }

                    break;

                case GO_WELCOME:
                    // On a first launch the welcome screen opens whatever the login state is.
                    Intent intent2 = new Intent(Splash_Activity.this, WelcomeActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent2);
                    finish();
                    break;
            }
        }
    };

    /** 每次都按默认配置更新资源 */
    @Override public Resources getResources() {
        // Every call resets the configuration to defaults through updateConfiguration, so settings
        // such as the user's font scale are not applied to these resources. The toasts and error
        // strings in the callbacks fetch their text through this method too.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    //获取版本信息
    private void getApkVersion() {
        if (NetUtil.hasNetwork(this)) {
            // Posts fixed appType and deviceType parameters and needs no token, which is why it
            // runs before any login check.
            OkHttpUtils.post().url(HttpConstant.UTIL_APKVERSION)
                    .addParams("appType", "1")
                    .addParams("deviceType", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            CustomToast.ImageToast(Splash_Activity.this,
                                    getResources().getString(R.string.exception_hint),
                                    Toast.LENGTH_SHORT);
                        }

                        @Override public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            String data = jsonObj.getString("obj");
                                            // A missing or empty "obj" leaves the stored version
                                            // record untouched.
                                            if (data != null && !data.equals("")) {
                                                SoftUpdate softUpdate =
                                                        JSON.parseObject(data, SoftUpdate.class);
                                                // Reads the previous record before it is overwritten
                                                // below, so the old and new version strings can be
                                                // compared.
                                                SoftUpdate soft =
                                                        spUtil.getSoftUpdate(Splash_Activity.this);
                                                if (soft != null && soft.getAppv() != null) {
                                                    // Example: stored appv "1.0" and server appv "1.1"
                                                    // clear the ignore flag, so an update the user
                                                    // ignored before does not hide the new one. Equal
                                                    // strings, or no stored record, leave the flag
                                                    // unchanged.
                                                    if (!soft.getAppv().equals(softUpdate.getAppv())) {
                                                        // 版本号不相同，将忽略的设为false
                                                        spUtil.setIsIgnore(false);
                                                    }
                                                }
                                                // Saved even when the version is unchanged, so the
                                                // stored record always matches the latest server
                                                // reply.
                                                spUtil.setSoftUpdate(softUpdate, Splash_Activity.this);
                                            }
                                        } else {
                                            // A false "result" is only logged; no toast is shown
                                            // for version errors.
                                            Logger.i("wendy版本信息"+jsonObj.getString("message"));
                                        }
                                    } else {
                                        // An empty body skips this check and is dropped silently;
                                        // only a non-empty body that does not start with "{" shows
                                        // this toast.
                                        CustomToast.ImageToast(Splash_Activity.this, "请求无结果", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    // A malformed body, or one without "result", leaves the stored version as it was.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            // A missing network is reported with a long toast, and the stored version record stays
            // as it was.
            CustomToast.ImageToast(this,
                    getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
        }

    }

    //==================================友盟页面统计、点、事件===================================================

    /**
     * 友盟统计 （页面）
     */
    @Override public void onResume() {
        super.onResume();
        // Page start and session resume are paired with the page end and pause calls in onPause
        // under the same page name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

}
