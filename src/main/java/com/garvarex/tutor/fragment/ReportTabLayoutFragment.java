/*
 * Shows a student's learning report for one subject: a question count, an accuracy percentage, a
 * line chart of accuracy per day and a list of knowledge points. newInstance stores the host
 * activity, preferences helper and a progress dialog in static fields that every instance reads.
 * When the view is inflated, initView shows the dialog and sends two POST requests carrying the
 * subject id; the report reply reaches the views through a Handler message with what = 6, while
 * the knowledge reply fills the adapter's list directly. Both replies store any new token and
 * session id, and codes 401 to 403 send the user to the login screen. A RememberIndex event with
 * code 6, received between onStart and onStop, switches the subject and repeats both requests.
 */
package com.garvarex.tutor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.KnowledgePointsAdapter;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.KnowledgeBean;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.model.StudentReport;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.LineChartView;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ValidFragment lint is suppressed because the subject type comes in through a constructor
 * argument; the no-argument constructor is only for the system's recreation.
 */
@SuppressLint("ValidFragment")
public class ReportTabLayoutFragment extends Fragment {
    private static final String TAG = "ReportTabLayoutFragment";
    /**
     * These static fields are shared by every instance. Each newInstance call (made by onCreate
     * too on a recreation) overwrites them, so the latest call decides the activity, preferences and
     * dialog that all instances use, including callbacks still pending; the dialog is made anew only
     * for a new activity.
     */
    private static Base_SwipeBackActivity content;
    private static CustomApplcation mApplication;
    /**
     * Supplies the token and session id sent as headers on both requests, and receives the renewed
     * values that replies carry.
     */
    private static SharePreferenceUtil spUtil;
    @BindView(R.id.tv_qa_number)
    TextView tvQaNumber;
    @BindView(R.id.tv_accuracy_rate)
    TextView tvAccuracyRate;
    @BindView(R.id.line_chart_view)
    LineChartView lineChartView;
    /**
     * Found with findViewById in onCreateView rather than bound, so unbind leaves this reference
     * in place.
     */
    private RecyclerView xrvOrder;
    /**
     * Shown before each pair of requests; the error paths, the knowledge reply and a delayed task
     * after the report reply all dismiss it.
     */
    private static MyDialog myDialog;
    private String switchType = "";
    private KnowledgePointsAdapter knowledgePointsAdapter;
    /**
     * Emptied and refilled in place by the knowledge reply, never replaced, before being handed to
     * the adapter.
     */
    private List<KnowledgeBean.PageBean.ListBean> myList = new ArrayList<>();
    /**
     * Keeps the last report the handler received, including a null one.
     */
    StudentReport studentReport = null;
    /**
     * Set in onCreateView; onDestroyView calls unbind on it, which is why the bound views become
     * null between views.
     */
    Unbinder unbinder;

    /**
     * The system uses this one to recreate the fragment; onCreate then takes the type back from the
     * arguments.
     */
    public ReportTabLayoutFragment() {
    }

