/*
 * Shows a paged, pull-to-refresh list of live sessions for the classroom code passed in the host
 * activity's intent, and opens a player when an item reports a tap. Each load posts the current
 * page number, a fixed page size and the classroom code to the live endpoint with the saved token
 * and session id. The response then replaces the list (page 1), appends to it, or ends paging.
 * pageNo and myList are state shared by the refresh listeners, the response callback and the retry
 * handlers, so every failure path rolls pageNo back. Playing an item first needs both external
 * storage permissions, with a settings prompt when any is denied.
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

/**
 * Registered as the adapter's click listener, so item taps arrive in convertViewClick.
 */
public class UserLiveFragment extends FragmentBase implements UserLiveAdapter.ConvertViewClickInterface {
    /**
     * Page name reported to the analytics agent between onResume and onPause.
     */
    private final String mPageName = "User_LiveList_Activity";
    /**
     * mHandler only delays the loading dialog's dismissal, while handler carries the delayed list
     * refresh and the end-of-data toast; onDestroy clears both.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    PullToRefreshListView mPullRefreshListView;
    /**
     * Backing list handed to the adapter; a page-1 response replaces its contents and later pages
     * append to it.
     */
    private List<LiveBean.PageBean.ListBean> myList = new ArrayList<LiveBean.PageBean.ListBean>();
    /**
     * Read once in initListView and sent as the token header on every request.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    /**
     * 1-based page number; it starts at 1, resets to 1 on pull-down or retry, and every rollback
     * uses Math.max, so it never drops below 1.
     */
    private int pageNo = 1;
    /**
     * Fixed page size sent with each request; a page shorter than this does not end paging, only
     * an empty page does.
     */
    private int pageSize = 10;

    /**
     * Loading dialog created in initListView; onDestroy dismisses it and relies on initListView
     * having run first.
     */
    private MyDialog myDialog = null;
    UserLiveAdapter adapter = null;
    /**
     * Status layout used for the empty-list image and for the retry hooks shown on no data and on
     * no network.
     */
    DataLayout common_data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not bound here; initListView looks them up once the activity has been created.
        return inflater.inflate(R.layout.fragment_property, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation; it builds the dialog and adapter and starts the first
        // load.
        init();
    }

