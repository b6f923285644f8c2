/*
 * Runs the first step of changing the account's phone number. The user enters an 11-character
 * number and asks for a verification code, then submits a 4-character code. Asking for a code
 * first posts the number to CHECK_PHONE, and only a false "result" there leads on to SEND_CODE,
 * whose reply supplies sessionId. Submitting posts the number, the code and that session id to
 * CHECK_CODE, and a true result opens Modify_Phone_Activity2. Requests run asynchronously through
 * OkHttpUtils, and their callbacks close the shared loading dialog and report problems with
 * toasts.
 */
package com.garvarex.tutor.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.MyCountTimer;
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
 * 更改手机号
 */

public class Modify_Phone_Activity extends Base_SwipeBackActivity implements View.OnClickListener {
    /**
     * Set from mApplication in initView and used there once, to read X_API_KEY.
     */
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    private final String mPageName = "Modify_Phone_Activity";
    InputMethodManager imm;
    RelativeLayout llInfo01, rlCode;
    /**
     * Status values passed to softinput: OPENSOFTINPUT shows the keyboard, and any other value
     * hides it.
     */
    private final int OPENSOFTINPUT = 1, CLOSESOFTINPUT = 0;
    private EditText et_reg_phone, et_reg_code;
    private TextView btn_reg_send;
    private Button btn_login;
    /**
     * Built in initView, so onClick and every callback here depend on initView having run first.
     */
    private MyDialog myDialog = null;
    String sessionId = "";

    @Override
    public void loadLayout() {
        // Inflates the layout that initView later searches with findViewById, so this must run
        // before initView.
        setContentView(R.layout.activity_modify_phone);
        // Adds this instance to the modifyPhoneActivity collection that SharePreferenceUtil holds
        // statically, so it can be reached from outside this activity.
        SharePreferenceUtil.modifyPhoneActivity.add(this);
    }

    @Override
    public void initView() {
        // spUtil has to be assigned before getOneyKey is read from it on the next line.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);

        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        // Created once and shared by all three request flows, which show or dismiss this same
        // instance.
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        // The left header button closes the screen through AnimFinsh instead of calling finish
        // directly.
        common_actionbar.setTitleAndLeftImageButton("更换手机号", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        et_reg_phone = (EditText) findViewById(R.id.et_reg_phone);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        btn_reg_send = (TextView) findViewById(R.id.btn_reg_send);
        // Both buttons report to onClick in this class, which tells them apart by view id.
        btn_reg_send.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        llInfo01 = (RelativeLayout) findViewById(R.id.ll_info01);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);

    }

    @Override
    public void onClick(View v) {
        // Each branch validates the fields before any request, so a request is made only for input
        // that passed checkPhone or checkPhone_Code.
        switch (v.getId()) {
            case R.id.btn_reg_send://获取验证码
                // Work goes on only when isFastDoubleClick returns true; otherwise the tap is
                // dropped with no toast.
                if (isFastDoubleClick()) {
                    if (checkPhone()) {
                        // The dialog is shown only after validation passes, so a rejected number
                        // never leaves it open.
                        myDialog.dialogShow();
                        checkPhoneIsExit(et_reg_phone.getText().toString().trim());
                    }
                }
                break;
            case R.id.btn_login:
                if (isFastDoubleClick()) {
                    if (checkPhone_Code()) {
                        // No dialog is shown for this request, though its callbacks still dismiss
                        // the shared one.
                        checkCode(et_reg_phone.getText().toString().trim(), et_reg_code.getText().toString().trim());
                    }
                }
                break;
        }
    }

