/*
 * Runs the second step of a password reset: the user enters a new password twice, can unmask
 * either field, and submits it for the phone number passed in through the intent. initView must
 * run before initLinstener, because the listeners use the fields and layouts that initView looks
 * up. On submit, checkPwd gates findPwd, which posts the trimmed password with the phone as login
 * name. On a successful reply it finishes every screen held in SharePreferenceUtil.findPwdActivity
 * and then itself. Throughout, field backgrounds follow focus and text changes, and page-view
 * analytics bracket onResume and onPause.
 */
package com.garvarex.tutor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

//忘记密码2
public class MForget_Pwd_Activity2 extends Base_SwipeBackActivity implements View.OnClickListener {

    /**
     * Passed to both onPageStart and onPageEnd, so the analytics agent sees one matching start and
     * end for this page.
     */
    private final String mPageName = "MForget_Pwd_Activity2";
    private final int OPENSOFTINPUT = 1; //打开软键盘

    private final int CLOSESOFTINPUT = 0; //关闭软键盘
    private MyDialog myDialog = null;

    private EditText et_reg_pwd; //密码设置
    private EditText et_reg_pwd2; //密码设置

    /**
     * Wrappers around the two password fields; their background shows whether the matching field
     * holds text.
     */
    RelativeLayout ll_info01;
    RelativeLayout ll_info02;

    ImageView imgSee;
    ImageView imgSee2;

    private Button btn_login; // 完成按钮

    InputMethodManager imm;

    String phone = ""; // 手机号

    /**
     * False means the field is masked. Each tap on the matching eye icon flips it, and both start
     * masked.
     */
    private boolean isSee =false;
    private boolean isSee2 =false;

    /*头部*/
    protected SharePreferenceUtil spUtil;// 全局SharedPre

