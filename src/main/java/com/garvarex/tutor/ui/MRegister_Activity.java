/*
 * Runs the registration screen: phone, verification code and password fields, a send-code button
 * and a register button. Sending a code validates the phone locally, posts it to CHECK_PHONE, and
 * only when that reply's result is true posts it to SEND_CODE; a successful reply stores sessionid
 * and starts a countdown on the send button. Registering validates all three fields and posts them
 * with the stored token, sessionid and device token; on success it saves token, sessionid and
 * user, finishes each listed login activity and opens MainTabActivity. initView and initLinstener
 * use the views, so loadLayout's binding must come first.
 */
package com.garvarex.tutor.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.User;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.MyCountTimer;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用户注册界面
 */


public class MRegister_Activity extends Base_SwipeBackActivity implements View.OnClickListener {

    /**
     * Passed to both onPageStart and onPageEnd so the analytics page calls in onResume and onPause
     * pair up under one name.
     */
    private final String mPageName = "MRegister_Activity";
    /**
     * Type flags for softinput: only OPENSOFTINPUT shows the keyboard; CLOSESOFTINPUT or any other
     * value hides it.
     */
    private final int OPENSOFTINPUT = 1;
    private final int CLOSESOFTINPUT = 0;


    /**
     * Filled by ButterKnife.bind in loadLayout; they are null before that call.
     */
    @BindView(R.id.et_reg_phone) EditText et_reg_phone;
    @BindView(R.id.et_reg_code) EditText et_reg_code;
    @BindView(R.id.et_reg_pwd) EditText et_reg_pwd;
    @BindView(R.id.btn_login) Button btn_login;
    @BindView(R.id.tv_xieyi) TextView tvXieyi;
    @BindView(R.id.btn_reg_send) TextView btn_reg_send;
    @BindView(R.id.ll_info01) RelativeLayout llInfo01;
    @BindView(R.id.ll_info03) RelativeLayout rlPwd;
    @BindView(R.id.rl_code) RelativeLayout rlCode;
    @BindView(R.id.img_see) ImageView imgSee;

    private MyDialog myDialog = null;

