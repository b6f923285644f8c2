/*
 * Fetches and lists today's course plan in a vertical RecyclerView. It posts a request carrying
 * the stored token and session id, and reloads when another component posts a RememberIndex event
 * with value 4 or a sticky TodayCourseEvent with refresh flag 1. The adapter calls back into the
 * fragment through its click interface. A row tap opens the video player once storage read/write
 * permissions are granted. A confirm action sends the class record id, then reloads the list,
 * posts a sticky ClassRoomEvent and opens the evaluation page. Both requests check connectivity
 * first, and their callbacks return early once the fragment has no activity; event subscription
 * spans onStart to onStop, and analytics page timing spans onResume to onPause.
 */
package com.garvarex.tutor.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.TodayCourseAdapter;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.event.TodayCourseEvent;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.model.TodayCourse;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.Release_Evaluation_Activity;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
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

public class TodayCourseFragment extends FragmentBase implements TodayCourseAdapter.ConvertViewClickInterface {
    RecyclerView recyclerView;
    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end of
     * one visit are reported under the same name.
     */
    private final String mPageName = "HomeTabActivity";
    protected SharePreferenceUtil spUtil;
    /**
     * Read once in initListView and sent as the "token" header of both requests; a key stored
     * later is not picked up until the view is built again.
     */
    private String X_API_KEY;
    /**
     * Both handlers are bound to the looper of the thread that constructs the fragment: mHandler
     * delays the loading-dialog dismissal and handler delays the list refresh.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<TodayCourse.ObjBean.TodayCoursePlanBean> myList = new ArrayList<>();
    DataLayout2 common_data;
    private MyDialog myDialog = null;
    private String switchType;
    TodayCourseAdapter adapter = null;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Built lazily on the first denial and then reused, so repeated denials never stack several
     * settings dialogs.
     */
    AlertDialog openAppDetDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the common_actiondata and zListView views that
        // initListView looks up.
        return inflater.inflate(R.layout.fragment_property2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until the activity exists because initListView builds the dialog, layout
        // manager and adapter from getActivity().
        init();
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
        // myDialog is assigned in initListView, so this relies on init having run before the
        // fragment is destroyed.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    private void initListView() {
        // spUtil must be set before any request, because both requests read the session id from it
        // on every call.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(getActivity(), R.style.FullHeightDialog);
        common_data = (DataLayout2) findViewById(R.id.common_actiondata);
        recyclerView = (RecyclerView) findViewById(R.id.zListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TodayCourseAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that its own size does not change with the adapter contents, so
        // data changes do not trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        // Routes row taps to convertViewClick and confirm buttons to confirmCourse.
        adapter.setConvertViewClickInterface(this);
        // The loading dialog is shown before the request and is dismissed in every branch of
        // getCoursePlanList.
        myDialog.dialogShow();
        // 获取今日课程数据
        getCoursePlanList();
    }


    /**
     * 访问网络请求获取数据
     */
    private void getCoursePlanList() {
        if (NetUtil.hasNetwork(getActivity())) {
            common_data.setRight();
            // The token and sessionid go as headers and loginWay "3" as a form parameter;
            // updateParentConfirm sends loginWay as a header instead.
            OkHttpUtils.post().url(HttpConstant.PLANLIST).addHeader("token", X_API_KEY).
                    addHeader("sessionid", spUtil.getSessionId()).
                    addParams("loginWay", "3").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The fragment may have left its activity while the request ran.
                    if (getActivity() == null) {
                        return;
                    }
                    myDialog.dialogDismiss();
                    e.printStackTrace();
                    CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (getActivity() == null) {
                        return;
                    }
                    // A response is accepted only if it is non-empty, starts with "{", has result
                    // true and a non-empty obj string. Each failed check shows its own toast, and
                    // the delayed dismiss below still runs. The length check also keeps
                    // substring(0, 1) in range.
                    if (response.length() > 0) {
                        Logger.i("live_response1=", response.toString());
                        if (response.toString().substring(0, 1).equals("{")) {
                            JSONObject jsonObj = JSONObject.parseObject(response);
                            if (jsonObj.getBoolean("result") == true) {
                                // obj is read as a string, so an obj that is present but equal to
                                // "" is treated as an error rather than as an empty plan.
                                if (!jsonObj.getString("obj").equals("")) {
                                    Gson gson = new Gson();
                                    // fastjson only drives the checks above; Gson parses the whole
                                    // response again into the TodayCourse model used for the rows.
                                    TodayCourse todayCourse = gson.fromJson(response, TodayCourse.class);
                                    final List<TodayCourse.ObjBean.TodayCoursePlanBean> list1 = todayCourse.getObj().getTodayCoursePlan();
                                    // removeAll with the list itself empties it in place before
                                    // the new rows are added.
                                    myList.removeAll(myList);
                                    myList.addAll(list1);
                                    adapter.setListData(myList);
                                    // The adapter refresh and the empty-state check run one second
                                    // later on handler. With zero rows, the no-data image and
                                    // message are shown, and tapping them shows the dialog and
                                    // reloads.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                            if (list1.size() == 0) {
                                                common_data.setdataerrorImg(R.mipmap.ic_no_data);
                                                common_data.setOnDataerrorClickListener("今天没有课程哟~",
                                                        new DataLayout2.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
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
                                CustomToast.ImageToast(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                // The code string is parsed to an int. A value of 401, 402 or 403
                                // (for example "401") opens the login screen with
                                // FLAG_ACTIVITY_SINGLE_TOP and finishes the host activity; other
                                // codes only show the server message.
                                String codeT = jsonObj.getString("code");
                                if (codeT != null && !codeT.equals("")) {
                                    int code = Integer.valueOf(codeT);
                                    if (code == 403 || code == 402 || code == 401) {
                                        Intent intent = new Intent(getActivity(), MLogin_Activity.class);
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
                    // The dismissal is delayed by the same one second as the list refresh, so the
                    // dialog stays up until the rows change; onError dismisses at once instead.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.dialogDismiss();
                        }
                    }, 1000);
                }
            });
        } else {
            // Offline: the list is emptied and the adapter notified so stale rows disappear, and
            // the refresh action retries the load with the dialog shown.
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


    @Override
    public void convertViewClick(String rtmpPullUri) {
        // Without both storage permissions the tap only triggers the request. The granted branch
        // of onRequestPermissionsResult does nothing, so the user must tap again to play.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(getActivity(), permission);
        if (checkResult == true) {
            if (!rtmpPullUri.equals("")) {
                // 跳转至视频播放
                Intent intent = new Intent("com.garvarex.tutor.videoplay.player");
                intent.putExtra("url", rtmpPullUri);
                intent.putExtra("type", "localSource");
                startActivity(intent);
                // Slides the player in from the right and the list out to the left.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                CustomToast.ImageToast(getActivity(), "直播地址有误！", Toast.LENGTH_LONG);
            }
        } else {
            PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
        }
    }

    //确认上课
    @Override
    public void confirmCourse(int position, String classRecordId) {
        // Forwards both arguments to updateParentConfirm.
        updateParentConfirm(position, classRecordId);
    }


    private void updateParentConfirm(final int position, final String classRecordId) {
        if (NetUtil.hasNetwork(getActivity())) {
            OkHttpUtils.post().url(HttpConstant.PARENT_CONFIRM).addHeader("token", X_API_KEY).
                    addHeader("sessionid", spUtil.getSessionId()).addHeader("loginWay", "3")
                    .addParams("classRecordId", classRecordId).
                    build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The fragment may have left its activity while the request ran.
                    if (getActivity() == null) {
                        return;
                    }
                    e.printStackTrace();
                    CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (getActivity() == null) {
                        return;
                    }
                    Logger.i("response=", response.toString());
                    if (response.length() > 0) {
                        if (response.toString().substring(0, 1).equals("{")) {
                            JSONObject jsonObj = JSONObject.parseObject(response);
                            if (jsonObj.getBoolean("result") == true) {
                                // On success the list is reloaded without showing the loading
                                // dialog. The sticky ClassRoomEvent(1) reaches subscribers even if
                                // they register later. The user is then sent to the evaluation
                                // page for this class record, tagged as coming from "todayCourse".
                                getCoursePlanList();
                                EventBus.getDefault().postSticky(new ClassRoomEvent(1));
                                CustomToast.ImageToast(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                Intent intent = new Intent(getActivity(), Release_Evaluation_Activity.class);
                                intent.putExtra("classRecordId", classRecordId);
                                intent.putExtra("fromPage", "todayCourse");
                                startActivity(intent);
                            }
                        } else {
                            // The same non-empty and leading-"{" checks as the list request apply
                            // here; when result is false nothing further happens.
                            CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                        }
                    } else {
                        CustomToast.ImageToast(getActivity(), "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is guarded when
        // onStart runs again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only value 4 triggers a reload, and any other value is just
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(RememberIndex event) {
        Logger.i("switchType=" + event.getEvent());
        if (event.getEvent() == 4) {
            getCoursePlanList();
        }
    }

    /**
     * Sticky, so on registration in onStart the last posted TodayCourseEvent is delivered
     * immediately. Because it stays cached until removed, a refresh flag of 1 reloads the list on
     * every onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(TodayCourseEvent event) {
        Logger.i("isRefresh=" + event.getIsRefresh());
        if (event.getIsRefresh() == 1) {
            getCoursePlanList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Starts as true, so an empty grantResults array counts as all granted; any single
            // non-granted entry opens the settings dialog.
            boolean isAllGranted = true;
            // 判断存储权限是否全部授权
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {

            } else {
                showPermissionDialog();
            }
        }
    }

    private void showPermissionDialog() {
        // The message names the app and asks the user to enable external storage read/write in the
        // app's permission settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\",否则会影响视频下载的功能使用, 请到 " + "\"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Opens this package's app details screen in a new task that is kept out of
                // history and recents. The positive button is the only path to settings; the
                // negative button just closes the dialog.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Not cancelable, so the dialog can only be closed through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // A builder is configured on every call, but only the first one is turned into the dialog,
        // and show is skipped while it is already visible.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null) {
            if (openAppDetDialog.isShowing()) {

            } else {
                openAppDetDialog.show();
            }
        }
    }
}
