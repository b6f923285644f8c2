/*
 * Shows a paged list of activities from the server, with pull-to-refresh, load-more, a collection
 * toggle per item and sharing. initView reads the stored key and session, takes latitude and
 * longitude from the launching intent and hands nextList to the adapter. initLinstener shows a
 * loading dialog and fires the first request. Every fetch goes through getData, which reads pageNo
 * and either replaces the list for page 1 or appends to it. pageNo and nextList are the state
 * shared by refresh, load-more, the detail event and the network callbacks, and EventBus
 * registration follows onStart and onStop.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.NewActivitiesAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ActivitiesDetailEvent;
import com.garvarex.tutor.model.NewActivitiesBean;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动列表
 */
public class ActivitiesList_Activity extends Base_SwipeBackActivity implements NewActivitiesAdapter.ViewHolderClick {

    /**
     * Page name passed to the analytics start and end calls in onResume and onPause.
     */
    private final String mPageName = "ActivitiesList_Activity";
    /**
     * Read once in initView and sent as the token header on every request this screen makes.
     */
    private String X_API_KEY;
    private MyDialog myDialog;
    /**
     * Server pages start at 1. Pull-to-refresh and a detail event reset it to 1, and load-more
     * increments it before each request and takes it back when the request fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; only a page that comes back empty turns load-more off, so a short
     * page such as 3 of 10 still leaves it on.
     */
    private int pageSize = 10;

