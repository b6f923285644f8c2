/*
 * Shows learning reports as one tab per student subject. The subject list comes either from the
 * static SharePreferenceUtil.studentSubject, if set, or from queryStudentSubject, which stores its
 * parsed result there. Both paths hand the list to the main-thread handler as message 6. The
 * handler builds one ReportTabLayoutFragment per subject, links the XTabLayout to the
 * NoScrollViewPager, and posts a RememberIndex event each time a tab is selected; an empty list
 * shows rl_empty instead. ButterKnife binds the views in loadLayout, before initView uses them.
 */
package com.garvarex.tutor.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ReportTabAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.fragment.ReportTabLayoutFragment;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.model.StudentSubject;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 学情报告
 */

public class LearningReportActivity extends Base_SwipeBackActivity {

    /**
     * Page name sent to MobclickAgent when the page starts and ends.
     */
    private String mPageName = "LearningReportActivity";
    /**
     * Static, so it is shared by every instance and replaced by each subject load. Tab selection
     * indexes it by tab position, so its order must match the fragment order.
     */
    public static List<StudentSubject.ObjBean> tabTitle = new ArrayList<>();

    @BindView(R.id.order_tab_content)
    XTabLayout orderTabContent;
    @BindView(R.id.order_viewpager_content)
    NoScrollViewPager orderViewpagerContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.empty_text)
    TextView tvEmpty;
    private ReportTabAdapter adapter;


    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;

    /**
     * Created with the activity, so it handles messages on the main thread. It handles only what
     * == 6; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //显示学生科目
                case 6:
                    StudentSubject studentSubject = (StudentSubject) msg.obj;
                    // A null obj changes nothing: no tabs are built and the empty view keeps its
                    // state.
                    if (studentSubject != null) {
                        tabTitle = studentSubject.getObj();
                        if (tabTitle.size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            List<Fragment> fragments = new ArrayList<>();
                            for (int i = 0; i < tabTitle.size(); i++) {
                                // One fragment per subject, in list order, so tab i corresponds to
                                // tabTitle.get(i).
                                fragments.add(ReportTabLayoutFragment.newInstance(tabTitle.get(i).getSubject_id(), LearningReportActivity.this));
                            }
                            adapter = new ReportTabAdapter(getSupportFragmentManager(), fragments);
                            orderViewpagerContent.setAdapter(adapter);
                            orderTabContent.setupWithViewPager(orderViewpagerContent);
                            // Scrollable mode lets the tabs scroll sideways when there are many
                            // subjects.
                            orderTabContent.setTabMode(XTabLayout.MODE_SCROLLABLE);
                            orderViewpagerContent.setCurrentItem(0);

                            orderTabContent.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(XTabLayout.Tab tab) {
                                    Logger.i("wendy:", "tab:" + tab.getPosition());
                                    // This listener replaces the one setupWithViewPager set, so it
                                    // turns the page itself.
                                    orderViewpagerContent.setCurrentItem(tab.getPosition());
                                    // Broadcasts the selected subject's id in a RememberIndex(6)
                                    // to subscribers of the default EventBus.
                                    RememberIndex rememberIndex = new RememberIndex(6);
                                    rememberIndex.setSwitchType(tabTitle.get(tab.getPosition()).getSubject_id());
                                    EventBus.getDefault().post(rememberIndex);
                                }

                                @Override
                                public void onTabUnselected(XTabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(XTabLayout.Tab tab) {

                                }
                            });
                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                        }

                    }

                    break;
            }
        }
    };

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_test_exercise);
        // Must come right after setContentView; the bound fields stay null until it runs, and
        // initView and the handler use them.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("学情报告", R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        // The right button opens TestExerciseActivity; the title is passed again with it.
        common_actionbar.setTitleAndRightImageButton("学情报告", R.mipmap.ic_test_list, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                startAnimActivity(TestExerciseActivity.class);
            }
        });
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        Logger.i("studentSubject=" + SharePreferenceUtil.studentSubject);
        // A cached subject list skips the request. sendToTarget queues the message, so the tabs
        // are built after initView returns.
        if (SharePreferenceUtil.studentSubject != null) {
            Message msg = handler.obtainMessage();
            msg.obj = SharePreferenceUtil.studentSubject;
            msg.what = 6;
            msg.sendToTarget();
        } else {
            queryStudentSubject();
        }
        // Setting the empty-state text after posting still precedes the handler, which runs on a
        // later pass of the message loop.
        tvEmpty.setText("暂时没有学情报告哟");
    }

    /*获取学生科目信息*/
    public void queryStudentSubject() {
        // Posts with only the token, session and loginWay headers; the request has no body
        // parameters.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.STUDENT_SUBJECTS)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast; no tabs are built and no retry
                            // is offered.
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("queryFacultySubject=", response.toString());
                                // Any exception while parsing is caught, and its message is shown
                                // as a toast.
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            if (!jsonObj.getString("obj").equals("")) {
                                                StudentSubject studentSubject = new Gson().fromJson(response.toString(), StudentSubject.class);
                                                // Cached in the static field so later openings of
                                                // this screen take the branch in initView and skip
                                                // the request.
                                                SharePreferenceUtil.studentSubject = studentSubject;
                                                // The tabs are built in the handler, not here in the
                                                // callback.
                                                Message msg = handler.obtainMessage();
                                                msg.obj = studentSubject;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
            // Without a network the user sees only a toast; there is no retry path on this screen.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
    }
}
