/*
 * Shows the details of one coupon order chosen by the "id" intent extra and lets the user mark an
 * unused coupon as used. loadLayout binds the views, and initView and initLinstener rely on that
 * having run first. initView shows a loading dialog and posts the detail request. The callback
 * parses the reply, passes it to handler as message 6, and handler stores it in detail and bean
 * before initData renders it. The use button calls signIn with bean's id, which on success updates
 * the status views in place and posts a RememberIndex(10) event; both requests send the stored
 * token and session id as headers.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.CouponDetail;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Coupon_Detail_Activity extends Base_SwipeBackActivity {
    /**
     * Fields are package-private so the view binder can assign and clear them directly.
     */
    @BindView(R.id.img_back01)
    ImageView img_back01;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.view_line02)
    View viewLine02;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_top3)
    RelativeLayout rlTop3;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Created in initView and dismissed in onDestroy, so onDestroy expects initView to have run.
     */
    private MyDialog myDialog = null;
    protected SharePreferenceUtil spUtil;
    CouponDetail detail = null;
    /**
     * Overwritten in initView with the intent extra, which becomes null if the extra is absent.
     */
    String id = "";

    /**
     * Stays null until a detail reply arrives; initData does nothing while it is null, and the use
     * button reads its id.
     */
    CouponDetail.DataBean bean = null;

    @Override
    public void loadLayout() {
        // The content view must be set before binding, since binding looks views up in it.
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        spUtil = mApplication.getSpUtil();
        id = getIntent().getStringExtra("id");
        // The dialog is shown before the request because every path in getCouponDetails dismisses
        // it: no network, onError and the start of onResponse.
        myDialog.dialogShow();
        getCouponDetails();
    }

    /**
     * Copies bean into the views. State 1 gets a green label and a visible use button. States 2
     * and 10 get a grey label and a hidden button. Any other state leaves the status text and the
     * button as the layout set them.
     */
    private void initData() {
        if (bean != null) {
            // default_pic serves as both placeholder and error image; the "MyTab" tag lets Picasso
            // requests sharing that tag be paused or cancelled together.
            Picasso.with(mContext).load(bean.getImgList()).placeholder(R.mipmap.default_pic)
                    .fit().tag("MyTab").centerCrop()
                    .error(R.mipmap.default_pic).into(imgPic);
            tvTime3.setText(bean.getBeginTime());
            tvTitle.setText(bean.getTitle());
            tvAddress.setText(bean.getAddress());
            // The price shows fixed text whatever the coupon data holds.
            tvPrice.setText("免费");

            if (bean.getState() == 1) {
                tvStatus.setText("未使用");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_3ACE6C));
                btnNext.setVisibility(View.VISIBLE);
            } else if (bean.getState() == 2) {
                tvStatus.setText("已使用");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                btnNext.setVisibility(View.GONE);
            } else if (bean.getState() == 10) {
                tvStatus.setText("已过期");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                btnNext.setVisibility(View.GONE);
            }
            tvBianhao.setText("订单编号：" + bean.getOrderNo());
            tvPrice3.setText("实付款：免费");
            tvTime.setText("创建时间：" + bean.getCreateTime());
        }
    }

    // Message 6 carries the parsed coupon detail from the network callback
    private Handler handler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that builds the activity,
        // so initData touches the views on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    detail = (CouponDetail) msg.obj;
                    // A null object in the message is ignored, leaving the earlier bean and views
                    // unchanged.
                    if (detail != null) {
                        bean = detail.getData();
                        initData();
                    }
                    break;

            }
        }
    };

    /**
     * Posts the stored id with the session headers; replies that are empty, not JSON objects, or
     * missing data each end in a toast instead of an update.
     */
    private void getCouponDetails() {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.PARTAKE_DETAIL)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();

                            CustomToast.ImageToast(mContext,
                                    getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            // An empty body skips parsing and shows the no-result toast.
                            if (response.length() > 0) {
                                Logger.i("response4=", response.toString());
                                try {
                                    JSONObject jsonObj;
                                    // Only a body starting with "{" is parsed; anything else, such
                                    // as an HTML page, gets the generic error toast.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        jsonObj = JSONObject.parseObject(response);
                                        // A successful reply may carry a new token or session id;
                                        // each is saved only when non-empty, so later requests
                                        // pick it up from spUtil.
                                        if (jsonObj.getBoolean("result")) {
                                            String token = jsonObj.getString("token");
                                            if (token != null && !token.equals("")) {
                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {
                                                spUtil.setSessionId(sessin);
                                            }

                                            String data = jsonObj.getString("data");
                                            if (data != null && !data.equals("")) {
                                                // The whole response is parsed into CouponDetail,
                                                // not just the data string, and the object is then
                                                // carried to handler in a message.
                                                CouponDetail detail = JSON.parseObject(response.toString(), CouponDetail.class);
                                                Message msg = handler.obtainMessage();
                                                msg.obj = detail;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(Coupon_Detail_Activity.this, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }

                                        } else {

                                            // On failure the server message is shown first; codes
                                            // 401, 402 and 403 then open the login screen and
                                            // close this activity.
                                            CustomToast.ImageToast(Coupon_Detail_Activity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);

                                            String codeT = jsonObj.getString("code");
                                            // A missing or empty code stops here with only the
                                            // toast.
                                            if (codeT == null || codeT.equals("")) {
                                                return;
                                            }
                                            // A non-numeric code throws here and ends in the catch
                                            // block below, which shows the exception message.
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {

                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or handling the reply is logged
                                    // and its message shown as a toast.
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }

                    });

        } else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext,
                    mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super closes the dialog while the activity's window still exists.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void initLinstener() {
        img_back01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimFinsh();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon's own id from the detail reply is sent, not the id that came with the
                // intent.
                signIn(bean.getId());
            }
        });
    }

    /**
     * Unlike the detail request, no loading dialog is shown, and failures only show a toast
     * without changing the views.
     */
    private void signIn(String id) {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.SIGN)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_LONG);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                try {
                                    JSONObject jsonObj;
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        jsonObj = JSONObject.parseObject(response);
                                        // On success the status is changed in place to match what
                                        // initData shows for state 2, rather than reloading the
                                        // detail.
                                        if (jsonObj.getBoolean("result")) {
                                            CustomToast.ImageToast(Coupon_Detail_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            tvStatus.setText("已使用");
                                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                                            btnNext.setVisibility(View.GONE);
                                            // Posted on the default EventBus so subscribers
                                            // elsewhere can react to the coupon being used.
                                            EventBus.getDefault().post(new RememberIndex(10));
                                        } else {
                                            CustomToast.ImageToast(Coupon_Detail_Activity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
            CustomToast.ImageToast(mContext,
                    mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }


}
