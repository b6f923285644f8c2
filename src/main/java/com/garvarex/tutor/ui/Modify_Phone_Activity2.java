/*
 * Drives the second step of changing the account's registered phone: the user types a new number,
 * requests a verification code, then submits the number and the code. Clicks go through onClick to
 * checkPhone or checkPhone_Code, then to getCodeFromServer or changePhone, which both post form
 * data with OkHttpUtils and read a JSON reply holding a boolean result and a message. A code
 * request must succeed first, because it stores the sessionId that changePhone sends as a header,
 * together with the original phone taken from the intent. After a successful change, stored
 * credentials are cleared, the screens tracked in SharePreferenceUtil are finished and the login
 * screen opens, while initLinstener restyles the boxes and the send button as focus and text
 * change.
 */
package com.garvarex.tutor.ui;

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

/*
 *修改手机号
*/
public class Modify_Phone_Activity2 extends Base_SwipeBackActivity implements
        View.OnClickListener {
    /**
     * Page name given to MobclickAgent, paired between onResume and onPause so each visit to this
     * screen is opened and closed under the same name.
     */
    private final String mPageName = "Modify_Phone_Activity2";
    // 手机
    private EditText et_reg_phone;
    // 验证码
    private EditText et_reg_code;
    // 发送验证码按钮
    private TextView btn_reg_send;
    // 登录按钮
    private Button btn_login;
    /**
     * Gives access to the stored key, user and session id; set in initView and reused after a
     * successful change to clear them.
     */
    protected SharePreferenceUtil spUtil;
    /**
     * Copied once in initView, so changePhone sends the key as it was when the screen was built,
     * not any value stored later.
     */
    private String X_API_KEY;
    /**
     * Mode values for softinput: only 1 shows the keyboard, and any other value hides it.
     */
    private final int OPENSOFTINPUT = 1;
    private final int CLOSESOFTINPUT = 0;
    InputMethodManager imm;
    RelativeLayout ll_info01;
    RelativeLayout rlCode;
    /**
     * Loading dialog shown by onClick before a code request and dismissed in both
     * getCodeFromServer callbacks.
     */
    private MyDialog myDialog = null;
    // 登录带过来的原手机号
    String oldPhone = "";
    // 获取验证码是，返回
    String sessionId = "";

    @Override
    public void loadLayout() {
        // The layout must provide every view id that initView looks up, or findViewById returns
        // null and the later setOnClickListener calls throw.
        setContentView(R.layout.activity_modify_phone2);
    }

    @Override
    public void initView() {
        // spUtil and imm are set here before any listener that uses them can fire.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        // The header is given its style here, before its title and left button are set below.
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        // The left image button closes the screen through AnimFinsh.
        common_actionbar.setTitleAndLeftImageButton("更换手机号", R.mipmap.ic_left,
                new OnLeftButtonClickListener() {
                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });

        // 登录带过来的原手机号
        oldPhone = getIntent().getStringExtra("phone");
        // getStringExtra gives null when the caller sent no "phone" extra, so oldPhone is then
        // null rather than the empty string it starts as.
        et_reg_phone = (EditText) findViewById(R.id.et_reg_phone);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        btn_reg_send = (TextView) findViewById(R.id.btn_reg_send);
        // The send button and the submit button share this activity as their listener, and onClick
        // tells them apart by view id.
        btn_reg_send.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        ll_info01 = (RelativeLayout) findViewById(R.id.ll_info01);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
    }

    @Override
    public void onClick(View v) {
        // Both actions run only when isFastDoubleClick() returns true and the matching check
        // passes, and the trimmed texts are passed on.
        switch (v.getId()) {
            case R.id.btn_reg_send:
                if (isFastDoubleClick() && checkPhone()) {
                    // The dialog is shown before the request, and the code request's callbacks are
                    // what dismiss it.
                    myDialog.dialogShow();
                    getCodeFromServer(et_reg_phone.getText().toString().trim());
                }
                break;

            case R.id.btn_login:
                if (isFastDoubleClick() && checkPhone_Code()) {
                    // No loading dialog is shown for the phone change, unlike the code request.
                    changePhone(et_reg_phone.getText().toString().trim(),
                            et_reg_code.getText().toString().trim());
                }
                break;


            default:
                break;
        }
    }

    // 验证手机号
    public boolean checkPhone() {
        // Shows at most one toast, for the first failing rule, and returns true only when the
        // number is non-empty and exactly 11 characters after trimming.
        boolean haschecked = false;
        String phone = et_reg_phone.getText().toString().trim();

        if (phone.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (phone.length() != 11) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "手机号格式不正确",
                    Toast.LENGTH_SHORT);
        } else {
            haschecked = true;
        }
        return haschecked;
    }

    // 验证手机号和验证码
    public boolean checkPhone_Code() {
        // Applies the same phone rules as checkPhone, then requires a code of exactly 4 characters
        // after trimming; for example "123" gets the format toast and "1234" passes.
        boolean haschecked = false;
        String phone = et_reg_phone.getText().toString().trim();
        String code = et_reg_code.getText().toString().trim();

        if (phone.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!phone.equals("") && phone.length() != 11) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "手机号格式不正确",
                    Toast.LENGTH_SHORT);
        } else if (code.equals("")) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "验证码不能为空", Toast.LENGTH_SHORT);
        } else if (!code.equals("") && code.length() != 4) {
            CustomToast.ImageToast(Modify_Phone_Activity2.this, "验证码格式不正确",
                    Toast.LENGTH_SHORT);
        } else {
            haschecked = true;
        }
        return haschecked;
    }

    /**
     * Posts the old phone, the new phone, the code and loginWay 3, with the stored key as the
     * "token" header and the sessionId from the last successful code request as the "sessionid"
     * header.
     */
    private void changePhone(final String newPhone, String code) {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.UPDATE_REGISTER_PHONE)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", sessionId)
                    .addParams("loginWay", 3 + "")
                    .addParams("oldRegisterePhone", oldPhone)
                    .addParams("newRegisterePhone", newPhone)
                    .addParams("yzm", code).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures only show a toast; no stored state changes.
                            CustomToast.ImageToast(
                                    mContext,
                                    getResources().getString(
                                            R.string.exception_hint), Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The first character is checked before parsing, so a reply such as an
                            // HTML error page gets the data error toast instead of a parse
                            // attempt.
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                // Any exception thrown while parsing or reading fields ends in the
                                // catch below, which shows the exception's message as a toast.
                                try {
                                    if (response.toString().substring(0, 1)
                                            .equals("{")) {
                                        JSONObject jsonObj= JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            CustomToast.ImageToast(
                                                    Modify_Phone_Activity2.this,
                                                    jsonObj.getString("message"),
                                                    Toast.LENGTH_SHORT);
                                            // From here on the stored key, user, session id and
                                            // cache are wiped, so the user must log in again.
                                            spUtil.setOneyKey("YOUR_API_KEY");
                                            spUtil.setUser(null);
                                            spUtil.setSessionId("");
                                            // mCache is cleared together with the stored
                                            // credentials.
                                            mCache.clear();
                                            //关闭的界面
                                            for (int i = 0; i < SharePreferenceUtil.tempActivity
                                                    .size(); i++) {
                                                // Both static lists are walked in order and null
                                                // entries are skipped; each tracked screen is
                                                // finished and given its own exit animation.
                                                if (SharePreferenceUtil.tempActivity
                                                        .get(i) != null) {
                                                    SharePreferenceUtil.tempActivity
                                                            .get(i)
                                                            .finish();
                                                    SharePreferenceUtil.tempActivity
                                                            .get(i)
                                                            .overridePendingTransition(
                                                                    R.anim.in_from_right,
                                                                    R.anim.out_to_left);
                                                }
                                            }

                                            // Screens in modifyPhoneActivity get the reverse
                                            // animation pair (in from left, out to right) from the
                                            // tempActivity screens.
                                            for (int i = 0; i < SharePreferenceUtil.modifyPhoneActivity
                                                    .size(); i++) {
                                                if (SharePreferenceUtil.modifyPhoneActivity
                                                        .get(i) != null) {
                                                    SharePreferenceUtil.modifyPhoneActivity
                                                            .get(i)
                                                            .finish();
                                                    SharePreferenceUtil.modifyPhoneActivity
                                                            .get(i)
                                                            .overridePendingTransition(
                                                                    R.anim.in_from_left,
                                                                    R.anim.out_to_right);
                                                }
                                            }

                                            // This screen is finished before the login screen
                                            // starts, so back navigation does not return to a
                                            // changed account's form.
                                            finish();
                                            Intent intent = new Intent(
                                                    Modify_Phone_Activity2.this,
                                                    MLogin_Activity.class);
                                            // setFlags replaces any other flags with SINGLE_TOP,
                                            // so a login screen already on top of the task is
                                            // reused instead of stacked.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                        } else {
                                            CustomToast.ImageToast(
                                                    Modify_Phone_Activity2.this,
                                                    jsonObj.getString("message"),
                                                    Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // Non-empty replies that do not start with "{" count as
                                        // bad data, and nothing is changed.
                                        CustomToast.ImageToast(mContext,
                                                "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext,
                                            e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // With no network, nothing is sent. This toast is long, while the request toasts
            // above are short.
            CustomToast.ImageToast(mContext, mContext.getResources()
                    .getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initLinstener() {
        // Each touch allows focus in touch mode and shows the keyboard, and returning false leaves
        // the event unconsumed so the EditText still places the cursor.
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
        // Gaining focus picks the style from the current text; losing focus resets only an empty
        // box to grey, so a filled box keeps the highlighted border.
        et_reg_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    if (!et_reg_phone.getText().toString().trim().isEmpty()) {
                        ll_info01.setBackground(getResources().getDrawable(
                                R.drawable.text_editview_style));
                    } else {
                        ll_info01.setBackground(getResources().getDrawable(
                                R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    if (et_reg_phone.getText().toString().trim().isEmpty()) {
                        ll_info01.setBackground(getResources().getDrawable(
                                R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });

        // Same focus rules as the phone box, applied to the code box's container rlCode.
        et_reg_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    if (!et_reg_code.getText().toString().trim().isEmpty()) {
                        rlCode.setBackground(getResources().getDrawable(
                                R.drawable.text_editview_style));
                    } else {
                        rlCode.setBackground(getResources().getDrawable(
                                R.drawable.text_6a6a6a_shape));
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    if (et_reg_code.getText().toString().trim().isEmpty()) {
                        rlCode.setBackground(getResources().getDrawable(
                                R.drawable.text_6a6a6a_shape));
                    }
                }
            }
        });

        // 输入框里的手机号有输入时，改变样式
        et_reg_phone.addTextChangedListener(new TextWatcher() {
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
                // Lengths here count raw characters, while checkPhone trims first: "13800138000 "
                // (12 chars) leaves the button grey although the trimmed number passes.
                if (s.length() == 0) {
                    ll_info01.setBackground(getResources().getDrawable(
                            R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setBackground(getResources().getDrawable(
                            R.drawable.text_6a6a6a_shape));
                    btn_reg_send.setTextColor(getResources().getColor(
                            R.color.text_more_color));
                } else {
                    // Only exactly 11 characters light the send button (teal shape, white text);
                    // every other non-empty length greys it again.
                    if (s.length() == 11) {
                        btn_reg_send.setBackground(getResources().getDrawable(
                                R.drawable.text_49c5db_shape));
                        btn_reg_send.setTextColor(getResources().getColor(
                                R.color.text_white));
                    } else {
                        btn_reg_send.setBackground(getResources().getDrawable(
                                R.drawable.text_6a6a6a_shape));
                        btn_reg_send.setTextColor(getResources().getColor(
                                R.color.text_more_color));
                    }
                    // Any non-empty text gives the phone container the highlighted border,
                    // whatever its length.
                    ll_info01.setBackground(getResources().getDrawable(
                            R.drawable.text_editview_style));
                }
            }
        });

        // 输入框里的验证码有输入时，改变样式
        et_reg_code.addTextChangedListener(new TextWatcher() {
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
                // The code box is highlighted as soon as it holds a character, regardless of the 4
                // characters checkPhone_Code needs.
                if (s.length() > 0) {
                    rlCode.setBackground(getResources().getDrawable(
                            R.drawable.text_editview_style));
                } else {
                    rlCode.setBackground(getResources().getDrawable(
                            R.drawable.text_6a6a6a_shape));
                }
            }
        });
    }

    /**
     * Posts only the phone number; the reply's sessionid must be kept so that changePhone can pair
     * the code with this request.
     */
    private void getCodeFromServer(String phone) {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.SEND_CODE)
                    .addParams("phone", phone).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The dialog is dismissed before any other handling, so it closes on
                            // both error and reply.
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(
                                    mContext,
                                    getResources().getString(
                                            R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismissed first in this callback too, so the dialog closes even when
                            // the reply is empty or parsing throws.
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                try {
                                    if (response.toString().substring(0, 1)
                                            .equals("{")) {
                                        JSONObject jsonObj= JSONObject.parseObject(response);
                                        // The session id is stored only from a successful send,
                                        // so a rejected one keeps the last code's. changePhone later
                                        // sends this value as the "sessionid" header, and it stays
                                        // "" if no code was ever sent on this screen.
                                        if (jsonObj.getBoolean("result")) {
                                            sessionId = jsonObj
                                                    .getString("sessionid");
                                            CustomToast.ImageToast(
                                                    Modify_Phone_Activity2.this,
                                                    jsonObj.getString("message"),
                                                    Toast.LENGTH_SHORT);
                                            // 发送成功，防止连续点击按钮,验证码获取失败没有变化
                                            btn_reg_send.setFocusable(false);
                                            // A new MyCountTimer is built and started on the send
                                            // button after each successful send, with white for
                                            // both colors and a count of 60.
                                            MyCountTimer timeCount = new MyCountTimer(
                                                    btn_reg_send,
                                                    getResources().getColor(
                                                            R.color.text_white),
                                                    getResources().getColor(
                                                            R.color.text_white),
                                                    60);
                                            timeCount.start();
                                        } else {
                                            // A rejected send shows the server's message and
                                            // leaves the button and sessionId unchanged.
                                            CustomToast.ImageToast(
                                                    Modify_Phone_Activity2.this,
                                                    jsonObj.getString("message"),
                                                    Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext,
                                                "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Unlike changePhone, parse failures here show a fixed message
                                    // rather than the exception text.
                                    CustomToast.ImageToast(mContext, "数据异常请稍后再试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(
                    R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    // 隐藏\显示软件盘,1显示，0隐藏
    @Override
    public void softinput(EditText edittext, int types) {
        // Only OPENSOFTINPUT shows the keyboard; every other value, 0 or not, hides it using the
        // field's window token.
        if (types == OPENSOFTINPUT) {
            imm.showSoftInput(edittext, 0);
        } else {
            imm.hideSoftInputFromWindow(
                    edittext.getWindowToken(), 0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visit is recorded under mPageName.
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume, after the superclass pause runs.
        MobclickAgent.onPageEnd(mPageName);
    }
}