    /**
     * Read once in initView and sent as the "token" header of the reset request, so a key stored
     * later is not picked up by this screen.
     */
    private String X_API_KEY; // 头文件验证


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_forget_pwd2);
    }

    @Override
    public void initView() {
        /*头部*/
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        // The header's back arrow goes through AnimFinsh rather than a plain finish.
        common_actionbar.setTitleAndLeftImageButton(
                "重置密码", R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {

                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });

        et_reg_pwd = (EditText) findViewById(R.id.et_reg_pwd);
        et_reg_pwd2 = (EditText) findViewById(R.id.et_reg_pwd2);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        ll_info01=(RelativeLayout)findViewById(R.id.ll_info01);
        ll_info02=(RelativeLayout)findViewById(R.id.ll_info02);

        imgSee=(ImageView)findViewById(R.id.img_see);
        imgSee2=(ImageView)findViewById(R.id.img_see2);
        imgSee.setOnClickListener(this);
        imgSee2.setOnClickListener(this);

        // getStringExtra returns null when the extra is absent, which replaces the "" default;
        // this value becomes the loginName parameter.
        phone = getIntent().getStringExtra("phone");


    }

    @Override
    public void onClick(View v) {
        // Submitting sends nothing unless checkPwd passes. The analytics event is recorded even
        // when findPwd finds no network or the server refuses the change.
        switch (v.getId()) {
            case R.id.btn_login:
                if(checkPwd()){
                    findPwd(et_reg_pwd.getText().toString().trim());
                    MobclickAgent.onEvent(mContext, "parentCountID", "修改密码完成按钮");
                }


                break;

            case R.id.img_see:
                // Masked to visible shows plain text and the open-eye icon; visible to masked
                // restores dots and the other icon.
                if(isSee){
                    isSee=false;
                    et_reg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgSee.setImageResource(R.mipmap.ic_see_see);
                }else{
                    isSee=true;
                    et_reg_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgSee.setImageResource(R.mipmap.ic_see);
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end. The trimmed length is used, so for "abc123 " the cursor lands at 6, before
                // the trailing space.
                et_reg_pwd.setSelection(et_reg_pwd.getText().toString().trim().length());
                break;
            // Same toggle as above, but for the confirmation field, with its own flag and icon.
            case R.id.img_see2:
                if(isSee2){
                    isSee2=false;
                    et_reg_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgSee2.setImageResource(R.mipmap.ic_see_see);
                }else{
                    isSee2=true;
                    et_reg_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgSee2.setImageResource(R.mipmap.ic_see);
                }
                et_reg_pwd2.setSelection(et_reg_pwd2.getText().toString().trim().length());
                break;

            default:
                break;

        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. Both
     * values are trimmed and must be 6 to 18 characters long. "abc12" fails on length (5),
     * "abc123" passes, and "  abc123  " trims to 6 and also passes. Only length is checked, not
     * which characters are used.
     */
    public boolean checkPwd() {
        String newPwd = et_reg_pwd.getText().toString().trim();
        String confirmPwd = et_reg_pwd2.getText().toString().trim();
        if (newPwd.equals("")) {
            CustomToast.ImageToast(this, "新密码不能为空",Toast.LENGTH_SHORT);
            return false;
        } else if (!newPwd.equals("")&&(newPwd.length()<6||newPwd.length()>18)) {
            CustomToast.ImageToast(this, "密码长度是（6-18位数字、字母）",Toast.LENGTH_SHORT);
            return false;
        }
        else if (confirmPwd.equals("")) {
            CustomToast.ImageToast(this, "确认密码不能为空",Toast.LENGTH_SHORT);
            return false;
        }
        else if (!confirmPwd.equals("")&&(confirmPwd.length()<6||confirmPwd.length()>18)) {
            CustomToast.ImageToast(this, "确认密码长度是（6-18位数字、字母）",Toast.LENGTH_SHORT);
            return false;
        }
        else if(!newPwd.equals(confirmPwd))
        {
            CustomToast.ImageToast(this, "两次输入密码不一致",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


	/*post方法提交新密码*/
    private void findPwd(final String password) {
        // When no network is reported, only a long toast is shown and no request is made.
        if (NetUtil.hasNetwork(mContext)) {
            // Sends the phone and the trimmed password as form parameters, plus the cached key as
            // the token header and a fixed loginWay header.
            OkHttpUtils.post()
                    .url(HttpConstant.FINDPWD_APP)
                    .addHeader("token", X_API_KEY)
                    .addHeader("loginWay","3")
                    .addParams("loginName", phone)
                    .addParams("password", password)
                    .build()
                    .execute(
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e,int id) {

                                    // Transport-level failures show the generic exception hint
                                    // string, whatever the cause.
                                    CustomToast.ImageToast(mContext,getResources().getString(R.string.exception_hint),Toast.LENGTH_SHORT);

                                }

                                @Override
                                public void onResponse(String response,int id) {
                                    // An empty body shows a "no result" toast without any parsing.
                                    if (response.length() > 0) {
                                        Logger.i("response=",response.toString());
                                        try {
                                            // Only a body starting with "{" is parsed as JSON. Any
                                            // other text gets the generic data-error toast. The
                                            // length check above keeps substring(0, 1) in range.
                                            if (response.toString().substring(0, 1).equals("{")) {

                                                JSONObject jsonObj = JSONObject
                                                        .parseObject(response);
                                                // The reply must carry a boolean "result"; the
                                                // server's "message" is shown whether it is true or
                                                // false.
                                                if (jsonObj.getBoolean("result")) {

                                                    CustomToast.ImageToast(MForget_Pwd_Activity2.this,jsonObj.getString("message"),Toast.LENGTH_SHORT);
                                                    // Success closes each non-null screen held in the
                                                    // shared list with a slide-out animation, so the
                                                    // whole reset flow is dismissed together.
                                                    for(int j=0;j<SharePreferenceUtil.findPwdActivity.size();j++){

                                                        if(SharePreferenceUtil.findPwdActivity.get(j)!=null){
                                                            SharePreferenceUtil.findPwdActivity.get(j).finish();
                                                            SharePreferenceUtil.findPwdActivity.get(j).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                                        }
                                                    }
                                                    // This screen finishes last, after the earlier
                                                    // screens in the list.
                                                    finish();

                                                } else {
                                                    // On refusal the screen stays open with the fields
                                                    // intact, so the user can edit and submit again.
                                                    CustomToast.ImageToast(MForget_Pwd_Activity2.this,  jsonObj.getString("message"),Toast.LENGTH_SHORT);
                                                }
                                            } else {
                                                CustomToast.ImageToast(mContext,"返回数据出错，请重试",Toast.LENGTH_SHORT);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            CustomToast.ImageToast(mContext, e.getMessage(),Toast.LENGTH_SHORT);
                                        }

                                    } else {
                                        CustomToast.ImageToast(mContext,"请求无结果",Toast.LENGTH_SHORT);
                                    }



                                }
                            });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),Toast.LENGTH_LONG);
        }


    }

    @Override
    public void initLinstener() {

        // Returning false leaves the touch to the EditText itself, so cursor placement and focus
        // still work after the keyboard is requested.
        et_reg_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_pwd.setFocusableInTouchMode(true);
                softinput(et_reg_pwd, OPENSOFTINPUT);
                return false;
            }
        });

        et_reg_pwd2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_pwd2.setFocusableInTouchMode(true);
                softinput(et_reg_pwd2, OPENSOFTINPUT);
                return false;

            }
        });

        // On focus gain the wrapper is highlighted only if the trimmed text is non-empty,
        // otherwise it gets the grey shape.
        et_reg_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(!et_reg_pwd.getText().toString().trim().isEmpty()){
                        ll_info01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    }else{
                        ll_info01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }

                } else {
                    // On focus loss a non-empty field keeps whatever background it had; only an
                    // empty field is reset to grey.
                    if(et_reg_pwd.getText().toString().trim().isEmpty()){
                        ll_info01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }


                }

            }
        });

        // Same focus rule as the first field, applied to the confirmation field and its wrapper.
        et_reg_pwd2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(!et_reg_pwd2.getText().toString().trim().isEmpty()){
                        ll_info02.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    }else{
                        ll_info02.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }

                } else {
                    if(et_reg_pwd2.getText().toString().trim().isEmpty()){
                        ll_info02.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    }

                }


            }
        });


        // Uses the untrimmed length, unlike the focus listener: "   " is highlighted here but
        // turns grey when the field next gains focus.
        et_reg_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    ll_info01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    ll_info01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));

                }
            }
        });

        // Same text rule as the first field, for the confirmation field and its wrapper.
        et_reg_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    ll_info02.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    ll_info02.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                }
            }
        });

    }

        /*
         * 打开或关闭软键盘
         */
    @Override
    public void softinput(EditText editText, int model) {
        // Only OPENSOFTINPUT (1) shows the keyboard. Any other value, CLOSESOFTINPUT (0) included,
        // hides it using the field's window token.
        if (model == OPENSOFTINPUT) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must pair with onPageEnd in onPause under the same name, or the page visit is not
        // closed.
        MobclickAgent.onPageStart(mPageName); //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);//统计页面
    }

}
