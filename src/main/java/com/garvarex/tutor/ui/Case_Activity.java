/*
 * Shows a paged list of cases for the teacher id passed in the launching intent, fetched by POST
 * in pages of ten rows. initView sets up the header and the pull-to-refresh list, shows a
 * full-screen dialog and sends the first request. Pull gestures and retry taps change the shared
 * pageNo and call getCases again. A successful response replaces myList when pageNo is 1 and
 * appends to it otherwise; one second later the list is redrawn and the pull mode is switched.
 * Error codes 401, 402 and 403 send the user to the login screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.CaseAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.CaseBean;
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

public class Case_Activity extends Base_SwipeBackActivity {
    /**
     * Page name sent to MobclickAgent in onResume and onPause, so time on this screen is tracked
     * as one page.
     */
    private final String mPageName = "Case_Activity";
    protected SharePreferenceUtil spUtil;
    /**
     * Used only to dismiss the loading dialog one second after a response arrives; created with no
     * looper argument, so its runnables run on the thread that built the activity.
     */
    private Handler mHandler2 = new Handler();
    /**
     * Posts the delayed list redraw and pull-mode switch after a successful parse.
     */
    private Handler handler = new Handler();
    DataLayout common_data;
    PullToRefreshListView mPullRefreshListView;
    CaseAdapter adapter;
    /**
     * 1-based page index shared by pulls, retry taps and the callbacks: pull-down and retries set
     * it to 1, pull-up raises it, and a failure or missing network lowers it but never below 1.
     */
    private int pageNo = 1;
    /**
     * Sent as the "rows" parameter on every request.
     */
    private int pageSize = 10;
    private String X_API_KEY;
    private MyDialog myDialog = null;
    /**
     * Backing list handed to the adapter; a page-1 response replaces its contents and a later page
     * appends to it.
     */
    private List<CaseBean.DataBean> myList = new ArrayList<>();
    /**
     * Overwritten in initView from the launching intent's extra and sent with every request.
     */
    String famousTeacherId="";
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // Value used as the "token" header on each request.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);//全屏对话框
        common_data = (DataLayout) findViewById(R.id.common_actiondata);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("部分案例", R.mipmap.ic_left,new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        } );
        Intent intent = getIntent();
         famousTeacherId = intent.getStringExtra("famousTeacherId");//老师id
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Pull-up loading starts off; it is turned on (BOTH) only after a page comes back with
        // items, and turned off again when a later page comes back empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能从上滑动刷新
        adapter = new CaseAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting 1 here makes the response replace the list instead of appending to it.
                pageNo = 1;//下拉刷新
                getCases();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request is sent. A successful response
                // compares against this new value to decide between replacing and appending; a
                // failed request or no network takes it back.
                pageNo = pageNo + 1;
                getCases();
            }
        });
        // The dialog is shown before the first request and dismissed by either callback or by the
        // no-network branch.
        myDialog.dialogShow();
        getCases();
    }

    @Override
    public void initLinstener() {

    }
    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity goes away, since a delayed dismiss posted by a
        // callback may still be pending.
        myDialog.dialogDismiss();
        super.onDestroy();
    }
    //网络请求
    private void getCases() {
        Logger.i("famousTeacherId==" + famousTeacherId);
        // Without network no request is sent; the else branch clears the list and offers a retry
        // instead.
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            // The stored token and session id plus a fixed loginWay of 3 go in headers; page, rows
            // and teacher id are sent as string form parameters.
            OkHttpUtils.post()
                    .url(HttpConstant.CASE_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid",  spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", "" + pageNo)
                    .addParams("rows", "" + pageSize)//每页显示的记录数
                    .addParams("famousTeacherId",famousTeacherId)//老师id
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            // A failed pull-up takes back its increment, so the next pull asks for
                            // the same page again; for example, pageNo 3 failing becomes 2.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                            // Ending the refresh animation is delayed one second, the same delay
                            // the success path uses.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Call onRefreshComplete when the list has been refreshed.
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // 返回请求数据是json数组(列表)时，预先判断
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                // Only a body starting with "{" is parsed as an object; anything
                                // else, such as a bare array, ends the pull and shows the error
                                // toast.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    //回复列表解析
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        String data = jsonObj.getString("data");
                                        // The data field is read as a string only to check that it
                                        // is present and non-empty; the whole body is then parsed
                                        // again with Gson into CaseBean.
                                        if (data == null || data.equals("")) {
                                            mPullRefreshListView.onRefreshComplete();
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        } else {
                                            Gson gson = new Gson();
                                            final CaseBean caseBean = gson.fromJson(response, CaseBean.class);
                                            final List<CaseBean.DataBean> caseList = caseBean.getData();
                                            if (caseList.size() > 0) {
                                                myList.addAll(caseList);
                                            }
                                            // For page 1 the append above is undone. For example,
                                            // with 20 items shown and 10 returned, addAll makes
                                            // 30, removeAll(myList) empties the list because every
                                            // element is in itself, and the 10 are added back.
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(caseList);
                                            }
                                            adapter.setListData(myList);
                                            // The redraw, refresh end and mode switch run one
                                            // second later on handler; caseList is final so the
                                            // runnable can read it.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Call onRefreshComplete when the list has been refreshed.
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // An empty later page marks the end: pull-up is
                                                    // turned off and pageNo stays on that empty page, so
                                                    // the next load comes from pull-down, which resets
                                                    // to 1.
                                                    if (caseList.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了list1=" + caseList.size() + " pageNo=" + pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                    } else if (caseList.size() == 0 && pageNo == 1) {
                                                        Logger.i("没有数据list1=" + caseList.size() + " pageNo=" + pageNo);
                                                        common_data.setdataerrorImg(R.mipmap.ic_nomessage);
                                                        common_data.setOnDataerrorClickListener("当前还没有成功案例哦~", new DataLayout.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                pageNo = 1;
                                                                getCases();
                                                                myDialog.dialogShow();
                                                            }
                                                        });
                                                    } else {
                                                        Logger.i("加载更多list1=" + caseList.size() + " pageNo=" + pageNo);
                                                        // A non-empty page enables pull-up so the next page
                                                        // can be requested.
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }

                                                }
                                            }, 1000);
                                        }
                                    } else {
                                        mPullRefreshListView.onRefreshComplete();
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // Read as a string and converted only when non-empty; a
                                        // missing code skips the login check.
                                        String codeT = jsonObj.getString("code");//返回码；
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // These three codes open the login screen with
                                            // SINGLE_TOP and finish this activity, so Back does
                                            // not return to a list that cannot load.
                                            if (code == 403 || code == 402||code == 401) {
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                // 通过Intent对象启动另外一个Activity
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
                            // Runs after every response branch, so the dialog is dismissed one
                            // second later whatever the outcome.
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);//1秒中后取消dialog
                        }
                    });
        } else {
            // Without network, the shown list is emptied and a pull ends at once. A retry handler is
            // then set on the data layout that restarts from page 1.
            myDialog.dialogDismiss();
            // The pull ends at once here, with no delay, because no request is pending.
            mPullRefreshListView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
            // removeAll on the list itself empties it, and the redraw shows an empty list.
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            // The data layout's refresh tap restarts from page 1 and shows the dialog while the
            // new request runs.
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getCases();
                    myDialog.dialogShow();
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period of this screen is counted once.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
