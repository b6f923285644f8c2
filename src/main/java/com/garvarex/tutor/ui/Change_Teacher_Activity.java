/*
 * Collects a reason from the parent and posts it, with the classroom id from the launching intent,
 * to the change-teacher endpoint. initView reads the key, builds the progress dialog and binds the
 * views. initLinstener then wires a live character counter and the submit button. Submit trims the
 * text, rejects an empty reason, and calls changeTeacher, which shows the dialog and sends the
 * request. A successful result shows the server message and closes the screen; a failed result
 * with code 401, 402 or 403 opens MLogin_Activity and finishes this screen instead.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
 * 申请更换老师: sends the reason for the classroom of the "classroomId" extra.
 */
public class Change_Teacher_Activity extends Base_SwipeBackActivity {

    private final String mPageName = "Change_Teacher_Activity";
    /**
     * Read once in initView and sent as the "token" header. The session id, by contrast, is read
     * from spUtil again on every request.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog = null;
    private String classroomId = "";
    EditText et_reason;
    TextView tv_hint;
    Button btn_next;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_reason);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        // getStringExtra returns null when the extra is absent, and that null replaces the ""
        // default.
        classroomId = getIntent().getStringExtra("classroomId");
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("申请更换老师", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_reason.setHint("请输入更换老师的原因");
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setText("提交申请");
    }

    @Override
    public void initLinstener() {
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, spaces included, while submit trims it. So three spaces
                // show "3/100" yet are rejected as an empty reason.
                tv_hint.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString().trim();
                if (reason.equals("")) {
                    CustomToast.ImageToast(mContext, "请输入更换老师的原因", Toast.LENGTH_SHORT);
                    return;
                }
                // The request goes out only when isFastDoubleClick() returns true; otherwise the
                // tap does nothing.
                if (isFastDoubleClick()) {
                    changeTeacher(reason);
                }
            }
        });
    }

    private void changeTeacher(String reason) {
        // The dialog is shown only inside the network branch, so the offline path has nothing to
        // dismiss.
        if (NetUtil.hasNetwork(mContext)) {
            myDialog.dialogShow();
            OkHttpUtils.post().url(HttpConstant.CHAGNE_TEACHER)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("classRoomId", classroomId)
                    .addParams("changeReason", reason)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Each callback path dismisses the dialog first, before any toast or
                            // navigation.
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("changeTeacher=", response);
                                try {
                                    // Only a body whose first character is "{" is parsed; any
                                    // other non-empty body gets the generic data-error toast.
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // getBoolean returns a Boolean. If "result" is absent,
                                        // unboxing it throws, and the catch below shows the
                                        // exception message as a toast.
                                        if (jsonObj.getBoolean("result")) {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            AnimFinsh();
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // A code that is not an integer throws here and also
                                                // lands in the catch. Only 401, 402 and 403 lead to
                                                // the login screen; other codes just leave the
                                                // message toast.
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    // SINGLE_TOP reuses a login screen already at the
                                                    // top of the task instead of stacking a new one, and
                                                    // finish() then removes this screen beneath it.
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
                                    // Any parse or conversion failure above ends here, and the
                                    // toast shows the raw exception message.
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the window when the screen closes while a
        // request is still running.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so the analytics page time covers only
        // the time the screen is in front.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