    protected SharePreferenceUtil spUtil;
    /**
     * Single list instance given to the adapter through setListData; every edit happens in place
     * and is followed by a notify call, so adapter positions match this list's indices.
     */
    private List<NewActivitiesBean.DataBean.DataListBean> nextList = new ArrayList<>();
    NewActivitiesAdapter activitiesAdapter;
    @BindView(R.id.title_frame)
    FrameLayout titleFrame;
    @BindView(R.id.rv_next)
    RecyclerView rvNext;//活动列表
    @BindView(R.id.normal_view)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tishi)
    LinearLayout ll_tishi;

    /**
     * mHandler delays the refresh and load-more work, while mHandler2 delays UI updates after a
     * response arrives.
     */
    private Handler mHandler = new Handler();
    private Handler mHandler2 = new Handler();
    /**
     * Both default to 0 when the launching intent has no coordinates; they are sent with each list
     * request.
     */
    double myLat, myLong;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_hd_list);
        // Must follow setContentView so the @BindView lookups find the inflated views; the fields
        // it fills are used by initView and initLinstener.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("活动列表", R.mipmap.ic_left,
                new OnLeftButtonClickListener() {
                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });


        // These must be set before initLinstener triggers the first getData, which reads
        // X_API_KEY, spUtil, myDialog and the coordinates.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        myLat = getIntent().getDoubleExtra("myLat", 0);
        myLong = getIntent().getDoubleExtra("myLong", 0);
        //活动列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvNext.setLayoutManager(layoutManager2);
        activitiesAdapter = new NewActivitiesAdapter(mContext, "activitiesList");
        activitiesAdapter.setOnItemClickListener(this);
        // The adapter is given nextList itself, so the in-place changes made later in getData and
        // collectionHDItem show once the matching notify call runs.
        activitiesAdapter.setListData(nextList);
        rvNext.setAdapter(activitiesAdapter);

    }

    @Override
    public void initLinstener() {
        //加载更多可用
        refreshLayout.setEnableLoadMore(true);

        // The first page is requested with pageNo still at its initial 1, before the refresh and
        // load-more listeners are attached.
        myDialog.dialogShow();//网络请求对话框显示
        getData();//联网请求数据

        //下拉刷新和上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Nothing happens for 2000 ms while the refresh animation shows. finishRefresh
                // then runs right after getData sends its request, not when the answer comes,
                // because the request is asynchronous.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData();
                        refreshlayout.finishRefresh();//刷新结束隐藏动画

                        // Re-enabled here because an empty page returned for a load-more turns
                        // load-more off.
                        refreshLayout.setEnableLoadMore(true);//加载更多可用
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Same 2000 ms delay as refresh; finishLoadMore likewise ends the animation as
                // soon as the request is sent.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances before the request, which sends and answers for
                        // the new value; a failed request or no network takes it back.
                        pageNo++;
                        getData();
                        refreshlayout.finishLoadMore();//加载结束隐藏动画
                    }

                }, 2000);
            }
        });

    }

    //获取活动列表
    private void getData() {
        // The page this request asks for; a refresh may set pageNo back to 1 before it answers.
        final int page = pageNo;
        Logger.i("page=" + pageNo + " rows=" + pageSize);
        // With a network, pageNo and pageSize go out as the page and rows parameters. Without one,
        // the else branch clears the list instead.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", pageNo + "")
                    .addParams("rows", pageSize + "")
                    .addParams("state", "0")
                    .addParams("latitude", myLat + "")
                    .addParams("longitude", myLong + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Steps back the load-more increment. A failed request for page 3
                            // leaves pageNo at 2, so the next load-more asks for 3 again, and
                            // pageNo never drops below 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext,
                                    mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A response is used only when it is non-empty and starts with '{';
                            // anything else gets an error toast, and the dialog is still dismissed
                            // below.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                //返回JSON状态
                                if (response.toString().substring(0, 1).equals("{")) {
                                    // The body is parsed twice: fastjson first checks that code is
                                    // the string "200" and that data is present and non-empty,
                                    // then Gson maps the whole response into NewActivitiesBean.
                                    com.alibaba.fastjson.JSONObject jsonObj =
                                            com.alibaba.fastjson.JSONObject.parseObject(response);

                                    //请求状态
                                    if (jsonObj.getString("code").equals("200")) {
                                        //返回数据
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            NewActivitiesBean activitiesBean = new Gson().fromJson(response, NewActivitiesBean.class);
                                            List<NewActivitiesBean.DataBean.DataListBean> list1 = activitiesBean.getData().getDataList();
                                            if (list1.size() > 0) {
                                                ll_tishi.setVisibility(View.GONE);
                                                // Compares the captured page rather than pageNo, so
                                                // a page-1 answer replaces the list even if pageNo
                                                // changed meanwhile. With 20 rows shown and 10
                                                // arriving for a later page, the new items go at
                                                // index 20 and notifyItemRangeInserted(20, 10)
                                                // animates them.
                                                if (page == 1) {//说明是第一页
                                                    // 清除所有
                                                    nextList.removeAll(nextList);
                                                    nextList.addAll(list1);
                                                    activitiesAdapter.notifyDataSetChanged();
                                                } else {
                                                    //做添加动画实现
                                                    int position = nextList.size();
                                                    nextList.addAll(position, list1);
                                                    activitiesAdapter.notifyItemRangeInserted(position, list1.size());
                                                }
                                            } else {
                                                // An empty page marks the end of the data, so
                                                // load-more stays off until a pull-to-refresh turns
                                                // it back on.
                                                refreshLayout.setEnableLoadMore(false);//没有更多数据了不让上拉加载
                                                if (page == 1) {
                                                    // An empty first page shows the ll_tishi hint and
                                                    // clears the list after 1000 ms, the same delay used
                                                    // for the dialog below.
                                                    mHandler2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ll_tishi.setVisibility(View.VISIBLE);
                                                            nextList.removeAll(nextList);
                                                            activitiesAdapter.notifyDataSetChanged();
                                                        }
                                                    }, 1000);
                                                } else {
                                                    ll_tishi.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // Any code other than "200" shows the server's msg text.
                                        // The code is parsed as an integer only when present and
                                        // non-empty, and 401, 402 or 403 opens MLogin_Activity
                                        // with FLAG_ACTIVITY_SINGLE_TOP and closes this screen.
                                        CustomToast.ImageToast(mContext, jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                                        String  codeT = jsonObj.getString("code");
                                        if(codeT!=null&&!codeT.equals("")){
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
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // The loading dialog closes 1000 ms after any response, whatever its
                            // content, whereas the error path closes it at once.
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();//网络请求对话框隐藏
                                }
                            }, 1000);

                        }

                    });
        } else {
            // Without a network the load-more increment is undone as on error, and the whole list
            // is emptied even if earlier pages were showing.
            myDialog.dialogDismiss();
            if (pageNo > 1) {
                pageNo--;
            }
            // 清除所有
            nextList.removeAll(nextList);
            activitiesAdapter.notifyDataSetChanged();

            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end and pause pair with the start and resume calls in onResume.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop pairs with the guarded register in onStart, so events are received
        // only while the screen is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    /**
     * Runs on the main thread, so it can touch pageNo and the views directly. Because it is
     * sticky, each registration in onStart also delivers the latest ActivitiesDetailEvent already
     * posted. Only an isRefresh value of 2 reloads the list from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(ActivitiesDetailEvent event) {
        if (event.getIsRefresh() == 2) {
            pageNo = 1;
            getData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onItemCollectionClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        // Passes the bean's current collection flag so the success handler knows which way to flip
        // it.
        collectionHDItem(position, bean.getIsCollection(), bean.getId());
    }

    @Override
    public void onItemShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        // Builds a web share from the item's url, title, image and address, then opens the share
        // panel limited to the two listed targets, with no result callback.
        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());//标题
        web.setThumb(new UMImage(this, bean.getImgList()));  //缩略图
        web.setDescription(bean.getAddress());//描述
        new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null)
                .open();
    }

    //收藏活动
    private void collectionHDItem(final int position, final String collection, final String itemId) {
        // position is the list index at click time and is used to edit nextList when the response
        // arrives, so it relies on the list not being reloaded in between.
        Logger.i("mira id=" + itemId);
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_COLLECTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", itemId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {

                                Logger.i("response收藏=", response.toString());
                                // All response handling sits inside try, so a parse failure or a
                                // missing result field ends in a toast of the exception message
                                // instead of escaping the callback.
                                try {
                                    //返回JSON状态
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        com.alibaba.fastjson.JSONObject jsonObj =
                                                com.alibaba.fastjson.JSONObject.parseObject(response);
                                        // On a true result the local flag is flipped: "1" becomes
                                        // "0" and any other value becomes "1", then the whole
                                        // adapter is refreshed.
                                        if (jsonObj.getBoolean("result")) {
                                            //收藏状态，0=未收藏，1=已收藏
                                            if (collection.equals("1")) {
                                                nextList.get(position).setIsCollection("0");
                                                activitiesAdapter.notifyDataSetChanged();
                                            } else {
                                                nextList.get(position).setIsCollection("1");
                                                activitiesAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // On failure the text comes from the message field,
                                            // unlike msg in getData. Codes 401, 402 and 403
                                            // redirect to login in the same way.
                                            CustomToast.ImageToast(ActivitiesList_Activity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);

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
            // Without a network nothing is sent and the item's collection flag stays unchanged.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

}
