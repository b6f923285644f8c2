/*
 * Serves as a paged list screen of activity records, fetched 10 rows at a time with
 * pull-to-refresh and load-more. Subclasses change title(), emptyText(), makeAdapter() and
 * listUrl() to reuse the whole flow. initView builds the adapter over myList, and initLinstener
 * wires the refresh layout and starts the first load. getData posts the page number and size, and
 * showPage merges each page into myList. pageNo is the shared paging state: refresh and events
 * reset it to 1, while load-more increments it. The instance is registered with EventBus from
 * loadLayout until onDestroy, and a RememberIndex with value 10 triggers a reload.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.CouponAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.NewActivitiesBean;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的活动: the activities the parent signed up for (tickets), 10 a page; a row opens
 * Coupon_Detail_Activity.
 */
public class Coupon_Activity extends Base_SwipeBackActivity {

    /**
     * Not final, so a subclass can set its own name before super.initView(); it tags the response
     * log and the analytics page calls.
     */
    protected String mPageName = "Coupon_Activity";
    protected String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog = null;
    /**
     * Protected so subclasses can reset it. A value of 1 makes showPage replace the list rather
     * than append to it.
     */
    protected int pageNo = 1;
    /**
     * Sent as "rows" with every request.
     */
    private int pageSize = 10;
    RecyclerView rv_list;
    SmartRefreshLayout refreshLayout;
    TextView tv_empty;
    RecyclerView.Adapter adapter;
    /**
     * Passed to the adapter in initView and afterwards only cleared or appended to, so the adapter
     * always sees the current rows.
     */
    private List<NewActivitiesBean.DataBean.DataListBean> myList = new ArrayList<>();

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_my_hd_list);
        // Kept registered while the detail screen is on top, so its RememberIndex(10) arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        // title() and emptyText() are the hooks a subclass overrides to relabel this screen.
        common_actionbar.setTitleAndLeftImageButton(title(), R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText(emptyText());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.normal_view);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        // The adapter comes from the overridable makeAdapter and is given myList, so showPage
        // updates reach it.
        adapter = makeAdapter(myList);
        rv_list.setAdapter(adapter);
    }

    protected String title() {
        return "我的活动";
    }

    protected String emptyText() {
        return "您还没有报名参加的活动哦~";
    }

    protected RecyclerView.Adapter makeAdapter(List<NewActivitiesBean.DataBean.DataListBean> list) {
        return new CouponAdapter(mContext, list);
    }

    /** The list's endpoint: the parent's sign-ups here, the collection in Collection_Activity. */
    protected String listUrl() {
        return HttpConstant.PARTAKE_LIST;
    }

    @Override
    public void initLinstener() {
        // Load-more starts enabled. showPage turns it off on an empty page, and each reset to page
        // 1 turns it back on.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                getData();
                // finishRefresh runs right after the request is sent, not when the response
                // arrives, so the pull indicator closes before the new rows appear.
                refreshlayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo advances before the request: after pages 1 and 2 are loaded, a pull-up
                // asks for page 3.
                pageNo++;
                getData();
                refreshlayout.finishLoadMore();
            }
        });
        // The first load runs here, after the listeners exist, with the dialog shown. getData's
        // callbacks and its offline branch each dismiss the dialog.
        myDialog.dialogShow();
        getData();
    }

    protected void getData() {
        if (NetUtil.hasNetwork(mContext)) {
            // listUrl() is read on each request, so a subclass's endpoint is used for every page.
            OkHttpUtils.post().url(listUrl())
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
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i(mPageName + "=", response);
                                try {
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            // "data" is only checked for presence; the rows come
                                            // from a Gson parse of the whole response into
                                            // NewActivitiesBean.
                                            String data = jsonObj.getString("data");
                                            if (data != null && !data.equals("")) {
                                                NewActivitiesBean bean = new Gson().fromJson(response, NewActivitiesBean.class);
                                                showPage(bean.getData().getDataList());
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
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
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Page 1 replaces the list, later pages append; an empty page stops load-more.
     */
    private void showPage(List<NewActivitiesBean.DataBean.DataListBean> list1) {
        // Example: pages of 10 and 10 rows fill 20. A third page with 0 rows adds nothing and
        // disables load-more, leaving 20.
        if (pageNo == 1) {
            myList.clear();
        }
        if (list1.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        }
        myList.addAll(list1);
        adapter.notifyDataSetChanged();
        // Only the empty text toggles here; the list view stays visible behind it.
        tv_empty.setVisibility(myList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Coupon_Detail_Activity posts RememberIndex(10) after a ticket is used; the list reloads to
     * show the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(RememberIndex event) {
        if (event.getEvent() == 10) {
            // Resetting to page 1 and re-enabling load-more makes this reload replace the list
            // from the start.
            pageNo = 1;
            refreshLayout.setEnableLoadMore(true);
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in loadLayout; subclasses inherit both calls.
        EventBus.getDefault().unregister(this);
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, using whatever mPageName the subclass
        // set.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