    // 验证码倒计时
    MyCountTimer timeCount = null;
    /**
     * Starts empty, so a registration attempt made before any successful code request sends an
     * empty "sessionid" header.
     */
    String sessionId = "";
    /**
     * Taken from the application in initView; it supplies the stored key and device token and
     * receives the token, sessionid and user after registration.
     */
    protected SharePreferenceUtil spUtil;//创建工具类对象
    /**
     * Read once in initView and sent as the "token" header; a key saved after this point is not
     * picked up by this screen.
     */
    private String X_API_KEY;
    /**
     * Must start false to match the masked transformation set in initView; the img_see click flips
     * it.
     */
    private boolean isSee=false;//密码是否可见


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // spUtil has to be assigned on the previous line before the key can be read from it.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        // softinput uses imm, so it must be set before any touch listener from initLinstener can
        // fire.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("立即注册", R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        et_reg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//否认密码显示方式。开始密文显示
        SpannableString spannableString = new SpannableString(tvXieyi.getText().toString().trim());
        // Colours the text from index 5 to the end of the trimmed string. For example, 12 trimmed
        // characters colour indices 5 to 11. The trimmed text must have at least 5 characters, or
        // the start index would pass the end and setSpan would throw.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_buttom_on)),5,tvXieyi.getText().toString().trim().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        // A running countdown would keep ticking on the send button of a finished screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * The annotation and the view binder both send these four ids to this method; the switch tells
     * them apart.
     */
    @OnClick({R.id.btn_reg_send,R.id.btn_login,R.id.img_see,R.id.tv_xieyi})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg_send://发送验证码按钮
                // Because of short-circuiting, checkPhone runs, and may show a toast, only when
                // isFastDoubleClick returns true. The dialog shown here is dismissed by the
                // callbacks or the offline branch of checkPhone(String).
                if(isFastDoubleClick() && checkPhone()) {
                    myDialog.dialogShow();
                    // This call goes to the one-argument overload, which makes the network
                    // request; the no-argument overload above only validates the field.
                    checkPhone(et_reg_phone.getText().toString().trim());
                }
                break;
            case R.id.btn_login://注册按钮
                if(isFastDoubleClick() && checkPhone_Code()) {
                    // The same trimmed values that checkPhone_Code just checked are sent.
                    userRegister(et_reg_phone.getText().toString().trim(),et_reg_code.getText().toString().trim()
                            ,et_reg_pwd.getText().toString().trim());
                }
                break;
            case R.id.img_see://密码显示
                if (isSee) {
                    isSee = false;
                    et_reg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//密文显示
                    imgSee.setImageResource(R.mipmap.ic_see_see);
                } else {
                    isSee = true;
                    et_reg_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文显示
                    imgSee.setImageResource(R.mipmap.ic_see);
                }
                // Puts the cursor after the last non-blank character. For example, with "abc  "
                // the trimmed length is 3, so the cursor lands at 3. This can never pass the real
                // length.
                et_reg_pwd.setSelection(et_reg_pwd.getText().toString().trim().length());
                break;
            case R.id.tv_xieyi://跳转登录界面
                startAnimActivity(MLogin_Activity.class);
                break;
        }
    }

    /**
     * 检查输入的数据正确性(判断电话、验证码、密码)
     */
    public boolean checkPhone_Code() {
        // Checks run in order: phone, then code, then password. The first failing check shows its
        // toast and the method returns false; later fields are not looked at. Only lengths are
        // checked, not the characters themselves. For example, an 11-character phone with the code
        // "123" stops at the code-format toast.
        boolean result = false;
        String phone = et_reg_phone.getText().toString().trim();
        String code = et_reg_code.getText().toString().trim();
        String pwd = et_reg_pwd.getText().toString().trim();
        if (phone.equals("")) {
            CustomToast.ImageToast(this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!phone.equals("") && phone.length() != 11) {
            CustomToast.ImageToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else if (code.equals("")) {
            CustomToast.ImageToast(this, "验证码不能为空", Toast.LENGTH_SHORT);
        } else if (!code.equals("") && code.length() != 4) {
            CustomToast.ImageToast(this, "验证码格式不正确", Toast.LENGTH_SHORT);
        }else if (pwd.equals("")){
            CustomToast.ImageToast(this, "密码不能为空", Toast.LENGTH_SHORT);
        }else if (!pwd.equals("") && (pwd.length() < 6 || pwd.length() > 18)){
            CustomToast.ImageToast(this, "密码长度是（6-18位数字、字母）", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查输入的数据正确性(判断电话)
     */
    public boolean checkPhone() {
        // Uses the same two phone rules as the start of checkPhone_Code: the field must not be
        // empty and its trimmed length must be exactly 11.
        boolean result = false;
        String phone = et_reg_phone.getText().toString().trim();
        if (phone.equals("")) {
            CustomToast.ImageToast(this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!phone.equals("") && phone.length() != 11) {
            CustomToast.ImageToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void initLinstener() {
        // Each touch listener returns false, so the EditText still handles the touch itself
        // (focus, cursor) after the keyboard is requested.
        et_reg_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_phone.setFocusableInTouchMode(true);
                softinput(et_reg_phone, OPENSOFTINPUT);
                return false;
            }
        });
        et_reg_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_code.setFocusableInTouchMode(true);
                softinput(et_reg_code, OPENSOFTINPUT);
                return false;
            }
        });
        et_reg_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_pwd.setFocusableInTouchMode(true);
                softinput(et_reg_pwd, OPENSOFTINPUT);
                return false;
            }
        });
        // A field's frame is highlighted only while it is focused and non-empty. On losing focus
        // it is reset only if empty, so a filled field keeps its highlight.
        et_reg_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!et_reg_phone.getText().toString().trim().isEmpty()) {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    } else {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    if (et_reg_phone.getText().toString().trim().isEmpty()) {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });
        et_reg_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!et_reg_pwd.getText().toString().trim().isEmpty()) {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    } else {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    if (et_reg_pwd.getText().toString().trim().isEmpty()) {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });
        et_reg_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!et_reg_code.getText().toString().trim().isEmpty()) {
                        rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    } else {
                        rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    if (et_reg_code.getText().toString().trim().isEmpty()) {
                        rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });
        // Uses the untrimmed length s.length(), unlike the focus listeners, which trim. The send
        // button takes its active style only at exactly 11 characters; 10 or 12 characters keep it
        // grey. The style does not disable clicks, so checkPhone still guards the request.
        et_reg_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied phone field also greys its frame here, even while the field still has
                // focus.
                if (s.length() == 0) {
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setTextColor(getResources().getColor(R.color.text_more_color));
                } else {
                    if (s.length() == 11) {
                        btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_49c5db_shape));
                        btn_reg_send.setTextColor(getResources().getColor(R.color.text_white));
                    } else {
                        btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                        btn_reg_send.setTextColor(getResources().getColor(R.color.text_more_color));
                    }
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                }
            }
        });
        et_reg_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password and code watchers only toggle their frames: non-empty is
                // highlighted, empty is grey.
                if (s.length() > 0) {
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                }
            }
        });
        et_reg_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                }
            }
        });
    }

    /**
     * Assigned in initView and used only by softinput.
     */
    InputMethodManager imm;

    // 打开/关闭软键盘
    @Override
    public void softinput(EditText editText, int type) {
        if (type == OPENSOFTINPUT) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 检查手机号是否存在
     */
    private void checkPhone(final String phone) {
        // The offline branch also dismisses the dialog opened in onClick, because no callback will
        // run to do it.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post()//
                    .url(HttpConstant.CHECK_PHONE)//
                    .addParams("loginName",phone)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismissed before the reply is parsed, so every outcome below,
                            // including a parse failure, leaves the dialog closed.
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("response12=", response.toString());
                                try {
                                    // Only replies beginning with "{" are parsed. The length check
                                    // above guarantees substring(0, 1) has a character to take.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // getBoolean returns a Boolean. If "result" is missing,
                                        // unboxing null throws, and the catch below turns that
                                        // into the data-error toast.
                                        if (jsonObj.getBoolean("result")) {
                                            // The dialog is already closed here, and
                                            // getCodeFromServer does not show it again, so the
                                            // second request runs without it.
                                            getCodeFromServer(phone);
                                        } else {
                                            CustomToast.ImageToast(MRegister_Activity.this,jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, "数据异常请稍后再试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }

    }

    /**
     * 获取验证码
     */
    private void getCodeFromServer(String phone) {
        // Unlike checkPhone(String), the offline branch here does not dismiss the dialog, because
        // the caller already did so in its response callback.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post()//
                    .url(HttpConstant.SEND_CODE)//
                    .addParams("phone", phone)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // sessionid is stored only from a successful reply, so a
                                        // failed one keeps the last code's. userRegister later
                                        // sends the value stored last as the "sessionid" header.
                                        if (jsonObj.getBoolean("result")) {
                                            sessionId = jsonObj.getString("sessionid");
                                            CustomToast.ImageToast(MRegister_Activity.this,jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            btn_reg_send.setFocusable(false);
                                            // Cancelling the previous timer keeps two countdowns
                                            // from driving the same button when a code is
                                            // requested again.
                                            if (timeCount != null) {
                                                timeCount.cancel();
                                            }
                                            timeCount = new MyCountTimer(btn_reg_send,getResources().getColor(R.color.text_white),
                                                    getResources().getColor(R.color.text_white),60);
                                            timeCount.start();
                                        } else {
                                            CustomToast.ImageToast(MRegister_Activity.this,jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, "数据异常请稍后再试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * 用户注册
     */
    private void userRegister(final String phone, String code, String pwd) {
        if (NetUtil.hasNetwork(mContext)) {
            // The "loginWay" and "formState" values are fixed. The token comes from X_API_KEY as
            // read in initView, and the sessionid comes from the last successful SEND_CODE reply.
            PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                    .url(HttpConstant.REGISTER)//
                    .addHeader("token",X_API_KEY)
                    .addHeader("sessionid", sessionId)
                    .addHeader("loginWay", "3")
                    .addHeader("deviceToken", spUtil.getDeviceToken())
                    .addParams("loginName",phone)
                    .addParams("yzm",code)
                    .addParams("password",pwd)
                    .addParams("formState","0")
                    ;
            // No dialog is shown for this request, so repeated taps are held back only by the
            // isFastDoubleClick check in onClick.
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response.length() > 0) {
                        try {
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                if (jsonObj.getBoolean("result")) {
                                    String token = jsonObj.getString("token");
                                    // Token and sessionid are saved only when present and
                                    // non-empty, so an empty value leaves the previously stored
                                    // one in place.
                                    if (token != null && !token.equals("")) {
                                        spUtil.setOneyKey(token);//保存 token
                                    }
                                    String sessin = jsonObj.getString("sessionid");
                                    if (sessin != null && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);//保存sessionid
                                    }
                                    String data = jsonObj.getString("obj");
                                    // Without a non-empty "obj" the user is not saved and the
                                    // screen stays open with an error toast, even though result
                                    // was true.
                                    if (data != null && !data.equals("")) {
                                        User user = JSON.parseObject(data, User.class);
                                        spUtil.setUser(user);//注册成功后保存用户信息
                                        CustomToast.ImageToast(MRegister_Activity.this,jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // Finishes each non-null activity held in the static
                                        // loginActivity list, with a slide-out animation; null
                                        // entries are skipped.
                                        for (int j = 0; j < SharePreferenceUtil.loginActivity.size(); j++) {
                                            if (SharePreferenceUtil.loginActivity.get(j) != null) {
                                                SharePreferenceUtil.loginActivity.get(j).finish();
                                                SharePreferenceUtil.loginActivity.get(j).overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
                                            }
                                        }
                                        // finish only schedules this screen's close, so the
                                        // analytics sign-in and the startActivity below still run
                                        // from this callback.
                                        finish();
                                        // user.getId() comes from the parsed "obj" and is used as
                                        // the analytics sign-in id.
                                        MobclickAgent.onProfileSignIn(user.getId());
                                        Intent intent = new Intent(MRegister_Activity.this, MainTabActivity.class);
                                        // SINGLE_TOP makes an existing MainTabActivity at the top
                                        // of the task receive the intent instead of a new copy
                                        // being created.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else {
                                        CustomToast.ImageToast(MRegister_Activity.this, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    CustomToast.ImageToast(MRegister_Activity.this,jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Shows the exception's own message, which is not one of the fixed
                            // hint strings used in the other branches.
                            CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        }else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
