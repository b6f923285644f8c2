/*
 * Shows the signed-in parent's "my" tab: a nickname and account line, plus rows that open other
 * screens. On setup it reads the stored token and session id, then posts them to the parent-info
 * endpoint. A successful reply stores any refreshed token and session, parses the user, and sends
 * it to a Handler, which saves the user and fills the two text views from storage. A failed reply
 * shows the server message and, for codes 401, 402 or 403, sends the user to login and closes this
 * screen. Row taps are routed through one onClick switch that starts the matching activity.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.User;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.itheima.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyTab_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the page name for the analytics start and end calls in onResume and onPause, so both
     * must use the same value.
     */
    private final String mPageName = "MyTab_Activity";
    /**
     * The annotated fields below are filled by the view binder during loadLayout and nulled again
     * by its unbind.
     */
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.iv_my_icon1)
    RoundedImageView ivMyIcon1;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.tv_my_guangzhu)
    TextView tvMyGuangzhu;
    @BindView(R.id.rl_learning_report)
    LinearLayout rlLearningReport;
    @BindView(R.id.rl_rili)
    LinearLayout rlRili;
    @BindView(R.id.rl_zixun)
    LinearLayout rlZixun;
    @BindView(R.id.rl_ziliao)
    LinearLayout rlZiliao;
    @BindView(R.id.relativeLayout2)
    LinearLayout relativeLayout2;
    @BindView(R.id.ll_my_bannner)
    RelativeLayout llMyBannner;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.rl_xiaofei)
    RelativeLayout rlXiaofei;
    @BindView(R.id.rl_keshixiaohao)
    RelativeLayout rlKeshixiaohao;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_jilv)
    RelativeLayout rlJilv;
    @BindView(R.id.rl_my_bg01)
    LinearLayout rlMyBg01;
    @BindView(R.id.rl_user_xieyi)
    RelativeLayout rl_user_xieyi;
    @BindView(R.id.rl_user_xieyi2)
    RelativeLayout rl_user_xieyi2;

    /**
     * Session token read once in initView and sent as the "token" header on the parent-info
     * request.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    /**
     * ButterKnife.bind must follow setContentView, since the binder throws if a required view is
     * not yet in the layout.
     */
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_mytab);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // spUtil and X_API_KEY have to be set before getParentInfo runs, because the request reads
        // both.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        // img_setting is not in the @OnClick id list, so this manual registration is its only
        // route into onClick, and it bypasses the binder's debouncing.
        findViewById(R.id.img_setting).setOnClickListener(this);
        getParentInfo();
    }

    @Override
    public void initLinstener() {
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the application's shutDown instead of the default finish.
        mApplication.shutDown(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
    private void getParentInfo() {
        // With no network, no request is sent and only a toast appears.
        if (NetUtil.hasNetwork(mContext)) {
            // A POST that sends no body fields; authentication travels in the token, sessionid and
            // loginWay headers.
            OkHttpUtils.post()
                    .url(HttpConstant.GET_PARENTINFO)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors show a generic hint and leave the displayed data
                            // unchanged.
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint),
                                    Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                try {
                                    // Only a body whose first character is "{" is parsed; anything
                                    // else, including leading whitespace, gets the data-error
                                    // toast.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // getBoolean returns a Boolean, so a reply without
                                        // "result" fails when unboxed and lands in the catch
                                        // below.
                                        boolean result = jsonObj.getBoolean("result");
                                        if (result) {
                                            // Refreshed token and session id are saved only when
                                            // present and non-empty, so an omitted value keeps the
                                            // stored one.
                                            String token = jsonObj.getString("token");
                                            if (token != null && !token.equals("")) {
                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {
                                                spUtil.setSessionId(sessin);
                                            }
                                            // The user is handed to the Handler as a message with
                                            // what = 6, which is the only case handleMessage acts
                                            // on.
                                            String data = jsonObj.getString("obj");
                                            if (data != null && !data.equals("")) {
                                                User user = JSON.parseObject(data, User.class);
                                                Message msg = handler.obtainMessage();
                                                msg.obj = user;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(MyTab_Activity.this, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            // The server message is always shown first; the
                                            // redirect below happens only when a code is also
                                            // present.
                                            CustomToast.ImageToast(MyTab_Activity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // A non-numeric code makes Integer.valueOf throw,
                                                // which the catch reports as a toast.
                                                int code = Integer.valueOf(codeT);
                                                // For example, code "401" opens the login screen as
                                                // single-top and finishes this activity, while code
                                                // "500" only leaves the toast.
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads the user back from storage rather than from the message, so it relies on setUser
     * having run just before; with no stored user the text views are left as they are.
     */
    private void initData() {
        User user = spUtil.getUser();
        if (user != null) {
            // Appending "" turns a null parent name into the text "null" instead of failing on a
            // null argument.
            tvMyNickname.setText(user.getParentName() + "");
            tvMyGuangzhu.setText("账号：" + user.getLoginName());
        }
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and can
     * touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only a non-null user is saved and displayed; other message codes are ignored.
                case 6:
                    User user = (User) msg.obj;
                    if (user != null) {
                        spUtil.setUser(user);
                        initData();
                    }
                    break;
            }
        }

    };

    /**
     * Every id in this list is routed here by the binder's debouncing listener; img_setting
     * arrives through the listener set in initView.
     */
    @OnClick({R.id.rl_learning_report, R.id.rl_rili, R.id.iv_my_icon1, R.id.rl_zixun, R.id.rl_ziliao, R.id.rl_xiaofei,
            R.id.rl_keshixiaohao, R.id.rl_msg, R.id.rl_jilv, R.id.rl_user_xieyi, R.id.rl_user_xieyi2})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each case starts its screen with FLAG_ACTIVITY_SINGLE_TOP.
            case R.id.rl_learning_report:
                if (isFastDoubleClick()){
                    intent = new Intent(this, Coupon_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.rl_rili:
                intent = new Intent(this,Collection_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.img_setting:
                intent = new Intent(this, MSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rl_zixun:
                if (isFastDoubleClick()){
                    intent = new Intent(this, MClassroom_Details_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.rl_ziliao:
                if (isFastDoubleClick()){
                    intent = new Intent(this, MyDownload_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.rl_xiaofei:
                intent = new Intent(this,MContract_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rl_keshixiaohao:
                intent = new Intent(this,MTime_Consumption_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rl_msg:
                intent = new Intent(this,Message_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rl_jilv:
                if (isFastDoubleClick()) {
                    intent = new Intent(this, XiaoFei_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_xieyi:
                // Both agreement rows open Guide_Activity with a "url" extra passed through
                // HttpConstant.local and a "title" extra, and are started from mContext rather
                // than this.
                Intent intent2 = new Intent(mContext, Guide_Activity.class);
                intent2.putExtra("url",HttpConstant.local("http://app-host.example:9082/agreement/userAgreement/index.html"));
                intent2.putExtra("title","用户协议");
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent2);
                break;
            case R.id.rl_user_xieyi2:
                Intent intent3 = new Intent(mContext, Guide_Activity.class);
                intent3.putExtra("url",HttpConstant.local("http://app-host.example:9082/agreement/policyAgreement/index.html"));
                intent3.putExtra("title","隐私政策");
                intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent3);
                break;
        }
    }
}