    /**
     * switchType is sent as subject_id by both requests. It starts as this value and is replaced
     * by subject-switch events. The value is also kept in the arguments for a recreation.
     */
    @SuppressLint("ValidFragment")
    public ReportTabLayoutFragment(String type) {
        Logger.d(TAG, "pageTypeFragment:" + type);
        this.switchType = type;
        // The key "type" is the one onCreate reads back, so both must stay the same.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    public static ReportTabLayoutFragment newInstance(String type, Base_SwipeBackActivity activity) {
        // One dialog per host activity, so a page restored before these calls closes the one it
        // showed.
        if (content != activity) {
            myDialog = new MyDialog(activity, R.style.FullHeightDialog);
        }
        content = activity;
        // The application object is only used to reach the preferences helper on the next line.
        mApplication = CustomApplcation.getInstance();
        spUtil = mApplication.getSpUtil();
        ReportTabLayoutFragment fragment = new ReportTabLayoutFragment(type);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the no-argument constructor is used directly, switchType
        // keeps its current value.
        if (getArguments() != null) {
            switchType = getArguments().getString("type");
        }
        // Recreated by the system, before the new host activity calls newInstance: the shared
        // fields are set for that activity.
        if (content != getActivity()) {
            // Only the side effects on the static fields matter here; the fragment newInstance
            // builds in passing is discarded.
            newInstance(switchType, (Base_SwipeBackActivity) getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_tablayout, container, false);
        // Binding must come before any reply reaches the handler, which writes to tvQaNumber,
        // tvAccuracyRate and lineChartView.
        unbinder = ButterKnife.bind(this, view);
        xrvOrder = (RecyclerView) view.findViewById(R.id.rv_test1);
        // content is the activity last stored by newInstance, which onCreate has matched to this
        // fragment's host.
        xrvOrder.setLayoutManager(new LinearLayoutManager(content));
        // initView is called from onCreateView, so every new view, such as one made again after
        // being destroyed, sends both requests again.
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber is registered twice, so the check keeps
        // repeated onStart calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the fragment is stopped do not reach it, so the subject shown can
        // stay the old one until the next event.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void initView() {
        knowledgePointsAdapter = new KnowledgePointsAdapter(content);
        xrvOrder.setAdapter(knowledgePointsAdapter);
        xrvOrder.setHasFixedSize(true);
        xrvOrder.setNestedScrollingEnabled(false);
        // One dialog covers both requests, and whichever reply dismisses it first closes it for
        // both.
        myDialog.dialogShow();
        getLearningReport(switchType);
        getKnowledgeList(switchType);
    }

    private void getLearningReport(String subject_id) {
        // With no network no request is sent: the dialog is dismissed and a toast explains why.
        if (NetUtil.hasNetwork(content)) {
            // Headers carry the stored token and session id plus a fixed loginWay of 3; subject_id
            // is the only form parameter.
            OkHttpUtils.post()
                    .url(HttpConstant.LEARNING_REPORT)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("subject_id", subject_id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    CustomToast.ImageToast(content, content.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty body only shows a toast; the delayed dismissal below still runs.
                    if (response.length() > 0) {
                        Logger.i("response=", response.toString());
                        try {
                            // Only a body whose first character is '{' is parsed as a JSON object;
                            // any other body shows an error toast.
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                // A new token or session id is stored only when present and
                                // non-empty, so a reply without them keeps the old values.
                                if (jsonObj.getBoolean("result")) {
                                    String token = jsonObj.getString("token");
                                    if (token != null && !token.equals("")) {
                                        spUtil.setOneyKey(token);
                                    }
                                    String sessin = jsonObj.getString("sessionid");
                                    if (sessin != null && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);
                                    }
                                    // If obj is absent, getString returns null and equals throws;
                                    // the catch below then shows the exception message as a toast.
                                    if (!jsonObj.getString("obj").equals("")) {
                                        StudentReport report = JSON.parseObject(response, StudentReport.class);
                                        // The whole reply is mapped to StudentReport and passed to
                                        // handler as what = 6, the only case handleMessage acts
                                        // on.
                                        Message msg = handler.obtainMessage();
                                        msg.obj = report;
                                        msg.what = 6;
                                        msg.sendToTarget();
                                    } else {
                                        CustomToast.ImageToast(content, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // The server's message is shown first; only codes 401, 402 and
                                    // 403 then open the login screen and finish the host activity.
                                    CustomToast.ImageToast(content, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    String codeT = jsonObj.getString("code");
                                    if (codeT != null && !codeT.equals("")) {
                                        // A non-numeric code makes Integer.valueOf throw, which
                                        // lands in the catch below.
                                        int code = Integer.valueOf(codeT);
                                        if (code == 403 || code == 402 || code == 401) {
                                            Intent intent = new Intent(content, MLogin_Activity.class);
                                            // SINGLE_TOP reuses a login activity that is already
                                            // on top instead of stacking a second one.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            content.finish();
                                        }
                                    }
                                }
                            } else {
                                CustomToast.ImageToast(content, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while parsing or mapping the reply, including a failed
                            // cast inside fastjson, ends here as a toast of its message.
                            CustomToast.ImageToast(content, e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomToast.ImageToast(content, "请求无结果", Toast.LENGTH_SHORT);
                    }
                    // Whatever the outcome of the reply, the dialog closes one second later
                    // through mHandler.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            myDialog.dialogDismiss();
                        }
                    }, 1000);
                }
            });
        } else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(content, content.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }



    /**
     * Asks for the first page of at most 100 knowledge points for the subject, with the same
     * headers, token refresh and login handling as getLearningReport.
     */
    private void getKnowledgeList(String subject_id) {
        if (NetUtil.hasNetwork(content)) {
            OkHttpUtils.post()
                    .url(HttpConstant.QUERY_KNOWLEDGE)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("subject_id", subject_id)
                    .addParams("pageIndex", "1")
                    .addParams("pageSize", "100")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    CustomToast.ImageToast(content, content.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    // Dismissed at once, so if this reply comes before the report reply, the
                    // dialog closes before the count, rate and chart are drawn.
                    myDialog.dialogDismiss();
                    if (response.length() > 0) {
                        Logger.i("getKnowledgeList=", response.toString());
                        try {
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                if (jsonObj.getBoolean("result")) {
                                    String token = jsonObj.getString("token");
                                    if (token != null && !token.equals("")) {
                                        spUtil.setOneyKey(token);
                                    }
                                    String sessin = jsonObj.getString("sessionid");
                                    if (sessin != null && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);
                                    }
                                    // A non-empty page is mapped to KnowledgeBean and its list
                                    // replaces myList; an empty list clears it, so no points from
                                    // an earlier subject remain.
                                    if (!jsonObj.getString("page").equals("")) {
                                        KnowledgeBean knowledgeBean = JSON.parseObject(response.toString(), KnowledgeBean.class);
                                        List<KnowledgeBean.PageBean.ListBean> knowledgeList = knowledgeBean.getPage().getList();
                                        if (knowledgeList.size() > 0) {
                                            // Removing the list's own elements from itself empties
                                            // it, like clear.
                                            myList.removeAll(myList);
                                            myList.addAll(knowledgeList);
                                        } else {
                                            myList.removeAll(myList);
                                        }
                                        // The adapter gets myList before the notify call, so the
                                        // redraw uses the new contents.
                                        knowledgePointsAdapter.setListData(myList);
                                        knowledgePointsAdapter.notifyDataSetChanged();
                                    } else {
                                        CustomToast.ImageToast(content, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    CustomToast.ImageToast(content, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    String codeT = jsonObj.getString("code");
                                    if (codeT != null && !codeT.equals("")) {
                                        int code = Integer.valueOf(codeT);
                                        if (code == 403 || code == 402 || code == 401) {
                                            Intent intent = new Intent(content, MLogin_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            content.finish();
                                        }
                                    }
                                }
                            } else {
                                CustomToast.ImageToast(content, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.ImageToast(content, e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomToast.ImageToast(content, "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            myDialog.dialogDismiss();
            // The list is emptied and the adapter notified; the adapter shows the change only if
            // an earlier setListData already gave it myList.
            myList.removeAll(myList);
            knowledgePointsAdapter.notifyDataSetChanged();
            CustomToast.ImageToast(content, content.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * 接收切换科目事件并重新加载报告和知识点
     *
     * @param event 携带科目类型的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(RememberIndex event) {
        // Only event code 6 reloads; other RememberIndex events are ignored. The new subject stays
        // in switchType for later calls on this instance, while the arguments keep the first type.
        if (event.getEvent() == 6) {
            switchType = event.getSwitchType();
            Logger.d(TAG, "switchType1:" + switchType);
            // The dialog is shown again because both requests below dismiss it when they finish.
            myDialog.dialogShow();
            getLearningReport(switchType);
            getKnowledgeList(switchType);
        }
    }

    /**
     * Used only to delay the dialog dismissal; a Handler built with no arguments uses the looper
     * of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * This handles what = 6 only. A null report or null obj leaves the count, rate and chart
     * unchanged, and so does a reply that comes after onDestroyView has unbound the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    studentReport = (StudentReport) msg.obj;
                    if (studentReport != null && studentReport.getObj() != null && tvQaNumber != null) {
                        // Appending an empty string turns the numeric count into the text shown.
                        tvQaNumber.setText(studentReport.getObj().getTotal_test_count() + "");
                        // The accuracy is scaled by 100 and truncated, not rounded: 0.876 becomes
                        // 87, shown as "87%". It is scaled in decimal, so 0.29 stays 29.
                        int rate = BigDecimal.valueOf(studentReport.getObj().getAvg_answer_accuracy()).movePointRight(2).intValue();
                        tvAccuracyRate.setText(rate + "%");
                        // Each chart label is the point's month and day, two digits each, joined
                        // by a dot.
                        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
                        // One calendar is reused for every point by resetting its time inside the
                        // loop.
                        GregorianCalendar gc = new GregorianCalendar();
                        List<LineChartView.Data> datas = new ArrayList<>();
                        if (studentReport.getObj().getPerformanceCharts() != null && studentReport.getObj().getPerformanceCharts().size() > 0) {
                            for (int i = 0; i < studentReport.getObj().getPerformanceCharts().size(); i++) {
                                LineChartView.Data data = new LineChartView.Data();
                                // Each point's accuracy is scaled and truncated to a whole percent
                                // the same way as the average rate.
                                int temp = BigDecimal.valueOf(studentReport.getObj().getPerformanceCharts().get(i).getAnswer_accuracy()).movePointRight(2).intValue();
                                data.setAnswerAccuracy(temp);//正确率
                                // created_time is taken as milliseconds since the epoch.
                                gc.setTimeInMillis(studentReport.getObj().getPerformanceCharts().get(i).getCreated_time());
                                data.setCreatedTime(format.format(gc.getTime()));//时间
                                datas.add(data);
                            }
                        } else {
                            // With no chart points, one default Data is added so the chart still
                            // receives one entry.
                            LineChartView.Data data = new LineChartView.Data();
                            datas.add(data);
                        }
                        // The data is set before the layout options, and playAnim comes last so
                        // the animation starts with both in place.
                        lineChartView.setData(datas);
                        lineChartView.setRulerYSpace(20);
                        lineChartView.setStepSpace(40);//设置每一个节点的间隔
                        lineChartView.setShowTable(true);//设置是否显示表格
                        lineChartView.setBezierLine(true);//是否以曲线显示
                        lineChartView.setCubePoint(false);//是否显示转折点
                        lineChartView.playAnim();
                    }
                    break;
            }
        }
    };
}
