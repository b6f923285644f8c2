/*
 * Shows a paged list of items loaded from the server, with pull-to-refresh. initView builds the
 * header and list, then shows a progress dialog and starts the first load. Pulling down sets
 * pageNo back to 1 and pulling up advances it. getInformation posts the page number and size with
 * token and session headers. Its callbacks append to or replace myList, which feeds TestAdapter,
 * and switch the list between pull-down-only and both directions depending on whether the page
 * returned items. pageNo is the state the refresh listener and the network callbacks share, and
 * the error codes 401, 402 and 403 send the user to the login screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.TestAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.TestBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout;
import com.garvarex.tutor.view.HeaderLayout;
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

public class Information_Activity extends Base_SwipeBackActivity {
    /**
     * Switches the screen between the list and an error or empty state, and carries the retry
     * click listeners set in getInformation.
     */
    DataLayout common_data;
    /**
     * Page name passed to MobclickAgent; the same string opens the page in onResume and closes it
     * in onPause.
     */
    private final String mPageName = "Information_Activity";
    protected SharePreferenceUtil spUtil;
    /**
     * Token read once in initView and sent as the "token" header; the session id, by contrast, is
     * read again on every request.
     */
    private String X_API_KEY;
    /**
     * Used only to dismiss the dialog 1000 ms after a response. Both handlers are created with the
     * activity, so their runnables run on the main thread.
     */
    private Handler mHandler2 = new Handler();
    PullToRefreshListView mPullRefreshListView;
    TestAdapter adapter;
    private Handler handler = new Handler();

    /**
     * One-based page index sent as "page". Every decrement is guarded by pageNo > 1, so it never
     * drops below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private MyDialog myDialog = null;
    /**
     * Items from every page loaded so far; handed to the adapter with setListData on each
     * successful response.
     */
    private List<TestBean.DataBean.DataListBean> myList = new ArrayList<>();

    @Override
    public void loadLayout(){
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView(){
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog= new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout)findViewById(R.id.common_actiondata);
        HeaderLayout common_actionbar = (HeaderLayout)findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("教育资讯", R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // The list starts with pull-down only. Pull-up is switched on (BOTH) once a response
        // returns items, and switched off again when a later page comes back empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new TestAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, so the response replaces myList instead of appending to
                // it.
                pageNo = 1;
                getInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is advanced before the request, so the response handler compares against
                // the page that was actually asked for; a failed request or no network takes it
                // back.
                pageNo ++;
                getInformation();
            }
        });
        // The dialog is shown before the first load; every branch of getInformation dismisses it
        // again.
        myDialog.dialogShow();
        getInformation();
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    /**
     * Loads page pageNo. Without a network it rolls back and clears the list; otherwise it posts
     * the request and handles the result in the callback.
     */
    private void getInformation() {
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            OkHttpUtils.post().url(HttpConstant.QUERY_TSTLIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", pageNo + "")
                    .addParams("rows", pageSize + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            // Takes back the increment made by the pull-up, so the next pull-up
                            // asks for the same page again.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            // Ends the refresh indicator after the same 1000 ms delay the success
                            // path uses.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Checks run in turn: non-empty body, starts with '{', result true,
                            // non-empty data. Each failed check ends the refresh and shows a
                            // toast.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            // The whole body is parsed a second time with Gson to
                                            // get the typed list under data.dataList.
                                            final TestBean testBean = new Gson().fromJson(response, TestBean.class);
                                            final List<TestBean.DataBean.DataListBean> list1 = testBean.getData().getDataList();
                                            // Appends the new page. For example, if page 2 returns
                                            // 10 items, myList grows from 10 to 20.
                                            if (list1.size() > 0) {
                                                myList.addAll(list1);
                                            }
                                            // On page 1, myList is cleared and refilled with list1
                                            // alone, so a pull-down refresh shows just the first
                                            // page rather than adding it again.
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list1);
                                            }
                                            adapter.setListData(myList);
                                            // Ending the refresh, redrawing and choosing the list
                                            // mode are deferred by 1000 ms. pageNo is read when
                                            // the runnable runs.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // Three outcomes: an empty later page means the end
                                                    // was reached, so pull-up is turned off; an empty
                                                    // first page shows the empty-state image with a
                                                    // retry; anything else enables pull-up.
                                                    if (list1.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了list1=" + list1.size() + " pageNo=" + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                    } else if (list1.size() == 0 && pageNo == 1) {
                                                        Logger.i("没有数据list1=" + list1.size() + " pageNo=" + pageNo);
                                                        common_data.setdataerrorImg(R.mipmap.ic_nomessage);
                                                        common_data.setOnDataerrorClickListener("当前还没有系统消息哦~", new DataLayout.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                // Retry from the empty state restarts at page 1 and
                                                                // shows the dialog again.
                                                                pageNo = 1;
                                                                getInformation();
                                                                myDialog.dialogShow();
                                                            }
                                                        });
                                                    } else {
                                                        Logger.i("加载更多list1=" + list1.size() + " pageNo=" + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            mPullRefreshListView.onRefreshComplete();
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        mPullRefreshListView.onRefreshComplete();
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // The code arrives as a string and is parsed to an int.
                                        // 401, 402 or 403 opens the login screen and finishes this
                                        // activity.
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                // SINGLE_TOP reuses the login activity if it is
                                                // already at the top of the stack instead of
                                                // stacking a second one.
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
                            // Every response outcome, success or not, dismisses the dialog after
                            // the same 1000 ms delay.
                            mHandler2.postDelayed(new Runnable() {
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // No network: close the dialog and the refresh indicator, take back any advanced page,
            // empty the list and offer a retry.
            myDialog.dialogDismiss();
            mPullRefreshListView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo--;
            }
            // Empties myList and asks the adapter to redraw.
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    // Retry restarts at page 1 with the dialog shown.
                    pageNo = 1;
                    getInformation();
                    myDialog.dialogShow();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

}
