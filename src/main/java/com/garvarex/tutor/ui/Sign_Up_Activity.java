/*
 * Signs up for one activity. initView reads the activity id from the intent and prefills name and
 * phone from the stored user, and the button checks the fields before partake posts them. partake
 * sends the id, name and phone with the token and session id while a progress dialog shows. On
 * success it shows the server message, posts a sign-up event on the default EventBus and closes; a
 * failure with code 401, 402 or 403 opens the login screen instead.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.SignUpEvent;
import com.garvarex.tutor.model.User;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 活动报名: signs the parent up for the activity of the "id" extra, then tells
 * ActivitiesDetailActivity through SignUpEvent(1).
 */
public class Sign_Up_Activity extends Base_SwipeBackActivity {

    private final String mPageName = "Sign_Up_Activity";
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog = null;
    /**
     * The activity id sent to the server; initView replaces it with the "id" extra, which is null
     * when absent.
     */
    private String id = "";
    EditText et_name;
    EditText et_phone;
    Button btn_next;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_sign_up);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // The token is read once when the screen opens, while the session id is read again for
        // each request.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        id = getIntent().getStringExtra("id");
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("活动报名", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
        // The signed-in parent's name and account phone are filled in.
        User user = spUtil.getUser();
        // Without a stored user, or with a null name or login name, the field keeps the layout's
        // text.
        if (user != null) {
            if (user.getParentName() != null) {
                et_name.setText(user.getParentName());
            }
            if (user.getLoginName() != null) {
                et_phone.setText(user.getLoginName());
            }
        }
    }

    @Override
    public void initLinstener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Checks run in order and stop at the first failure: a blank name, then a phone
                // that is not exactly 11 characters long, then isFastDoubleClick. Example:
                // "13800138000" passes the length check, while "1380013800", with 10 characters,
                // gets the phone toast; only the length is checked.
                if (name.equals("")) {
                    CustomToast.ImageToast(mContext, "请输入姓名", Toast.LENGTH_SHORT);
                } else if (phone.length() != 11) {
                    CustomToast.ImageToast(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT);
                } else if (isFastDoubleClick()) {
                    partake(name, phone);
                }
            }
        });
    }

    private void partake(String name, String phone) {
        if (NetUtil.hasNetwork(mContext)) {
            // Each callback dismisses this dialog before it handles the answer.
            myDialog.dialogShow();
            // The activity id, name and phone go as form parameters; the token, session id and
            // loginWay "3" go as headers.
            OkHttpUtils.post().url(HttpConstant.PARTAKE)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .addParams("name", name)
                    .addParams("phone", phone)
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
                            // An empty body gets the no-result toast, and the screen stays open
                            // for another try.
                            if (response.length() > 0) {
                                Logger.i("partake=", response);
                                try {
                                    // Only a body that starts with { is parsed; anything else gets
                                    // the data-error toast.
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            // This window is translucent (manifest), so the detail
                                            // screen below stays started and registered.
                                            EventBus.getDefault().post(new SignUpEvent(1));
                                            // Apart from the 401, 402 and 403 path below, this is
                                            // the only place partake closes the screen.
                                            AnimFinsh();
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // Example: "402" sends the user to login and closes
                                                // this screen, "500" leaves only the toast, and a
                                                // non-numeric code throws here so that the catch
                                                // toasts its message.
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    // SINGLE_TOP keeps a login screen that is already on
                                                    // top from being stacked twice.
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
            // Offline, nothing is sent and the dialog does not appear.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case the screen closes while the request is still running.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