    //检查手机号是否注册
    private void checkPhoneIsExit(final String phone) {
        // Without a network no request is made; the loading dialog is closed and the toast is shown.
        if (NetUtil.hasNetwork(mContext))
            OkHttpUtils.post().url(HttpConstant.CHECK_PHONE).
                    addParams("phone", phone)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    myDialog.dialogDismiss();
                    // Checking the length first keeps substring(0, 1) from throwing on an empty
                    // body. A body that does not start with "{" is turned away before parsing.
                    if (response.length() > 0) {
                        Logger.i("response=", response.toString());
                        try {
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                // getBoolean returns a Boolean, so a reply without "result" fails
                                // on unboxing and lands in the catch with the generic data-error
                                // toast. A true result shows a toast saying the number is not
                                // registered, and no code is requested.
                                if (!jsonObj.getBoolean("result")) {
                                    // The dialog was already dismissed above, so the code request
                                    // runs with no loading dialog.
                                    getCodeFromServer(phone);
                                } else {
                                    CustomToast.ImageToast(Modify_Phone_Activity.this, "该手机号未注册", Toast.LENGTH_SHORT);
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
        else {
            // Without this dismiss, the dialog opened in onClick would stay up, because no
            // callback will run.
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    //校验验证码
    private void checkCode(String phone, String yzm) {
        // Same reply handling as checkPhoneIsExit: length check, then a leading "{", then a parse
        // inside try.
        if (NetUtil.hasNetwork(mContext))
            OkHttpUtils.post().url(HttpConstant.CHECK_CODE).
                    addHeader("sessionid", sessionId)
                    .addParams("phone", phone)
                    .addParams("yzm", yzm).build()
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
                                Logger.i("response=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);

                                        // Only a true "result" moves on. A false one shows the
                                        // server's "message" text, and the user stays here to fix
                                        // the code.
                                        if (jsonObj.getBoolean("result")) {
                                            Intent intent = new Intent(Modify_Phone_Activity.this, Modify_Phone_Activity2.class);
                                            // The number is read from the field again when the
                                            // reply arrives and is passed on as the "phone" extra.
                                            intent.putExtra("phone", et_reg_phone.getText().toString().trim());
                                            // FLAG_ACTIVITY_SINGLE_TOP reuses
                                            // Modify_Phone_Activity2 if it is already on top, so
                                            // repeated successes do not stack copies.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            // Called right after startActivity so that the slide
                                            // animation applies to this transition.
                                            mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                                        } else {
                                            CustomToast.ImageToast(Modify_Phone_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
        else
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
    }

    //向服务器获取验证码
    private void getCodeFromServer(String phone) {
        // The no-network branch does not touch the dialog, since checkPhoneIsExit dismissed it
        // before calling here.
        if (NetUtil.hasNetwork(mContext))
            OkHttpUtils.post().url(HttpConstant.SEND_CODE).
                    addParams("phone", phone)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    myDialog.dialogDismiss();
                    if (response.length() > 0) {
                        Logger.i("response=", response.toString());
                        try {
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                // The session id is stored only from a successful send, so a
                                // refused request keeps the last code's. checkCode sends it back
                                // as the "sessionid" header, which ties verification to the latest
                                // code sent; until one is, the field's initial value is sent.
                                if (jsonObj.getBoolean("result")) {
                                    sessionId = jsonObj.getString("sessionid");
                                    CustomToast.ImageToast(Modify_Phone_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                    // The send button is made non-focusable, and a MyCountTimer
                                    // bound to it is started with two white colours and a count of
                                    // 60. This happens only after a successful send.
                                    btn_reg_send.setFocusable(false);
                                    MyCountTimer timeCount = new MyCountTimer(btn_reg_send, getResources().getColor(R.color.text_white), getResources().getColor(R.color.text_white), 60);
                                    timeCount.start();

                                } else {
                                    // On a refused send, no timer starts and sessionId is left as
                                    // it was.
                                    CustomToast.ImageToast(Modify_Phone_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
        else
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast. For
     * example, the phone "1380000000" (10 characters) gives the format toast, and the code is
     * never checked.
     */
    public boolean checkPhone_Code() {
        boolean bRet = false;
        String sTel = et_reg_phone.getText().toString().trim();
        String sCode = et_reg_code.getText().toString().trim();

        // Both values are trimmed, so only spaces at the ends are dropped. A space inside the
        // number still counts toward the 11.
        if (sTel.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!sTel.equals("") && sTel.length() != 11) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else if (sCode.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "验证码不能为空", Toast.LENGTH_SHORT);
        } else if (!sCode.equals("") && sCode.length() != 4) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "验证码格式不正确", Toast.LENGTH_SHORT);
        } else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * Applies the same two phone rules as checkPhone_Code, so requesting a code and submitting
     * agree on what a valid number is.
     */
    public boolean checkPhone() {
        boolean bRet = false;
        String sTel = et_reg_phone.getText().toString().trim();
        if (sTel.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (sTel.length() != 11) {
            CustomToast.ImageToast(Modify_Phone_Activity.this, "手机号格式不正确", Toast.LENGTH_SHORT);
        } else {
            bRet = true;
        }
        return bRet;
    }

    @Override
    public void initLinstener() {
        // Touching a field makes it focusable in touch mode and asks for the soft keyboard before
        // the field handles the touch itself.
        et_reg_phone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_reg_phone.setFocusableInTouchMode(true);
                softinput(et_reg_phone, OPENSOFTINPUT);
                // Returning false leaves the event unconsumed, so the EditText still moves the
                // cursor and takes focus as usual.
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
        et_reg_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // On gaining focus, the phone row's background reflects whether the trimmed text
                // is empty. On losing focus, it changes only when empty, so a filled row keeps its
                // highlighted style.
                if (hasFocus) {
                    if (!et_reg_phone.getText().toString().trim().isEmpty())
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    else
                        llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                } else if (et_reg_phone.getText().toString().trim().isEmpty())
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));

            }
        });
        // Mirrors the phone field's focus rule for the code row.
        et_reg_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (!et_reg_code.getText().toString().trim().isEmpty())
                        rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                    else
                        rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                } else if (et_reg_code.getText().toString().trim().isEmpty())
                    rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));

            }
        });
        et_reg_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. An empty field greys both the row and the send button,
                // and otherwise the row is highlighted.
                if (s.length() == 0) {
                    llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setTextColor(getResources().getColor(R.color.text_more_color));
                } else {
                    // The send button looks active only at exactly 11 characters of raw text. For
                    // example, 10 or 12 characters grey it again, but this styling does not
                    // disable clicks.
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
        et_reg_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code row is highlighted whenever any text is present, with no length rule.
                if (s.length() > 0) {
                    rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
                } else {
                    rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
                }
            }

        });
    }

    @Override
    public void softinput(EditText editText, int status) {
        // Anything other than OPENSOFTINPUT hides the keyboard, and hiding uses the field's window
        // token.
        if (status == OPENSOFTINPUT)
            imm.showSoftInput(editText, 0);
        else
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same mPageName, so the analytics page start
        // and end match.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span that onResume started, once per pause.
        MobclickAgent.onPageEnd(mPageName);
    }
}
