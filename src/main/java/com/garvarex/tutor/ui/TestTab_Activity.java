/*
 * Shows a teacher list from the FAMOUS_TEACHER endpoint in a pull-to-refresh list, one page at a
 * time. pageNo is the shared state: pull-down resets it to 1, pull-up raises it, getTeachers sends
 * it as "page" with rows of 10, and a failed request lowers it again. A first page replaces myList
 * and later pages are added to it. About a second after a reply the refresh ends and the list mode
 * is set: an empty later page allows pull-down only, an empty first page shows a no-data retry
 * view, and otherwise both directions are on. Auth error codes open the login screen, and with no
 * network the list is cleared and a retry is offered.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.MasterAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.MasterBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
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
 * 测试
 */
public class TestTab_Activity extends BaseActivity {

    /**
     * Page name sent to the analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "TestTab_Activity";
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    PullToRefreshListView mPullRefreshListView;
    DataLayout common_data;
    /**
     * Used only to dismiss the loading dialog one second after a reply arrives.
     */
    private Handler mHandler2 = new Handler();

    MasterAdapter adapter;
    /**
     * Delays the end of the refresh, the list redraw and the mode change by one second after a
     * successful reply.
     */
    private Handler handler = new Handler();
    /**
     * One-based page number sent as "page". Pull-down listeners, retry clicks and onError all
     * change it.
     */
    private int pageNo = 1;
    /**
     * Sent as "rows"; the page size stays at 10 because nothing in this class changes it.
     */
    private int pageSize = 10;
    private MyDialog myDialog = null;
    /**
     * Holds every loaded item; the adapter is handed this same list after each successful reply.
     */
    private List<MasterBean.DataBean.DataListBean> myList = new ArrayList<>();

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // mApplication and mContext come from BaseActivity and must be set before initView runs,
        // since everything below uses them.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Only pull-down is allowed at first; pull-up is switched on later, once a page comes back
        // with items.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new MasterAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);

        mPullRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        pageNo = 1;
                        getTeachers();
                    }

                    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // pageNo is advanced before the request, so the request asks for the next
                        // page; a failed request takes it back.
                        pageNo = pageNo + 1;
                        getTeachers();
                    }
                });
        // The dialog is shown before the first load and is dismissed from the reply, error or
        // no-network paths in getTeachers.
        myDialog.dialogShow();
        getTeachers();

    }

    @Override
    public void initLinstener() {

    }

    /**
     * Sends one page request using the current pageNo. Results are merged into myList, and the
     * callbacks end the refresh, dismiss the dialog and set the list mode.
     */
    private void getTeachers() {
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            OkHttpUtils.post().url(HttpConstant.FAMOUS_TEACHER)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", "" + pageNo)
                    .addParams("rows", "" + pageSize)
                    .build()
                    .execute(new StringCallback() {
                        @Override public void onError(Call call, Exception e, int id) {
                            // Undoes the pull-up increment, never going below 1: a pull-up that
                            // moved from 2 to 3 and failed goes back to 2.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                            myDialog.dialogDismiss();
                            // The refresh indicator ends one second later, the same delay used on
                            // the success path.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext,
                                    mContext.getResources().getString(R.string.exception_hint),
                                    Toast.LENGTH_SHORT);
                        }

                        @Override public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        // A missing or empty "data" is treated as an error and
                                        // shows the retry toast; no items change.
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            MasterBean masterBean = new Gson().fromJson(response, MasterBean.class);
                                            final List<MasterBean.DataBean.DataListBean> list1 = masterBean.getData().getDataList();

                                            // Traced: on page 1 with 10 items they are added, then
                                            // myList is emptied and filled with those same 10, so
                                            // page 1 replaces the list. On page 2 with 10 items
                                            // they are only added, giving 20.
                                            if (list1.size() > 0) {
                                                myList.addAll(list1);
                                            }
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list1);
                                            }
                                            adapter.setListData(myList);
                                            handler.postDelayed(new Runnable() {
                                                @Override public void run() {
                                                    // 下拉或上拉完成后调用
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();

                                                    // Example: pageNo 3 returns no items, so pull-up is
                                                    // turned off. pageNo stays 3 until the next
                                                    // pull-down resets it to 1.
                                                    if (list1.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了list1=" + list1.size()
                                                                + " pageNo="
                                                                + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        CustomToast.ImageToast(mContext,
                                                                "数据加载完了哦！",
                                                                Toast.LENGTH_SHORT);
                                                    } else if (list1.size() == 0 && pageNo == 1) {
                                                        // A first page with no items shows the no-data image
                                                        // and message, and a tap on it reloads from page 1.
                                                        Logger.i("没有数据list1=" + list1.size() + " pageNo="
                                                                + pageNo);
                                                        common_data.setdataerrorImg(R.mipmap.nodata);
                                                        common_data.setOnDataerrorClickListener(
                                                                "当前还没有测试信息哦~",
                                                                new DataLayout.onDataerrorClickListener() {
                                                                    @Override public void onClick() {
                                                                        pageNo = 1;
                                                                        getTeachers();
                                                                        myDialog.dialogShow();
                                                                    }
                                                                });
                                                    } else {
                                                        Logger.i("加载更多list1=" + list1.size() + " pageNo="
                                                                + pageNo);
                                                        // A page with items turns on pull-up so the next
                                                        // page can be requested.
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            // The refresh ends at once on error paths, without the
                                            // one-second delay used on success.
                                            mPullRefreshListView.onRefreshComplete();
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        mPullRefreshListView.onRefreshComplete();
                                        CustomToast.ImageToast(mContext,
                                                jsonObj.getString("message"),
                                                Toast.LENGTH_SHORT);
                                        // The code arrives as a string and is turned into an int
                                        // only when it is present and not empty.
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // Codes 401, 402 and 403 send the user to the login
                                            // screen and close this tab; any other code only shows
                                            // the toast.
                                            if (code == 403 || code == 402 || code == 401) {//未授权的登录信息 重新登陆
                                                Intent intent =
                                                        new Intent(mContext, MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    mPullRefreshListView.onRefreshComplete();
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                mPullRefreshListView.onRefreshComplete();
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // Runs on every reply branch, so the dialog closes one second after
                            // any response.
                            mHandler2.postDelayed(new Runnable() {
                                @Override public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // Without a network the list is cleared and redrawn at once, so old items are not left
            // on screen.
            mPullRefreshListView.onRefreshComplete();
            myDialog.dialogDismiss();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext,
                    mContext.getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
            // A refresh tap resets to page 1, retries and shows the dialog again; it can only
            // reach getTeachers again from here.
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override public void onClick() {
                    pageNo = 1;
                    getTeachers();
                    myDialog.dialogShow();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity goes away so it is not left showing.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is passed to mApplication.shutDown(this) in place of the default back handling.
        mApplication.shutDown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking: page start here and page end in onPause, both under mPageName.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

}
