/*
 * Shows the upcoming course plans in a vertical RecyclerView. The plans load once the activity is
 * created, and again when a NextCourseEvent with flag 1 or a RememberIndex with event 4 arrives.
 * Every load goes through getCoursePlanList. It checks the network, posts the stored token and
 * session id, and parses the JSON reply. The next-plan items go to the adapter; otherwise a toast
 * appears, or a login redirect, empty state or offline retry. A loading dialog made in
 * initListView shows for the first load and for retries, and closes on any reply, error or offline
 * result.
 */
package com.garvarex.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.NextCourseAdapter;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.NextCourseEvent;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.model.TodayCourse;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout2;
import com.garvarex.tutor.view.MyDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextCourseFragment extends FragmentBase {

    /**
     * Status layout reset with setRight before each request and used for the empty-list and
     * offline retry prompts.
     */
    DataLayout2 common_data;
    RecyclerView recyclerView;
    protected SharePreferenceUtil spUtil;
    /**
     * Token read once from preferences in initListView and sent as the token header of every
     * request.
     */
    private String X_API_KEY, switchType;
    /**
     * Page name reported to MobclickAgent; onResume starts and onPause ends the page under this
     * same name.
     */
    private final String mPageName = "HomeTabActivity";
    /**
     * Both handlers use the looper of the thread that creates the fragment: mHandler delays
     * closing the dialog, handler delays the adapter refresh.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    /**
     * Backing list for the adapter, cleared and refilled in place on each successful load rather
     * than replaced.
     */
    private List<TodayCourse.ObjBean.NextCoursePlanBean> myList = new ArrayList<>();
    /**
     * Created in initListView; onDestroy calls it directly, so init must have run before the
     * fragment is destroyed.
     */
    private MyDialog myDialog = null;
    NextCourseAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_property2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init looks up views, so it must follow view creation. Registering afterward means a
        // sticky NextCourseEvent, delivered as soon as registration happens, finds the adapter and
        // dialog ready.
        super.onActivityCreated(savedInstanceState);
        init();
        // EventBus throws if one subscriber registers twice, so registration only happens when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void init() {
        initListView();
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

    @Override
    public void onDestroy() {
        // Closes any loading dialog still showing, then stops event delivery before the fragment
        // goes away.
        myDialog.dialogDismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        // The token is cached here, while the session id is read from preferences again on each
        // request.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(getActivity(), R.style.FullHeightDialog);
        common_data = (DataLayout2) findViewById(R.id.common_actiondata);
        recyclerView = (RecyclerView) findViewById(R.id.zListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NextCourseAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // setHasFixedSize says the RecyclerView's own size does not depend on its contents; nested
        // scrolling is turned off so it does not join a parent's nested scroll.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The first load shows the dialog; the reply or error callback closes it.
        myDialog.dialogShow();
        getCoursePlanList();
    }
    /**
     * Sticky, so a NextCourseEvent posted before registration still arrives when onActivityCreated
     * registers. It is handled on the main thread despite the method name. Only flag 1 reloads; 0
     * is just logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(NextCourseEvent event) {
        Logger.i("isRefresh=" + event.getIsRefresh());
        if (event.getIsRefresh() == 1) {
            getCoursePlanList();
        }
    }

    /**
     * Not sticky, so only posts made while registered arrive; event 4 reloads the list, any other
     * value is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(RememberIndex event) {
        Logger.i("switchType=" + event.getEvent() + " next");
        if (event.getEvent() == 4) {
            getCoursePlanList();
        }
    }
    private void getCoursePlanList() {
        // Without a network no request is sent, and the else branch shows the offline state
        // instead.
        if (NetUtil.hasNetwork(getActivity())) {
            common_data.setRight();
            // Posts loginWay=3 to the plan-list endpoint with the token and session id as headers.
            OkHttpUtils.post()
                    .url(HttpConstant.PLANLIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The fragment may have left its activity while the request ran.
                            if (getActivity() == null) {
                                return;
                            }
                            // On failure the dialog closes at once, not after the one-second delay
                            // used for replies, and a generic error toast follows.
                            myDialog.dialogDismiss();
                            e.printStackTrace();
                            CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Same detached check as onError, since every toast below needs
                            // getActivity.
                            if (getActivity() == null) {
                                return;
                            }
                            // An empty body skips parsing and gets the no-result toast.
                            if (response.length() > 0) {
                                Logger.i("live_response1=", response.toString());
                                // Only a body starting with '{' is parsed as a JSON object; any
                                // other body gets the retry toast.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    Boolean result = jsonObj.getBoolean("result");
                                    if (result) {
                                        // An empty obj string counts as a bad reply; otherwise
                                        // Gson parses the whole body again into TodayCourse.
                                        String obj = jsonObj.getString("obj");
                                        if (!obj.equals("")) {
                                            Gson gson = new Gson();
                                            TodayCourse todayCourse = gson.fromJson(response, TodayCourse.class);
                                            final List<TodayCourse.ObjBean.NextCoursePlanBean> list = new ArrayList<>();
                                            // A missing next-plan array leaves the list empty,
                                            // which later brings up the no-data prompt.
                                            if (todayCourse.getObj().getNextCoursePlan() != null)
                                                list.addAll(todayCourse.getObj().getNextCoursePlan());
                                            // removeAll on itself empties the list in place before
                                            // it is refilled and handed to the adapter.
                                            myList.removeAll(myList);
                                            myList.addAll(list);
                                            adapter.setListData(myList);
                                            // The adapter refresh and the empty check run one
                                            // second later through handler. For example, a reply
                                            // with zero plans shows the no-data image and a
                                            // tap-to-retry prompt after that second.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                    if (list.size() == 0) {
                                                        common_data.setdataerrorImg(R.mipmap.ic_no_data);
                                                        common_data.setOnDataerrorClickListener("没有下次课程哟~", new DataLayout2.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                // A retry from the empty state shows the dialog
                                                                // again, because the reply path closes it.
                                                                myDialog.dialogShow();
                                                                getCoursePlanList();
                                                            }
                                                        });
                                                    }
                                                }
                                            }, 1000);

                                        } else {
                                            CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }

                                    } else {
                                        // When result is false the server message is toasted. A
                                        // code of 401, 402 or 403 then opens the login screen and
                                        // finishes the host activity.
                                        CustomToast.ImageToast(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT);

                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {
                                                Intent intent = new Intent(getActivity(), MLogin_Activity.class);
                                                // SINGLE_TOP reuses a login activity already at the
                                                // top of the task instead of stacking another.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                } else {
                                    CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(getActivity(), "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // UI Thread
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs about one second after every reply that got past the
                                    // detached check, whichever branch it took, in step with the
                                    // delayed list refresh.
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // Offline: close the dialog, clear the list and refresh the adapter, toast, then set a
            // refresh handler that shows the dialog and retries.
            myDialog.dialogDismiss();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            common_data.setOnRefreshClickListener(new DataLayout2.onRefreshClickListener() {
                @Override
                public void onClick() {
                    myDialog.dialogShow();
                    getCoursePlanList();
                }
            });
        }
    }
}
