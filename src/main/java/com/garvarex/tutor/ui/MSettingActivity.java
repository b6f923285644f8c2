/*
 * Settings screen with three actions: open the change-phone screen, open the shared password
 * screen in modify mode, or log out. Logout posts to the server with the stored token and session
 * id while a progress dialog shows. On success clearLogin wipes the stored login, finishes every
 * screen in SharePreferenceUtil.tempActivity and this one, and opens the login screen. A failure
 * that carries code 401, 402 or 403 also goes to the login screen, but clears nothing.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 设置: change phone, change password, log out.
 */
public class MSettingActivity extends Base_SwipeBackActivity implements View.OnClickListener {

    private final String mPageName = "MSettingActivity";
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog = null;
    RelativeLayout rl_modify_phone;
    RelativeLayout rl_modify_pwd;
    Button btn_logout;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_setting);
        // Adds this screen to the static SharePreferenceUtil.modifyPhoneActivity list, which is
        // kept outside this class.
        SharePreferenceUtil.modifyPhoneActivity.add(this);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // The token is read once here, so logout sends the one stored when the screen opened; the
        // session id is read at request time.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("设置", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        rl_modify_phone = (RelativeLayout) findViewById(R.id.rl_modify_phone);
        rl_modify_pwd = (RelativeLayout) findViewById(R.id.rl_modify_pwd);
        btn_logout = (Button) findViewById(R.id.btn_logout);
    }

    @Override
    public void initLinstener() {
        rl_modify_phone.setOnClickListener(this);
        rl_modify_pwd.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks go through only when isFastDoubleClick returns true; otherwise they are dropped
        // before the id check.
        if (!isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_modify_phone:
                startAnimActivity(Modify_Phone_Activity.class);
                break;
            case R.id.rl_modify_pwd:
                Intent intent = new Intent(mContext, MForget_Pwd_Activity.class);
                // The password screen is shared, and fromPage "modify" marks this entry point.
                intent.putExtra("fromPage", "modify");
                startActivity(intent);
                mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_logout:
                loginOut();
                break;
            default:
                break;
        }
    }

    private void loginOut() {
        if (NetUtil.hasNetwork(mContext)) {
            // Both callbacks dismiss this dialog before doing anything else.
            myDialog.dialogShow();
            OkHttpUtils.post().url(HttpConstant.LOGIN_OUT)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            // An empty body only shows a toast and leaves the login in place.
                            if (response.length() > 0) {
                                Logger.i("loginOut=", response);
                                try {
                                    // Only a body whose first character is { is parsed as JSON;
                                    // one that starts with < or [ gets the data-error toast.
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // The server's message is shown in both branches, and only
                                        // a true result clears the login.
                                        if (jsonObj.getBoolean("result")) {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            clearLogin();
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // Example: code "401" opens the login screen and
                                                // closes this one, "500" leaves just the toast, and
                                                // "abc" throws NumberFormatException, which the
                                                // catch below turns into a toast of its message.
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    // SINGLE_TOP reuses a login screen that is already
                                                    // on top of the stack instead of stacking a second
                                                    // one.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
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
            // With no network, no request is sent and the dialog is not shown.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Forgets the login the way Modify_Phone_Activity2 does after a phone change, closes the main
     * tabs and opens the login screen.
     */
    private void clearLogin() {
        // Token, user and session id are overwritten so that later requests no longer carry this
        // login.
        spUtil.setOneyKey("YOUR_API_KEY");
        spUtil.setUser(null);
        spUtil.setSessionId("");
        mCache.clear();
        // Finishes each non-null screen in the shared list and skips null entries.
        for (int i = 0; i < SharePreferenceUtil.tempActivity.size(); i++) {
            if (SharePreferenceUtil.tempActivity.get(i) != null) {
                SharePreferenceUtil.tempActivity.get(i).finish();
            }
        }
        // finish only marks this screen to close, so the login screen can still be started from it
        // right after.
        finish();
        Intent intent = new Intent(MSettingActivity.this, MLogin_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case the screen closes while a request is still running.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics counts only the time this screen is
        // shown.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
