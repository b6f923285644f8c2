/*
 * Fetches one class record from the server and fills the detail screen from it. initView reads the
 * stored credentials, shows a loading dialog and calls getCourseDetails. That method posts the
 * record id with token and session headers; its callback dismisses the dialog, saves any renewed
 * token and session id, parses the whole body into a CalendarDetail and passes it to handler as
 * message 6. handleMessage then formats the class times, fills the summary labels, and sets the
 * complaint and rating rows according to the record's state strings. Failures show a toast, and
 * codes 401, 402 and 403 leave for the login screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.garvarex.tutor.event.FeedbackEvent;
import com.garvarex.tutor.model.CalendarDetail;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one class record, looked up by the "classRecordId" extra of the launching intent: class
 * times, the teaching summary, the parent complaint and the parent rating. It is fetched again
 * when a FeedbackEvent with refresh flag 1 is posted, or on the next start if it was posted sticky
 * while the screen was stopped.
 */
public class Calendar_Details_Activity extends Base_SwipeBackActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_rizhi)
    TextView tvRizhi;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.tv_class_start_time)
    TextView tvClassStartTime;
    @BindView(R.id.tv_class_end_time)
    TextView tvClassEndTime;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.tv_zhangwo)
    TextView tvZhangwo;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tv_zhuti)
    TextView tvZhuti;
    @BindView(R.id.tv_zuoye)
    TextView tvZuoye;
    @BindView(R.id.tv_fankui)
    TextView tvFankui;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.view_line02)
    View viewLine02;
    @BindView(R.id.tv_xinchou)
    TextView tvXinchou;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.tv_confirm_keshi)
    TextView tvConfirmKeshi;
    @BindView(R.id.ratingbar_pingfen)
    RatingBar ratingbarPingfen;
    @BindView(R.id.tv_xinchou_value)
    TextView tvXinchouValue;
    @BindView(R.id.rl_pingjia)
    RelativeLayout rlPingjia;
    @BindView(R.id.view_line03)
    View viewLine03;
    @BindView(R.id.tv_ts)
    TextView tvTs;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.tv_ts_value)
    TextView tvTsValue;
    @BindView(R.id.rl_tousu)
    RelativeLayout rlTousu;
    @BindView(R.id.view_line04)
    View viewLine04;
    @BindView(R.id.tv_jg)
    TextView tvJg;
    @BindView(R.id.view_line6)
    View viewLine6;
    @BindView(R.id.tv_jg_value)
    TextView tvJgValue;
    @BindView(R.id.rl_jieguo)
    RelativeLayout rlJieguo;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_jianyi)
    TextView tvJianYi;

    private String X_API_KEY;
    /**
     * Taken from the application in initView. It supplies the token and session id headers of
     * every request, and it receives the renewed values that successful responses return.
     */
    protected SharePreferenceUtil spUtil;

    /**
     * The same name is passed to MobclickAgent in onResume and onPause so page start and end pair
     * up.
     */
    private final String mPageName = "Calendar_Details_Activity";
    /**
     * Created in initView and shown once before the first fetch; each path of getCourseDetails
     * dismisses it.
     */
    private MyDialog myDialog = null;
    /**
     * The last parsed response, set on the main thread by handleMessage; detailBean is its obj
     * part.
     */
    CalendarDetail detail = null;
    CalendarDetail.ObjBean detailBean;
    /**
     * Replaced by the intent extra in initView before the first request sends it; it is passed on
     * again when the complaint screen is opened.
     */
    String classRecordId = "";

    @Override
    public void loadLayout() {
        // bind must follow setContentView, because the lookups search the content view that was
        // just set.
        setContentView(R.layout.activity_calendar_details);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // spUtil has to be assigned before getCourseDetails runs, since the request reads its
        // headers from it.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        // getStringExtra gives null if the launching intent has no such extra.
        classRecordId = getIntent().getStringExtra("classRecordId");

        // The dialog is shown only here; a refetch triggered by a FeedbackEvent runs without it,
        // though its callbacks still call dismiss.
        myDialog.dialogShow();
        getCourseDetails();
    }

    //获取课程详情
    private void getCourseDetails() {
        // Without a network, no request is made; the dialog is dismissed and a toast is shown
        // instead.
        if (NetUtil.hasNetwork(mContext)) {
            // Token and session id are read from spUtil on every call, so a refetch uses any
            // values saved by an earlier response. loginWay is always sent as "3".
            OkHttpUtils.post()
                    .url(HttpConstant.GET_COURSE_DETAILS)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("classRecordId", classRecordId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures end the loading state and show the generic
                            // exception hint; the screen keeps whatever it showed before.
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismissing first means every branch below leaves the dialog closed,
                            // whatever the body holds.
                            myDialog.dialogDismiss();
                            // An empty body skips parsing and goes straight to the no-result
                            // toast.
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                try {
                                    // Only a body whose first character is "{" is parsed; for
                                    // example an HTML error page starting with "<" falls to the
                                    // fixed error toast below.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            //判断token和seesion
                                            String token = jsonObj.getString("token");
                                            // A missing or empty token keeps the saved one; only a
                                            // non-empty value overwrites it. The session id below
                                            // follows the same rule.
                                            if (token != null && !token.equals("")) {
                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {
                                                spUtil.setSessionId(sessin);
                                            }

                                            //正常执行代码
                                            String data = jsonObj.getString("obj");
                                            // obj is only checked for presence here; the full
                                            // response is parsed into CalendarDetail, which
                                            // exposes obj through getObj.
                                            if(data!=null&&!data.equals("")) {
                                                CalendarDetail calendarDetail = JSON.parseObject(response.toString(), CalendarDetail.class);
                                                // The parsed detail goes through handler so the
                                                // views are updated in handleMessage; what 6 must
                                                // match the case there.
                                                Message msg = handler.obtainMessage();
                                                msg.obj = calendarDetail;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            }else{
                                                CustomToast.ImageToast(Calendar_Details_Activity.this,"返回数据出错，请重试",Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            // When result is false, the server's message is shown
                                            // for longer, and the code decides whether the session
                                            // is over.
                                            CustomToast.ImageToast(Calendar_Details_Activity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // A non-numeric code throws NumberFormatException,
                                                // which the catch below turns into a toast of its
                                                // message.
                                                int code = Integer.valueOf(codeT);
                                                //自动登录失效跳转登录
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果activity在栈中位于栈顶，则不会重新创建新的activity实例。
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing or from reading the response ends
                                    // here, and its message is shown as a toast.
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper, where the views may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6:
                    // A message without a CalendarDetail leaves detail null and the views
                    // unchanged.
                    detail = (CalendarDetail) msg.obj;
                    if (detail != null) {
                        detailBean = detail.getObj();
                        // Times arrive as epoch milliseconds and are shown to the minute in the
                        // device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        GregorianCalendar gc = new GregorianCalendar();
                        // One GregorianCalendar is reused: it is set to the start time and
                        // formatted, then set to the end time.
                        gc.setTimeInMillis(detailBean.getStartRecordTime());
                        tvClassStartTime.setText("上课时间："+sdf.format(gc.getTime()));
                        gc.setTimeInMillis(detailBean.getEndRecordTime());
                        tvClassEndTime.setText("下课时间："+sdf.format(gc.getTime()));

                        //如果没有下课  ，默认值展示
                        if(detailBean.getWorkConclusionState() == null || detailBean.getWorkConclusionState().equals("")){
                            tvKeshi.setText("课时消耗：");
                            tvPingjia.setText("上次作业评价：");
                            tvZhangwo.setText("学生知识点掌握情况：");
                            tvZhuangtai.setText("学生上课状态：");
                            tvZhuti.setText("本次授课主题：");
                            tvZuoye.setText("本次课后作业：");
                            tvFankui.setText("课后反馈：");
                            tvJianYi.setText("孩子优点：");
                        }else if(detailBean.getWorkConclusionState().equals("0")){
                            tvKeshi.setText("课时消耗：");
                            tvPingjia.setText("上次作业评价：");
                            tvZhangwo.setText("学生知识点掌握情况：");
                            tvZhuangtai.setText("学生上课状态：");
                            tvZhuti.setText("本次授课主题：");
                            tvZuoye.setText("本次课后作业：");
                            tvFankui.setText("课后反馈：");
                            tvJianYi.setText("孩子优点：");
                        }else if(detailBean.getWorkConclusionState().equals("1")){

                            // "1".equals tolerates a null flag; only "1" shows the summary values,
                            // and otherwise the labels stay empty.
                            if("1".equals(detailBean.getHomeworkSend())) {
                                tvPingjia.setText("上次作业评价：" + detailBean.getLastHomeworkEvaluationName());
                                tvZhangwo.setText("学生知识点掌握情况：" + detailBean.getMasterDegreeName());
                                tvZhuangtai.setText("学生上课状态：" + detailBean.getClassroomDisciplineName());
                                tvZhuti.setText("本次授课主题：" + detailBean.getTeachingTheme());
                                tvZuoye.setText("本次课后作业：" + detailBean.getHomeWork());
                                tvFankui.setText("课后反馈：" + detailBean.getClassConclusion());
                                tvJianYi.setText("孩子优点：" + detailBean.getTeacherSuggestions());
                            }else{
                                tvPingjia.setText("上次作业评价：");
                                tvZhangwo.setText("学生知识点掌握情况：");
                                tvZhuangtai.setText("学生上课状态：");
                                tvZhuti.setText("本次授课主题：");
                                tvZuoye.setText("本次课后作业：");
                                tvFankui.setText("课后反馈：");
                                tvJianYi.setText("孩子优点：");
                            }

                            // Hours are shown for state "1" whether or not the summary is shown;
                            // for example, 2 hours gives the label, then 2, then the unit suffix.
                            tvKeshi.setText("课时消耗：" + detailBean.getHours() + "课时");

                        }




                        //隐藏投诉结果和投诉  初始
                        if(detailBean.getParentOpinionState()!=null) {
                            // State "0" shows the feedback button and hides both complaint rows.
                            // Any other value hides the button, shows the complaint text, and
                            // shows the result row only when a result is present.
                            if (detailBean.getParentOpinionState().equals("0")) {
                                tv_finish.setVisibility(View.VISIBLE);
                                rlTousu.setVisibility(View.GONE);
                                rlJieguo.setVisibility(View.GONE);
                            } else {
                                tv_finish.setVisibility(View.GONE);
                                rlTousu.setVisibility(View.VISIBLE);
                                tvTsValue.setText(detailBean.getParentOpinionContent());

                                if (detailBean.getOpinionDisposeResults() != null && !detailBean.getOpinionDisposeResults().equals("")) {
                                    rlJieguo.setVisibility(View.VISIBLE);
                                    tvJgValue.setText(detailBean.getOpinionDisposeResults());
                                } else {
                                    rlJieguo.setVisibility(View.GONE);
                                }
                            }
                        }


                        //显示隐藏新绸 初始信息
                        if(detailBean.getParentEvaluationState()!=null){
                            if(detailBean.getParentEvaluationState().equals("0")){
                                rlPingjia.setVisibility(View.GONE);
                            }else{
                                rlPingjia.setVisibility(View.VISIBLE);
                                if(detailBean.getParentEvaluation()!=null &&!detailBean.getParentEvaluation().equals("")){
                                    // The rating string is parsed as a float; for example "4.5"
                                    // sets the bar to 4.5, and the text shows 4.5 followed by the
                                    // score suffix.
                                    ratingbarPingfen.setRating(Float.valueOf(detailBean.getParentEvaluation()));
                                    tvXinchouValue.setText(detailBean.getParentEvaluation()+"分");
                                }else{
                                    // A missing or empty rating shows the row with a zero rating
                                    // and zero score text.
                                    ratingbarPingfen.setRating(Float.valueOf(0));
                                    tvXinchouValue.setText("0分");
                                }
                            }
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing that onPause ends under the same page name.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void initLinstener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimFinsh();
            }
        });


        //反馈
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint screen for this record. The fromPage value tells it which
                // screen launched it, and that screen is what posts the FeedbackEvent handled
                // below.
                Intent intent = new Intent(mContext, Complaint_Feedback_Activity.class);
                intent.putExtra("classRecordId",classRecordId);
                intent.putExtra("fromPage","calendarDetail");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果activity在栈中位于栈顶，则不会重新创建新的activity实例。
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscription lives only between onStart and onStop. The FeedbackEvent, posted sticky
        // while this screen is stopped under the complaint screen, is delivered on the next onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(FeedbackEvent event) {
        // Sticky events are redelivered on every registration, so removing this one stops a later
        // onStart from repeating the refetch.
        EventBus.getDefault().removeStickyEvent(event);
        // Only a refresh flag of 1 triggers a new fetch; any other value just consumes the event.
        if (event.getIsRefresh() == 1) {
            getCourseDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity is destroyed while a request it started is
        // still pending.
        myDialog.dialogDismiss();
    }

}
