/*
 * Login screen that validates a phone number and password and posts them to the login endpoint,
 * then stores the returned token, session id and user before opening the main tab screen.
 * loadLayout sets the layout, initView binds the views and loads spUtil and X_API_KEY, and
 * initLinstener attaches listeners that depend on both. Every bound click arrives in onClick. For
 * the login button, onClick runs checkPhone_pwd, requires the stored agreement flag, then calls
 * userLogin. The userLogin callback writes its results into spUtil and leaves the screen on
 * success.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so all of the binder's click listeners can forward into one
 * onClick.
 */
public class MLogin_Activity extends Base_SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.ll_info01)
    RelativeLayout llInfo01;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.img_see)
    ImageView imgSee;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_account_login)
    LinearLayout llAccountLogin;
    @BindView(R.id.tv_find_pwd)
    TextView tvFindPwd;
    @BindView(R.id.tv_zhuce)
    TextView tvZhuce;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.cb_yes)
    CheckBox cbYes;
    @BindView(R.id.tv_user1)
    TextView tvUser1;
    @BindView(R.id.tv_user2)
    TextView tvUser2;

    /**
     * Sent as the token header on login. It is assigned only in initView, so a token saved by a
     * successful login is not picked up here until initView runs again.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    /**
     * The same string goes to the analytics start and end calls in onResume and onPause, so the
     * two calls pair up.
     */
    private final String mPageName = "MLogin_Activity";
    /**
     * True while the password is shown as plain text. It starts false to match the password
     * transformation set in initView.
     */
    private boolean isSee = false;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_login);
        // Adds this activity to a static list held by SharePreferenceUtil.
        SharePreferenceUtil.loginActivity.add(this);
    }

    @Override
    public void initView() {
        // 将View注解到Butterknife
        ButterKnife.bind(this);
        // spUtil must be set here before the listeners in initLinstener and userLogin use it.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        etLoginPwd.setTransformationMethod(PasswordTransformationMethod
                .getInstance());// 设置输入密码方式

        // Stores false through setFristComing every time initView runs.
        spUtil.setFristComing(false);
    }

    @Override
    public void initLinstener() {

        // The checkbox writes straight to preferences. btn_login reads the stored flag, not the
        // checkbox state, before logging in.
        cbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                spUtil.setUserAgreement(isChecked);
            }
        });
        etLoginPwd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the EditText's own handling, so focus and
                // cursor placement still happen after softinput is called.
                etLoginPwd.setFocusableInTouchMode(true);
                //弹出软键盘，并打开。
                softinput(etLoginPwd, 1);
                return false;
            }
        });
        etLoginPhone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etLoginPhone.setFocusableInTouchMode(true);
                //弹出软键盘，并打开。
                softinput(etLoginPhone, 1);
                return false;
            }
        });
        // On gaining focus, the row is highlighted only if the phone box has non-blank text;
        // otherwise it gets the plain shape. On losing focus it is reset only when blank, so a
        // filled box keeps its highlight.
        etLoginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!etLoginPhone.getText().toString().trim().isEmpty()) {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    } else {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    if (etLoginPhone.getText().toString().trim().isEmpty()) {
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });
        // Same focus rule for the password row.
        etLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!etLoginPwd.getText().toString().trim().isEmpty()) {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    } else {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    if (etLoginPwd.getText().toString().trim().isEmpty()) {
                        rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the raw length, not the trimmed one. A box holding only spaces is styled as
                // filled here, while the focus listener treats it as empty.
                if (editable.length() == 0) {
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                } else {
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                }
            }
        });
        etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same length rule for the password row, with the branches written in reverse
                // order.
                if (editable.length() > 0) {
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    rlPwd.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * The listed ids match the seven views the binder wires, and each case below handles one of
     * them.
     */
    @OnClick({R.id.btn_login, R.id.img_see, R.id.tv_close, R.id.tv_user1, R.id.tv_user2, R.id.tv_find_pwd, R.id.tv_zhuce})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Calling overridePendingTransition right after finish makes the close animation
                // apply to leaving this screen.
                finish();
                overridePendingTransition(R.anim.activity_open01, R.anim.activity_close01);
                break;

            case R.id.img_see:
                // Toggles the mask. For example, with isSee false it becomes true,
                // HideReturnsTransformationMethod shows the characters, and the icon changes to
                // ic_see; a second tap reverses this.
                if (isSee) {
                    isSee = false;
                    //设置输入密码方式
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    imgSee.setImageResource(R.mipmap.ic_see_see);
                } else {
                    isSee = true;
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    imgSee.setImageResource(R.mipmap.ic_see);
                }
                //因为设置 了输入框为指定的密码输入格式后，光标会在整个输入框的起始位置，所以要重新设置光标
                etLoginPwd.setSelection(etLoginPwd.getText().toString().trim().length());
                break;

            case R.id.tv_user1:
                // Both agreement links open Guide_Activity with a url and a title extra.
                // SINGLE_TOP reuses Guide_Activity only when it is already on top of the stack.
                Intent intent = new Intent(mContext, Guide_Activity.class);
                intent.putExtra("url", HttpConstant.local("http://agreements.example:9082/agreement/userAgreement/index.html"));
                intent.putExtra("title", "用户协议");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                break;
            case R.id.tv_user2:
                Intent intent1 = new Intent(mContext, Guide_Activity.class);
                intent1.putExtra("url", HttpConstant.local("http://agreements.example:9082/agreement/policyAgreement/index.html"));
                intent1.putExtra("title", "隐私政策");
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent1);
                break;
            case R.id.tv_find_pwd:
                // Proceeds only when isFastDoubleClick() returns true, the same guard used for
                // registration and login.
                if (isFastDoubleClick()) {
                    Intent i3 = new Intent(MLogin_Activity.this, MForget_Pwd_Activity.class);
                    i3.putExtra("fromPage", "login");
                    i3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i3);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }

                break;
            case R.id.tv_zhuce:
                if (isFastDoubleClick()) {
                    Intent i3 = new Intent(MLogin_Activity.this, MRegister_Activity.class);
                    i3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i3);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }

                break;


            case R.id.btn_login:
                if (isFastDoubleClick()) {
                    // Login runs only when checkPhone_pwd passes and the stored agreement flag is
                    // set. Otherwise a toast asks the user to accept the user agreement and
                    // privacy policy.
                    if (checkPhone_pwd() == true) {
                        if (spUtil.isUserAgreement()) {//已同意
                            userLogin(etLoginPhone.getText().toString().trim(), etLoginPwd.getText().toString().trim());
                        } else {
                            CustomToast.ImageToast(this, "请您同意《用户协议》和《隐私政策》，否则将无法使用示例产品。", Toast.LENGTH_SHORT);
                        }

                    }
                }
                break;

        }
    }

    /*检查输入*/
    public boolean checkPhone_pwd() {
        // Checks run in order and stop at the first failure, each showing one toast: empty phone,
        // phone length not 11, empty password, password length outside 6 to 18. For example, the
        // 10-character phone 1381234567 returns false with the format toast, whatever the password
        // is.
        boolean result = false;
        String phone = etLoginPhone.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();

        if (phone.equals("")) {
            CustomToast.ImageToast(this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (phone.length() != 11) {
            CustomToast.ImageToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else if (pwd.equals("")) {
            CustomToast.ImageToast(this, "密码不能为空", Toast.LENGTH_SHORT);
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            CustomToast.ImageToast(this, "密码为6-18位数字和字母", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    private void userLogin(String phone, String pwd) {
        Logger.i("phone=" + phone + " deviceToken=" + spUtil.getDeviceToken());
        // Without a network nothing is sent, and the network-unavailable string is shown as a long
        // toast.
        if (NetUtil.hasNetwork(mContext)) {
            // Posts loginName and password as form parameters, with the token, sessionid,
            // loginWay=3 and deviceToken headers.
            OkHttpUtils.post().url(HttpConstant.LOGINAPP)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addHeader("deviceToken", spUtil.getDeviceToken())
                    .addParams("loginName", phone)
                    .addParams("password", pwd)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Request failures show the exception message as a long toast.
                    e.printStackTrace();
                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_LONG);
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty body shows a no-result toast. A length above 0 guarantees that
                    // substring(0, 1) below has a character to read.
                    if (response.length() > 0) {
                        Logger.i("response=", response.toString());
                        try {

                            // Only a body starting with { is parsed as JSON; anything else gets
                            // the retry toast.
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                // getBoolean returns a Boolean. A missing result field unboxes
                                // null and throws, and the catch below turns that into a toast.
                                boolean result = jsonObj.getBoolean("result");
                                if (result) {
                                    final String token = jsonObj.getString("token");
                                    // Token and session id are saved only when present and
                                    // non-empty, so stored values survive a response that lacks
                                    // them.
                                    if (null != token && !token.equals("")) {
                                        spUtil.setOneyKey(token);
                                    }
                                    final String sessin = jsonObj.getString("sessionid");
                                    if (null != sessin && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);
                                    }
                                    final String data = jsonObj.getString("obj");
                                    // A missing obj yields null, so data.equals throws and lands
                                    // in the catch. An empty string gets the retry toast.
                                    if (!data.equals("")) {
                                        User user = JSON.parseObject(data, User.class);
                                        // The user is stored before MainTabActivity starts.
                                        spUtil.setUser(user);
                                        CustomToast.ImageToast(MLogin_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // Reports the sign-in to analytics under the user's id.
                                        MobclickAgent.onProfileSignIn(user.getId());
                                        Intent i = new Intent(MLogin_Activity.this, MainTabActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(i);
                                        // Finishing removes the login screen, so back from the
                                        // main screen does not return here.
                                        finish();
                                    } else {
                                        CustomToast.ImageToast(MLogin_Activity.this, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // When result is false, the server's message is shown as is.
                                    CustomToast.ImageToast(MLogin_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any parse or field error ends here and shows its exception message.
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                        }

                    } else {
                        CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.
                    network_is_not_available), Toast.LENGTH_LONG);
        }
    }

}
