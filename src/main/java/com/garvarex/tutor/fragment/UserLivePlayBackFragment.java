/*
 * Shows a classroom's past live sessions as a paged, pull-to-refresh list loaded from the server,
 * and opens a player when an entry is tapped. Setup runs once in onActivityCreated. It reads the
 * token and the classroom code, wires the list and its adapter, shows a progress dialog and
 * fetches page 1. Every fetch goes through getliveListFromServer, which shares pageNo, myList,
 * myDialog and the two handlers with the refresh listener and the retry callbacks. Taps arrive in
 * convertViewClick, which first makes sure the storage read and write permissions are granted. A
 * refused request leads to a dialog that points to the app's settings page.
 */
package com.garvarex.tutor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.UserLiveAdapter;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.LiveBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout;
import com.garvarex.tutor.view.MyDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements the adapter's click interface so that taps on list rows are delivered to
 * convertViewClick.
 */
public class UserLivePlayBackFragment extends FragmentBase implements UserLiveAdapter.ConvertViewClickInterface {
    /**
     * Name under which analytics counts time on this screen, from onResume until onPause.
     */
    private final String mPageName = "User_LiveList_Activity";
    DataLayout common_data;
    PullToRefreshListView mPullRefreshListView;
    /**
     * mHandler only schedules the progress dialog's dismissal, while handler schedules the list
     * refresh ending and the toasts. Both are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    /**
     * Holds every page loaded so far, and the same list object is passed back to the adapter after
     * each response.
     */
    private List<LiveBean.PageBean.ListBean> myList = new ArrayList<>();
    /**
     * One-based page index sent with each request. Pull-up raises it, pull-down and the retry
     * callbacks set it back to 1, and each rollback keeps it at 1 or above.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private MyDialog myDialog = null;
    UserLiveAdapter adapter = null;
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    private UserLiveAdapter.ConvertViewClickInterface convertViewClickInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_property, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup needs the host activity's intent and the inflated layout, so it runs here and not
        // in onCreateView.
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
        myDialog.dialogDismiss();
        // The delayed list updates need the activity, which the fragment is leaving.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initListView() {
        // The token and the session store are read before the first request, which sends both as
        // headers.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(getActivity(), R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Only pull-down works at first. Pull-up is switched on after a non-empty page arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Read from the host activity's intent and sent with every request as classRoomCode.
        classroomCode = getActivity().getIntent().getStringExtra("classroomCode");
        adapter = new UserLiveAdapter(getActivity(), "0");
        adapter.setConvertViewClickInterface(this);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting again from page 1 makes the response replace the whole list instead of
                // adding to it.
                pageNo = 1;
                getliveListFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter moves forward before the request is sent, and back again when
                // the page does not load.
                pageNo = pageNo + 1;
                getliveListFromServer();
            }
        });
        // The dialog stays up until a response, an error or the no-network branch dismisses it.
        myDialog.dialogShow();
        getliveListFromServer();
    }

    String classroomCode = "";

    /**
     * Posts one page request for the current pageNo. A good page is merged into myList and the
     * list view is updated one second later. Any failure lowers pageNo again and shows a toast.
     * With no network, the list is cleared and the request waits for a tap on the retry area.
     */
    private void getliveListFromServer() {
        if (NetUtil.hasNetwork(getActivity())) {
            common_data.setRight();
            Logger.i("classRoomCode=", classroomCode);
            OkHttpUtils.post()
                    .url(HttpConstant.HISTORY_URL)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("pageNo", "" + pageNo)
                    .addParams("pageSize", "" + pageSize)
                    .addParams("classRoomCode", classroomCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The fragment may have left its activity while the request ran.
                            if (getActivity() == null) {
                                return;
                            }
                            myDialog.dialogDismiss();
                            // Example: a pull-up raises pageNo from 2 to 3, the call fails, and
                            // pageNo goes back to 2, so the next pull-up asks for page 3 again. A
                            // failed page 1 stays at 1.
                            pageNo = Math.max(1, pageNo - 1);
                            // The refresh spinner is stopped one second later, just as on the
                            // success path, rather than at once.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                            e.printStackTrace();
                            CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) {
                                return;
                            }
                            // Only a non-empty body that starts with a brace is parsed as JSON.
                            // Anything else takes the "bad data" branch below.
                            if (response.length() > 0) {
                                Logger.i("play_response1=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    // A false result carries a message and may carry a code. Those
                                    // are handled in the else branch.
                                    if (jsonObj.getBoolean("result")) {
                                        if (!jsonObj.getString("page").equals("")) {
                                            Gson gson = new Gson();
                                            LiveBean liveBean = gson.fromJson(response, LiveBean.class);
                                            List<LiveBean.PageBean.ListBean> list = liveBean.getPage().getList();
                                            // Example: page 1 with 10 rows first adds them to the
                                            // old rows, then clears myList and adds the 10 again,
                                            // leaving 10. Page 2 with 4 rows adds them to give 14.
                                            if (list.size() > 0) {
                                                myList.addAll(list);
                                            }
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list);
                                            }
                                            adapter.setListData(myList);
                                            // The runnable reads pageNo when it runs, one second
                                            // later. It uses this response's list to decide
                                            // whether the end of the data or an empty result was
                                            // reached.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // An empty page after the first means no more data.
                                                    // Turning off pull-up leaves pageNo where it is, and
                                                    // the next pull-down sets it back to 1.
                                                    if (list.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了"
                                                                + "list1=" + list.size() + " pageNo=" + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The toast follows the refresh end by another half
                                                                // second.
                                                                CustomToast.ImageToast(getActivity(), "数据加载完了哦！"
                                                                        , Toast.LENGTH_SHORT);
                                                            }
                                                        }, 500);
                                                    } else if (list.size() == 0 && pageNo == 1) {
                                                        // An empty first page shows the no-lives image.
                                                        // Tapping it reloads page 1 with the progress
                                                        // dialog.
                                                        Logger.i("没有数据"
                                                                + "list1=" + list.size() + " pageNo=" + pageNo);
                                                        common_data.setdataerrorImg(R.mipmap.ic_nolive);
                                                        common_data.setOnDataerrorClickListener(getString(R.string.user_no_lived), new DataLayout.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                pageNo = 1;
                                                                myDialog.dialogShow();
                                                                getliveListFromServer();
                                                            }
                                                        });
                                                    } else {
                                                        Logger.i("加载更多"
                                                                + "list1=" + list.size() + " pageNo=" + pageNo);
                                                        // A non-empty page turns pull-up on, so the next
                                                        // page can be asked for.
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            // A response whose page field is empty counts as a
                                            // failed load, so pageNo is rolled back just as in
                                            // onError.
                                            mPullRefreshListView.onRefreshComplete();
                                            pageNo = Math.max(1, pageNo - 1);
                                            CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        mPullRefreshListView.onRefreshComplete();
                                        pageNo = Math.max(1, pageNo - 1);
                                        CustomToast.ImageToast(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // Codes 401, 402 and 403 send the user to the login screen
                                        // with single-top and close this activity. Other codes
                                        // only show the server message.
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
                                    mPullRefreshListView.onRefreshComplete();
                                    pageNo = Math.max(1, pageNo - 1);
                                    CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                mPullRefreshListView.onRefreshComplete();
                                pageNo = Math.max(1, pageNo - 1);
                                CustomToast.ImageToast(getActivity(), "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // This runs after every parsed or rejected response, so the dialog
                            // closes one second later in every branch here.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // Without a network, the shown rows are dropped and a tap on the refresh area restarts
            // from page 1.
            myDialog.dialogDismiss();
            mPullRefreshListView.onRefreshComplete();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(getActivity(), getActivity().getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    myDialog.dialogShow();
                    getliveListFromServer();
                }
            });
        }
    }

    /*
    * 用到的动态权限
    * */
    String[] permission = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Plays a recorded session only for type "0" with a non-empty historyUri, passing it as the
     * url extra with the type "localSource". Other types do nothing. rtmpPullUri is only logged.
     */
    @Override
    public void convertViewClick(String type, String rtmpPullUri, String historyUri) {
        Logger.i("type=" + type + " rtmpPullUri=" + rtmpPullUri + " historyUri=" + historyUri);
        // Both storage permissions must be held. Otherwise the tap only starts a permission
        // request, and playback begins on a later tap.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(getActivity(), permission);
        if (checkResult) {
            if (type.equals("0")) {
                if (!historyUri.equals("")) {
                    // The player is found by this intent action string, not by a class, and opens
                    // with a slide-in animation.
                    Intent intent = new Intent("com.garvarex.tutor.videoplay.player");
                    intent.putExtra("url", historyUri);
                    intent.putExtra("type", "localSource");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    CustomToast.ImageToast(getActivity(), "播放地址有误！", Toast.LENGTH_LONG);
                }
            }
        } else {
            // The request code matches the one checked in onRequestPermissionsResult.
            PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Request code for the storage permission request. Results carrying any other code are
     * ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array keeps isAllGranted true, so a cancelled request shows no
        // dialog.
        boolean isAllGranted = true;
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // When everything was granted nothing more happens here, since the tap that asked for
            // permission is not replayed.
            if (isAllGranted) {
            } else {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                showPermissionDialog();
            }
        }
    }

    //弹出解释的Dialog
    AlertDialog openAppDetDialog = null;

    /**
     * Explains why storage access is needed and offers to open this app's system details page. The
     * builder is rebuilt on each call, but the dialog is created only once and then reused.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\",否则会影响视频下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI makes the settings screen open on this app's own entry. The
                // flags open it in a new task that stays out of history and the recents list.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Not cancelable, so the user has to choose one of the two buttons. The negative one only
        // closes the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        // Showing only when not already visible keeps repeated refusals from stacking calls to
        // show on the same dialog.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }
}
