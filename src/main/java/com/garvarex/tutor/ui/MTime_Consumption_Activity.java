/*
 * Shows a paged list of class-hour consumption records with pull-to-refresh, plus a detail list
 * that a row tap can open above it. initView wires the views and starts two POST requests at once.
 * getClassConsumptionList loads pages into myList and the main adapter, together with the amount
 * and surplus totals. getConsumptionDetail fills the child adapter of the detail list. pageNo is
 * the shared paging cursor: pull gestures move it and failures step it back. The adapter calls
 * convertViewClick to open or close the detail panel, and starting a touch scroll closes it again.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ConChildAdapter;
import com.garvarex.tutor.adapter.ConsumptionAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.ConChild;
import com.garvarex.tutor.model.Consumption;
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

public class MTime_Consumption_Activity extends Base_SwipeBackActivity implements ConsumptionAdapter.ConvertViewClickInterface {
    PullToRefreshListView mPullRefreshListView;
    ConsumptionAdapter adapter;
    /**
     * Header of the detail panel. Only convertViewClick makes it visible, and that method sets
     * tv_shengyu first, so the scroll listener can rely on tv_shengyu whenever this frame is
     * visible.
     */
    FrameLayout title_frame2;
    ListView mlv_xiaohao;
    DataLayout common_data;
    protected SharePreferenceUtil spUtil;
    /**
     * Read from spUtil in loadLayout and sent as the "token" header on both requests, so
     * loadLayout must run before either request is made.
     */
    private String X_API_KEY;
    /**
     * Passed to MobclickAgent in both onResume and onPause, so page start and end are recorded
     * under the same name.
     */
    private final String mPageName = "MTime_Consumption_Activity";
    /**
     * Used only to delay dismissing the loading dialog. Each Handler here binds to the looper of
     * the thread that builds the activity, which is the main thread, so the posted runnables may
     * touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Used only to switch the list to two-way pulling one second after the scroll listener closes
     * the panel.
     */
    private Handler mHandler2 = new Handler();

    ConChildAdapter conChildAdapter;
    /**
     * Posts the list-update runnable one second after a successful page response.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 1. Pulling down resets it to 1 and pulling up adds 1, which a failed or offline
     * load takes back; every other branch treats 1 as the first page.
     */
    private int pageNo = 1;// 页数
    /**
     * Sent as the pageSize parameter, so each page asks for up to 10 records.
     */
    private int pageSize = 10;// 页行数
    /**
     * Holds the row view passed to the last convertViewClick. It stays null until the first tap.
     */
    TextView tv_shengyu;
    /**
     * Shown in initView. It is dismissed by every path of the list request, but not by the detail
     * request.
     */
    private MyDialog myDialog = null;

    /**
     * Holds every loaded page in order. It is handed to the main adapter after each successful
     * list response.
     */
    private List<Consumption.ObjBean.ClassConsumptionVOListBean> myList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_time_consumption);
        // Must run before any request, since both requests read spUtil for the session id.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
    }

    @Override
    public void initView() {
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Starts pull-down only. Pull-up is enabled later, once a load returns records or the
        // detail panel is closed by scrolling.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mlv_xiaohao = (ListView) findViewById(R.id.mlv_xiaohao);

        title_frame2 = (FrameLayout) findViewById(R.id.title_frame2);

        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        // The left button closes the screen through AnimFinsh.
        common_actionbar.setTitleAndLeftImageButton("课时消耗", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });


        adapter = new ConsumptionAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);

        // Lets the adapter report row taps back to convertViewClick.
        adapter.setConvertViewClickInterface(this);

        conChildAdapter = new ConChildAdapter(mContext);
        mlv_xiaohao.setAdapter(conChildAdapter);

        // The detail list and its header start hidden until a row tap opens them.
        mlv_xiaohao.setVisibility(View.GONE);
        title_frame2.setVisibility(View.GONE);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts at the first page, which makes the list response replace
                // myList instead of adding to it. The detail list is reloaded as well.
                pageNo = 1;
                getClassConsumptionList();
                getConsumptionDetail();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page. The detail request has no paging, so it simply reloads
                // the same data.
                pageNo = pageNo + 1;
                getClassConsumptionList();
                getConsumptionDetail();
            }
        });

        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reacts only when a finger starts dragging the list, not to flings or idle
                // states.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (title_frame2.getVisibility() == View.VISIBLE) {
                        title_frame2.setVisibility(View.GONE);
                        // Resets the adapter's isVisible flag to true whenever the scroll listener
                        // closes the panel.
                        adapter.isVisible = true;
                        // 收起
                        tv_shengyu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_zhankai), null);
                        mPullRefreshListView.setPullToRefreshEnabled(true);
                        // One second later both pull directions are enabled. This happens even if
                        // the last list load had switched pull-up off after an empty page.
                        mHandler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 上下拉刷新都可以
                            }
                        }, 1000);
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //加载dialog
        myDialog.dialogShow();
        //课程消耗
        getClassConsumptionList();
        //获得消耗详情
        getConsumptionDetail();
    }

    // 获得消耗详情
    public void getConsumptionDetail() {
        //判断网络
        if (NetUtil.hasNetwork(mContext)) {
            // No paging parameters are sent, so every call fetches the whole detail list.
            OkHttpUtils.post()
                    .url(HttpConstant.CONSUMPTION_DETAIL)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport error only shows a toast. The loading dialog and the refresh
                    // state are left to the list request.
                    CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response.length() > 0) {
                        Logger.i("responsehead=", response.toString());
                        try {
                            // Parses the body only when its first character opens a JSON object.
                            // Any other non-empty body gets the generic error toast.
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                // 请求成功
                                if (jsonObj.getBoolean("result")) {
                                    // 返回的数据不为空
                                    String data = jsonObj.getString("page");
                                    // The full response is passed to Gson only when the "page" key
                                    // is present and non-empty.
                                    if (data != null && !data.equals("")) {

                                        ConChild conChild = new Gson().fromJson(response.toString(), ConChild.class);
                                        // 更新数据
                                        if (conChild != null && conChild.getPage() != null && conChild.getPage().getList() != null && conChild.getPage().getList().size() > 0) {
                                            // 设置数据
                                            Logger.i("size11=" + conChild.getPage().getList().size());
                                            // An empty or missing list skips this step, so the
                                            // detail list keeps whatever it showed before.
                                            conChildAdapter.setListData(conChild.getPage().getList());
                                            conChildAdapter.notifyDataSetChanged();

                                        }
                                    }
                                } else {
                                    // 请求失败
                                    CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    // 重新登录
                                    String codeTemp = jsonObj.getString("code");
                                    if (codeTemp != null) {
                                        // A non-numeric code throws a NumberFormatException here,
                                        // which the catch below turns into a toast of its message.
                                        int code = Integer.valueOf(codeTemp);
                                        if (code == 403 || code == 402 || code == 401) {
                                            // 跳转登录界面
                                            Intent intent = new Intent(mContext, MLogin_Activity.class);
                                            // SINGLE_TOP reuses a login screen that is already on
                                            // top instead of stacking another one. finish() then
                                            // removes this screen.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                // 数据返回错误
                                // 提示
                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Catches parse and Gson failures for the whole response branch and
                            // shows the exception message.
                            e.printStackTrace();
                            // 提示
                            CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // 提示
                        CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            // 没有网络
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case a delayed dismissal has not run yet when the screen closes.
        myDialog.dialogDismiss();
        super.onDestroy();
    }


    // 获得课时消耗列表
    private void getClassConsumptionList() {
//判断网络
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();// 没有出错
            // pageNo and pageSize go out as form parameters, turned into strings.
            OkHttpUtils.post().url(HttpConstant.CLASS_CONSUMPTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("pageNo", pageNo + "")
                    .addParams("pageSize", pageSize + "")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    // Steps back so the next pull-up asks for the same page again. For example, if
                    // loading page 3 fails, pageNo becomes 2 and the next pull-up requests page 3
                    // once more.
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    // 停止刷新
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                    e.printStackTrace();
                    //提示
                    CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response.length() > 0) {
                        Logger.i("response1=", response.toString());
                        // 解析
                        if (response.toString().substring(0, 1).equals("{")) {
                            JSONObject jsonObj = JSONObject.parseObject(response);
                            // 请求成功
                            if (jsonObj.getBoolean("result")) {
                                // 返回的数据不为空
                                String data = jsonObj.getString("obj");
                                if (data != null && !data.equals("")) {
                                    Consumption consumption = new Gson().fromJson(response, Consumption.class);
                                    // 更新数据
                                    final List<Consumption.ObjBean.ClassConsumptionVOListBean> list1 = consumption.getObj().getClassConsumptionVOList();

                                    // New records are appended first. On page 1 the list is then
                                    // emptied and refilled with just this page. For example, 10
                                    // shown records plus a page-1 reply of 10 briefly make 20, and
                                    // end as 10. A page-2 reply of 10 leaves 20.
                                    if (list1.size() > 0) {
                                        // 传递数据
                                        myList.addAll(list1);
                                    }
                                    // 更新数据
                                    if (pageNo == 1) {
                                        // 清空数据
                                        myList.removeAll(myList);
                                        myList.addAll(list1);
                                    }
                                    // 设置数据
                                    adapter.setListData(myList);

                                    if (consumption != null) {
                                        // The totals are only replaced when the server sends a
                                        // non-empty value, so a blank field keeps the previous
                                        // figure.
                                        if (consumption.getObj().getAmount() != null && !consumption.getObj().getAmount().equals("")) {
                                            adapter.setAmount(consumption.getObj().getAmount());
                                        }
                                        if (consumption.getObj().getSurplusAmount() != null && !consumption.getObj().getSurplusAmount().equals("")) {
                                            adapter.setSurplusAmount(consumption.getObj().getSurplusAmount());
                                        }
                                    }
                                    // Runs one second later and reads pageNo at that moment. list1
                                    // is final so the runnable can use the page just received.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            mPullRefreshListView.onRefreshComplete();
                                            adapter.notifyDataSetChanged();
                                            // 未获取到数据的时候
                                            if (list1.size() == 0 && pageNo != 1) {
                                                Logger.i("加载完了list1=" + list1.size() + " pageNo=" + pageNo);
                                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                            } else if (list1.size() == 0 && pageNo == 1) {
                                                Logger.i("没有数据list1=" + list1.size() + " pageNo=" + pageNo);
                                                common_data.setdataerrorImg(R.mipmap.ic_kongqian);
                                                //设置提示内容
                                                common_data.setOnDataerrorClickListener("当前还没有课时消耗哟~", new DataLayout.onDataerrorClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                    }
                                                });
                                            } else {
                                                Logger.i("加载更多list1=" + list1.size() + " pageNo=" + pageNo);
                                                // A non-empty page turns on pull-up so the next page
                                                // can be requested.
                                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 上下拉刷新都可以
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    // 返回数据错误
                                    mPullRefreshListView.onRefreshComplete();
                                    // 提示
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                // 请求失败
                                // 停止刷新
                                mPullRefreshListView.onRefreshComplete();
                                // Shows the server's message, then treats codes 401, 402 and 403
                                // the same way the detail request does, by opening the login
                                // screen.
                                CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                // 重新登录
                                String codeTemp = jsonObj.getString("code");
                                if (codeTemp != null) {
                                    int code = Integer.valueOf(codeTemp);
                                    if (code == 403 || code == 402 || code == 401) {
                                        // 跳转登录界面
                                        Intent intent = new Intent(mContext, MLogin_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // 数据返回错误
                            mPullRefreshListView.onRefreshComplete();
                            // 提示
                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // An empty body stops the refresh and shows a toast.
                        mPullRefreshListView.onRefreshComplete();
                        // 提示
                        CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                    }
                    // Runs after every branch of onResponse, so the loading dialog closes one
                    // second after any reply.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.dialogDismiss();
                        }
                    }, 1000);
                }
            });
        } else {
            // Offline: nothing is sent. The dialog and the refresh indicator are cleared at once.
            myDialog.dialogDismiss();
            mPullRefreshListView.onRefreshComplete();
            // Undoes the pull-up increment, the same way onError does.
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
            // removeAll with the list itself empties it, so no records stay on screen while
            // offline.
            myList.removeAll(myList);
            // 刷新适配器
            adapter.notifyDataSetChanged();
            // 没有网络,设置提示
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            // Tapping refresh on the data layout starts over at page 1 and reloads both lists.
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getClassConsumptionList();
                    getConsumptionDetail();
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void convertViewClick(boolean isVisible, View view, int position, Consumption.ObjBean.ClassConsumptionVOListBean bean) {
        // Taps are ignored while a refresh is running.
        if (!mPullRefreshListView.isRefreshing()) {
            // Kept so the scroll listener can swap the row's arrow back when it closes the panel.
            tv_shengyu = (TextView) view;
            if (isVisible) {
                // 展开
                title_frame2.setVisibility(View.VISIBLE);
                mlv_xiaohao.setVisibility(View.VISIBLE);
                // Pull-to-refresh stays off while the panel is open. It is turned back on by a
                // closing tap or by the scroll listener.
                mPullRefreshListView.setPullToRefreshEnabled(false);
                tv_shengyu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_unzhangkai), null);
            } else {
                // Closing by tap hides both the detail list and its header, and turns
                // pull-to-refresh back on.
                mlv_xiaohao.setVisibility(View.GONE);
                title_frame2.setVisibility(View.GONE);
                mPullRefreshListView.setPullToRefreshEnabled(true);
                // 收起
                tv_shengyu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_zhankai), null);
            }
        }
    }
}