    private void init() {
        initListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计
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


    /**
     * Binds views, reads the token and classroom code, wires the adapter and refresh listeners,
     * then shows the dialog and requests page 1.
     */
    private void initListView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(getActivity(), R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        //去除上拉刷新功能
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // If the extra is absent, getStringExtra returns null, and that null replaces the empty
        // default before it is sent as the classRoomCode parameter.
        classroomCode = getActivity().getIntent().getStringExtra("classroomCode");
        adapter = new UserLiveAdapter(getActivity(), "1");
        adapter.setConvertViewClickInterface(this);
        mPullRefreshListView.setAdapter(adapter);
        //刷新更多
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down always reloads from the first page, which makes the response
                        // replace the list rather than append to it.
                        pageNo = 1;
                        getliveListFromServer();

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page number is advanced before the request is sent, and put back
                        // when the page does not load. The response handler reads pageNo to
                        // decide whether to append, replace or stop.
                        pageNo = pageNo + 1;
                        getliveListFromServer();

                    }

                });
        // The dialog is shown before the first request and dismissed by the response, error or
        // no-network path.
        myDialog.dialogShow();
        getliveListFromServer();
    }

    /**
     * Loads page pageNo from the server, or, with no network, clears the list and arms a retry on
     * the status layout.
     */
    private void getliveListFromServer() {
        if (NetUtil.hasNetwork(getActivity())) {
            common_data.setRight();
            Logger.i("classRoomCode=",classroomCode);
            // Token, session id and a fixed loginWay of "3" go as headers; paging and the
            // classroom code go as form parameters.
            OkHttpUtils.post()
                    .url(HttpConstant.LIVE_URL)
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
                            // Undoes the page advanced by a pull-up: a failed page 3 leaves pageNo
                            // at 2, so the next pull-up asks for 3 again; at page 1 it stays 1.
                            pageNo = Math.max(1, pageNo - 1);
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Call onRefreshComplete when the list has been refreshed.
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
                            // An empty body is treated as no result and rolls pageNo back.
                            if (response.length() > 0) {
                                Logger.i("live_response1=", response.toString());
                                // Only a body whose first character is an opening brace is parsed
                                // as a JSON object; anything else, such as a JSON array, falls to
                                // the error toast.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    boolean result = jsonObj.getBoolean("result");
                                    if (result) {
                                        // An empty string in page counts as a bad response and
                                        // rolls pageNo back.
                                        if (!jsonObj.getString("page").equals("")) {
                                            Gson gson = new Gson();
                                            // The body is parsed twice: fastjson reads the result
                                            // and page fields, and Gson maps the whole body onto
                                            // LiveBean.
                                            LiveBean liveBean = gson.fromJson(response, LiveBean.class);
                                            final List<LiveBean.PageBean.ListBean> list1 = liveBean.getPage().getList();
                                            if (list1.size() > 0) {
                                                myList.addAll(list1);
                                            }
                                            // On page 1 the items just appended are cleared and
                                            // list1 is added again, so the net effect is
                                            // replacement; e.g. with 20 items shown, a pull-down
                                            // returning 10 leaves exactly those 10.
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list1);
                                            }
                                            adapter.setListData(myList);
                                            // The branches below read pageNo when this runnable
                                            // runs, one second later, not when the response
                                            // arrived.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Call onRefreshComplete when the list has been refreshed.
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // Example: pages 1 and 2 gave 20 items, a pull-up
                                                    // sets pageNo to 3 and the server returns none;
                                                    // myList keeps 20, pull-up is switched off, and
                                                    // pageNo stays 3 until a pull-down resets it.
                                                    if (list1.size() == 0 && pageNo != 1) {
                                                        //加载完了
                                                        Logger.i("加载完了" + "list1=" + list1.size() + " pageNo=" + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CustomToast.ImageToast(getActivity(), "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                            }
                                                        }, 500);
                                                    } else if (list1.size() == 0 && pageNo == 1) {
                                                        //没有数据
                                                        Logger.i("没有数据" + "list1=" + list1.size() + " pageNo=" + pageNo);
                                                        // An empty first page shows the no-live image and a
                                                        // retry that reloads page 1 with the dialog showing.
                                                        common_data.setdataerrorImg(R.mipmap.ic_nolive);
                                                        common_data.setOnDataerrorClickListener(getString(R.string.user_no_live), new DataLayout.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                pageNo = 1;
                                                                myDialog.dialogShow();
                                                                getliveListFromServer();
                                                            }
                                                        });

                                                    } else {
                                                        Logger.i("加载更多" + "list1=" + list1.size() + " pageNo=" + pageNo);
                                                        // Any non-empty page re-enables pull-up, even one
                                                        // shorter than pageSize.
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            mPullRefreshListView.onRefreshComplete();
                                            pageNo = Math.max(1, pageNo - 1);
                                            CustomToast.ImageToast(getActivity(), "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }

                                    } else {
                                        mPullRefreshListView.onRefreshComplete();
                                        pageNo = Math.max(1, pageNo - 1);
                                        // With result false, the server's message is shown and
                                        // pageNo is rolled back as in the other failure paths.
                                        CustomToast.ImageToast(getActivity(), jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        // A missing or empty code skips the check; 401, 402 and
                                        // 403 open the login screen with SINGLE_TOP and finish the
                                        // host activity.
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
                            // Scheduled after every response that gets past the activity check,
                            // success or failure, so the dialog closes one second later either
                            // way.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // Without network the list is emptied rather than kept, and the status layout's
            // refresh action restarts from page 1.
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

    /**
     * Both storage permissions are checked and requested together before a stream is opened.
     */
    String[] permission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Overwritten in initListView from the intent extra.
     */
    String classroomCode = "";

    @Override
    public void convertViewClick(String type, String rtmpPullUri, String historyUri) {
        boolean checkResult = PermissionUtils.checkPermissionsGroup(getActivity(), permission);
        // Without both grants nothing opens; only the permission request is made, so the tap has
        // to be repeated after granting.
        if (checkResult) {
            if (type.equals("1")) {
                //开始直播
                if (!rtmpPullUri.equals("")) {
                    Intent intent = new Intent("com.garvarex.tutor.videoplay.player");
                    intent.putExtra("url", rtmpPullUri);
                    intent.putExtra("type", "localSource");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    CustomToast.ImageToast(getActivity(), "直播地址有误！", Toast.LENGTH_LONG);
                }

            }
        } else {
            // 权限还没有授予，申请权限
            PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Must match the case handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001; // 存储权限申请的请求码
    AlertDialog openAppDetDialog = null;

    //处理权限回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes fall through with no action.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Starts true, so an empty grantResults array shows no dialog.
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    // 弹出对话框提示用户是否去设置
                    showPermissionDialog();
                }
                break;

        }

    }

    /**
     * Builds a new dialog builder on each call, but only the first call's dialog is kept in
     * openAppDetDialog and reused, and it is shown only when not already on screen.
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
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of
                // the app's back stack and the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Not cancelable, so the user must press one of the two buttons; the negative one only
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
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }

    }


}
