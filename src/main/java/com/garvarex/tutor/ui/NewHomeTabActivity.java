/*
 * Runs the home tab screen: a banner carousel, a "today" document list and a paged two-column
 * activity grid, each filled by its own POST request that carries the stored token and session id.
 * loadLayout binds the views that initView then sizes and attaches adapters to, and initView
 * starts the banner and document requests. initLinstener fetches the first activity page and ties
 * pull-to-refresh and load-more to the shared pageNo. Responses that report code 401, 402 or 403
 * open the login screen and finish this activity. Tapping a document either opens a copy recorded
 * in preferences or downloads it under basePath, records it and opens it.
 */
package com.garvarex.tutor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ActivitiesAdapter;
import com.garvarex.tutor.adapter.HotDocumentAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.jsbridge.JsToJumpUtil;
import com.garvarex.tutor.model.ActivitiesBean;
import com.garvarex.tutor.model.BannerBean;
import com.garvarex.tutor.model.DocumentBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.http.FileDisplayActivity;
import com.garvarex.tutor.updatesoft.UpdateManager;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.ScreenUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.ItemOffsetDecoration;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.RecyclerScrollView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The class acts as the click listener for the bound header views and as the item listener for the
 * document adapter, which calls onDocumentClick.
 */
public class NewHomeTabActivity extends BaseActivity implements View.OnClickListener, HotDocumentAdapter.OnItemClickListener {
    /**
     * The same name goes to both analytics calls in onResume and onPause, so the page start and
     * page end pair up.
     */
    private final String mPageName = "NewHomeTabActivity";
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.rl_learning_report)
    LinearLayout rlLearningReport;//学习报告
    @BindView(R.id.rl_rili)
    LinearLayout rlRili;//日历
    @BindView(R.id.rl_zixun)
    LinearLayout rlZixun;//资讯
    @BindView(R.id.rl_ziliao)
    LinearLayout rlZiliao;//资料
    @BindView(R.id.relativeLayout2)
    LinearLayout relativeLayout2;
    @BindView(R.id.tv_zhishi)
    TextView tvZhishi;
    @BindView(R.id.view_line5)
    TextView viewLine5;//全部知识
    @BindView(R.id.rv_today)
    RecyclerView rvToday;//今日精选列表
    @BindView(R.id.tv_no_data1)
    TextView tvNoData1;//无数据（今日精选）
    @BindView(R.id.rl_today)
    RelativeLayout rlToday;//今日精选
    @BindView(R.id.tv_xiaci)
    TextView tvXiaci;
    @BindView(R.id.rv_next)//一堂好课
    RecyclerView rvNext;

    @BindView(R.id.tv_no_data2)
    TextView tvNoData2;//无数据（一堂好课）
    @BindView(R.id.rl_yirenzheng)
    RelativeLayout rlYirenzheng;
    @BindView(R.id.scrollView_main)
    RecyclerScrollView scrollViewMain;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    /**
     * This field is bound to the normal_view id. It owns the pull-to-refresh and load-more
     * gestures for the whole screen.
     */
    @BindView(R.id.normal_view)
    SmartRefreshLayout refreshLayout;

    private DisplayMetrics outMetrics;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog;
    /**
     * The token is read from preferences once, in initView, and sent as the token header on every
     * request. getBannerData writes newer tokens to spUtil rather than to this field.
     */
    private String X_API_KEY;
    /**
     * This counts window focus changes. The version check runs only while it is 0, which means
     * only on the first focus change of this activity instance.
     */
    int clickCount=0;
    /**
     * The dialog is created on the first permission denial and reused afterwards, so repeated taps
     * show one dialog instead of stacking several.
     */
    AlertDialog openAppDetDialog = null;
    /**
     * All three handlers are created during construction on the main thread, so their posted
     * runnables run there and may touch views. mHandler delays refresh and load-more, mHandler2
     * delays empty-state updates and dialog dismissal, and handler delays the document list
     * refresh.
     */
    private Handler mHandler = new Handler();
    private Handler mHandler2 = new Handler();
    private Handler handler = new Handler();
    HotDocumentAdapter adapter = null;
    /**
     * This is the record of downloaded documents. onDocumentClick reloads it from preferences
     * under "saveFiles", and load appends to it and writes it back.
     */
    ArrayList<DocumentBean.DataBean.DocumentListBean> saveList = new ArrayList<>();
    /**
     * Evaluated once when the class loads: the external storage root plus a fixed folder, shared
     * by every download.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DownLoadFiles";//下载下来的地址（根目录）
    @Override
    public void loadLayout() {
        // The layout must be set before binding, because every binding is required and would throw
        // on a missing view.
        setContentView(R.layout.activity_new_hometab);
        ButterKnife.bind(this);
    }

    /**
     * This list backs the document adapter. It is emptied and refilled in place on each successful
     * fetch.
     */
    private List<DocumentBean.DataBean.DocumentListBean> myList = new ArrayList<>();
    /**
     * This list backs the activity grid and is changed in place. Each change is followed by a
     * notify call on activitiesAdapter.
     */
    private List<ActivitiesBean.DataBean> nextList = new ArrayList<>();

    /**
     * The page number of the activity list starts at 1. Refresh and retry reset it to 1, load-more
     * increments it before requesting, and a failed request steps it back so the same page is
     * asked for again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    int itemWidth = 0;

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        ScreenUtil.init(mContext);
        ScreenUtil myUtil = ScreenUtil.getInstance();
        // This is the card width for the grid: the screen width in pixels less 40dp converted by
        // ScreenUtil. It is passed to ActivitiesAdapter.
        itemWidth = outMetrics.widthPixels - myUtil.dip2px(40);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_banner.getLayoutParams();
        //图片的大小为750*328
        lp.width = outMetrics.widthPixels;
        // The banner keeps the 750:328 image ratio. With a 1080 px wide screen, 1080 * 328 =
        // 354240, and 354240 / 750 = 472 in integer division. Multiplying first keeps precision,
        // and the product fits easily in an int.
        lp.height = (outMetrics.widthPixels * 328 / 750);
        rl_banner.setLayoutParams(lp);

        getBannerData();//广告
        //今日精选列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvToday.setLayoutManager(linearLayoutManager);
        rvToday.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling by itself, so both lists scroll as one page.
        rvToday.setNestedScrollingEnabled(false);
        adapter = new HotDocumentAdapter(mContext);
        adapter.setOnItemClickListener(this);
        rvToday.setAdapter(adapter);

        //一堂好课列表
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvNext.setLayoutManager(layoutManager);
        // The spacing between grid cells comes from a dimension resource, so the layout can change
        // it without touching code.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.kl_20_text_size);
        rvNext.addItemDecoration(itemDecoration);
        activitiesAdapter = new ActivitiesAdapter(this, itemWidth);
        activitiesAdapter.setListData(nextList);
        rvNext.setAdapter(activitiesAdapter);
        // The loading dialog shown here is dismissed by the document request's callbacks, or
        // straight away when there is no network.
        myDialog.dialogShow();
        getHotDocuments();//今日精选
    }

    @Override
    public void initLinstener() {
        // Load-more starts enabled. getData turns it off when a page comes back empty, and refresh
        // turns it back on.
        refreshLayout.setEnableLoadMore(true);
        myDialog.dialogShow();
        getData();//一堂好课
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts after 2000 ms. finishRefresh runs as soon as the requests are
                // started, not when they finish, because all three calls are asynchronous.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes getData's response replace nextList instead of
                        // appending to it.
                        pageNo = 1;
                        getData();
                        getBannerData();
                        getHotDocuments();
                        refreshlayout.finishRefresh();
                        // This re-enables load-more because an earlier empty page may have turned
                        // it off.
                        refreshLayout.setEnableLoadMore(true);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is incremented before the request. getData's error path steps
                        // it back if the call fails.
                        pageNo++;
                        getData();
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    ActivitiesAdapter activitiesAdapter;

    /**
     * Posts page pageNo with pageSize rows. A code of "200" with non-empty data parses the typed
     * bean. A non-empty page 1 replaces nextList, a later page is appended, and an empty page ends
     * paging. Without a network it empties the grid and shows a toast.
     */
    private void getData() {
        //加载一堂好课列表
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post()
                    .url(HttpConstant.ACTIVITY_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", "" + pageNo)
                    .addParams("rows", "" + pageSize)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // This undoes the load-more increment so the next scroll asks for the
                            // same page. Page 1 is never taken below 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            myDialog.dialogDismiss();
                            //异常提示
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The length check must come before substring(0, 1), which throws on
                            // an empty string.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                //判断JSON数据是否合法
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getString("code").equals("200")) {
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            // The body is parsed twice: with fastjson for the
                                            // quick field checks and with Gson into ActivitiesBean
                                            // for the typed list.
                                            ActivitiesBean activitiesBean = new Gson().fromJson(response, ActivitiesBean.class);
                                            List<ActivitiesBean.DataBean> list1 = activitiesBean.getData();
                                            if (list1.size() > 0) {//有数据获取并显示
                                                tvNoData2.setVisibility(View.GONE);
                                                if (pageNo == 1) {
                                                    // Passing the list to its own removeAll empties it
                                                    // in place, so the grid's data list is refilled
                                                    // without being replaced.
                                                    nextList.removeAll(nextList);
                                                    nextList.addAll(list1);
                                                    activitiesAdapter.notifyDataSetChanged();
                                                } else {
                                                    // New rows go after the existing ones. With 20 rows
                                                    // shown and 10 returned, they are inserted at 20 and
                                                    // the adapter is told about 10 items starting at 20,
                                                    // so only those rows are redrawn.
                                                    int position = nextList.size();
                                                    nextList.addAll(position, list1);
                                                    activitiesAdapter.notifyItemRangeInserted(position, list1.size());
                                                }
                                            } else {
                                                // An empty page is taken to mean there are no more
                                                // pages, so further load-more gestures are blocked
                                                // until the next refresh.
                                                refreshLayout.setEnableLoadMore(false);
                                                if (pageNo == 1) {
                                                    // On page 1 an empty result clears the grid and
                                                    // shows the retry text after 1000 ms. The retry
                                                    // text, when tapped, requests page 1 again.
                                                    mHandler2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tvNoData2.setVisibility(View.VISIBLE);//显示没有数据
                                                            nextList.removeAll(nextList);
                                                            activitiesAdapter.notifyDataSetChanged();
                                                        }
                                                    }, 1000);
                                                } else {
                                                    // When a later page comes back empty, the rows
                                                    // already loaded stay on screen and the no-data text
                                                    // stays hidden.
                                                    tvNoData2.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // Codes 401, 402 and 403 send the user to the login
                                            // screen. SINGLE_TOP reuses a login instance that is
                                            // already on top, and finish removes this screen from
                                            // the back stack.
                                            if (code == 403 || code == 402 || code == 401) {
                                                final Intent intent = new Intent(mContext, MLogin_Activity.class);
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
                            // After any response, even ones that only showed an error toast, the
                            // loading dialog is dismissed 1000 ms later.
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // Without a network the dialog closes, the grid is emptied and a long toast is shown.
            // pageNo is left unchanged.
            myDialog.dialogDismiss();
            nextList.removeAll(nextList);
            activitiesAdapter.notifyDataSetChanged();
            //无网络,请检查网络
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Fetches the banner pages. It shows its own dialog and makes no network check, so the offline
     * case ends in onError, which hides the banner. Unlike the activity list, this response is
     * judged by a boolean "result" and carries its pages under "obj".
     */
    private void getBannerData() {
        //广告图
        myDialog.dialogShow();
        OkHttpUtils.post()
                .url(HttpConstant.GET_BANNER)
                .addHeader("token", X_API_KEY)
                .addHeader("sessionid", spUtil.getSessionId())
                .addHeader("loginWay", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        myDialog.dialogDismiss();
                        homeBanner.setVisibility(View.GONE);
                        //异常提示
                        CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // the response carries token and sessionid, so only its length is logged
                        Logger.i("banner==" + response.length());
                        myDialog.dialogDismiss();
                        // The banner is made visible on any response, even before the body is
                        // checked. Only a transport error hides it.
                        homeBanner.setVisibility(View.VISIBLE);
                        if (response.length() > 0) {
                            // The try block catches parsing failures in this branch and shows the
                            // exception message as a toast instead of letting the callback throw.
                            try {
                                //判断JSON数据是否合法
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        String token = jsonObj.getString("token");
                                        // A new token and session id are stored only when
                                        // non-empty, so a response without them leaves the saved
                                        // values as they are.
                                        if (token != null && !token.equals("")) {
                                            spUtil.setOneyKey(token);
                                        }
                                        String sessin = jsonObj.getString("sessionid");
                                        if (sessin != null && !sessin.equals("")) {
                                            spUtil.setSessionId(sessin);
                                        }
                                        String data = jsonObj.getString("obj");
                                        if (data != null && !data.equals("")) {
                                            // BannerBean is built from the whole response rather
                                            // than from obj alone, so initBanner reads the pages
                                            // through getObj.
                                            BannerBean bannerBean = JSON.parseObject(response.toString(), BannerBean.class);
                                            initBanner(bannerBean);
                                        }
                                    } else {
                                        CustomToast.ImageToast(NewHomeTabActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {
                                                final Intent intent = new Intent(mContext, MLogin_Activity.class);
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
    }

    /**
     * Fetches the "today" document list in a single request with no paging. loginWay is sent here
     * as a form parameter, whereas the other requests send it as a header. Success replaces myList
     * completely, and no network empties the list and shows the retry text.
     */
    private void getHotDocuments() {
        //今日精选文档列表
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post()
                    .url(HttpConstant.HOT_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            e.printStackTrace();
                            //异常提示
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("live_response1=", response.toString());
                                //判断JSON数据是否合法
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        if (!jsonObj.getString("data").equals("")) {
                                            DocumentBean documentBean = new Gson().fromJson(response, DocumentBean.class);
                                            final List<DocumentBean.DataBean.DocumentListBean> list1 = documentBean.getData().getDocumentList();
                                            tvNoData1.setVisibility(View.GONE);
                                            // The list is emptied and refilled in place, and then
                                            // handed to the adapter again. The redraw itself is
                                            // deferred by the runnable below.
                                            myList.removeAll(myList);
                                            myList.addAll(list1);
                                            adapter.setListData(myList);
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                    // The retry text is shown only after the 1000 ms
                                                    // redraw, and only when the server returned an empty
                                                    // list.
                                                    if (list1.size() == 0) {
                                                        tvNoData1.setVisibility(View.VISIBLE);//显示没有数据
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // The same auth codes as the other requests route to
                                            // the login screen. Here finish is called through
                                            // mContext.
                                            if (code == 403 || code == 402 || code == 401) {
                                                final Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                mContext.finish();
                                            }
                                        }
                                    }
                                } else {
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // As in getData, the dialog closes 1000 ms after any response outcome.
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            myDialog.dialogDismiss();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            //无网络,请检查网络
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            tvNoData1.setVisibility(View.VISIBLE);//显示没有数据
        }
    }

    /**
     * Fills the carousel with one LocalImageHolderView per element of data.getObj() and adds
     * centred dot indicators. A tap on a page follows that page's link. data is captured by the
     * click listener, so positions always index the list given to the most recent call.
     */
    private void initBanner(final BannerBean data) {
        //广告
        homeBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, data.getObj()).setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Navigation happens only when isFastDoubleClick returns true. An empty
                        // banner link is ignored.
                        if (isFastDoubleClick()) {
                            BannerBean.ObjBean oneBean = data.getObj().get(position);
                            Logger.i("link=" + oneBean.getBannerLink());
                            if (!oneBean.getBannerLink().equals("")) {
                                JsToJumpUtil.JsTo(oneBean.getBannerLink(), NewHomeTabActivity.this, oneBean.getLinkDes(), false);
                            }
                        }
                    }
                });
        // Automatic paging every 5000 ms starts only when there are at least two pages. A single
        // page stays still.
        if (data.getObj().size() > 1) {
            //只有一张图片时不需要滚动，否则滚动
            homeBanner.startTurning(5000);
        }
    }

    /**
     * One handler serves every bound clickable view and switches on its id. view_line5 and
     * rl_ziliao both open Teaching_Materials_Activity. The two retry texts skip the
     * isFastDoubleClick check and reload at once.
     */
    @Override
    @OnClick({R.id.view_line5, R.id.rl_learning_report,R.id.rl_rili, R.id.tv_no_data1, R.id.tv_no_data2,R.id.rl_zixun,
            R.id.rl_ziliao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_line5://全部知识
                if (isFastDoubleClick()) {
                    Intent intent1 = new Intent(NewHomeTabActivity.this, Teaching_Materials_Activity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_learning_report://学习报告
                if (isFastDoubleClick()) {
                    Intent intent1 = new Intent(NewHomeTabActivity.this, LearningReportActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_rili://日历
                if (isFastDoubleClick()) {
                    Intent intent1 = new Intent(NewHomeTabActivity.this, MClassroom_Details_Activity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_no_data1://重新请求
                myDialog.dialogShow();
                getHotDocuments();//今日精选
                break;
            case R.id.tv_no_data2://重新请求
                myDialog.dialogShow();
                // Resetting to page 1 makes the retry's response replace the grid contents instead
                // of appending to them.
                pageNo = 1;
                getData();
                break;
            case R.id.rl_zixun://资讯
                if (isFastDoubleClick()) {
                    Intent intent1 = new Intent(NewHomeTabActivity.this, Information_Activity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_ziliao://资料
                if (isFastDoubleClick()) {
                    Intent intent2 = new Intent(NewHomeTabActivity.this, Teaching_Materials_Activity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 自定义网络请求图片类
     */
    public class LocalImageHolderView implements Holder<BannerBean.ObjBean> {
        /**
         * createView sets this field, and UpdateUI draws into it, so createView must run before
         * UpdateUI for each holder.
         */
        private ImageView imageView;

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.ObjBean adOneBean) {
            if (adOneBean != null) {
                // The image URL is imgHttpHead followed by the banner's advertising path. The
                // default picture shows while loading and also when loading fails.
                Picasso.with(NewHomeTabActivity.this)
                        .load(HttpConstant.imgHttpHead + adOneBean.getAdvertisingUrl())
                        .placeholder(R.mipmap.default_pic)//展位图 放本地
                        .error(R.mipmap.default_pic)
                        .into(imageView);
                Logger.i("path=" + HttpConstant.imgHttpHead + adOneBean.getAdvertisingUrl());
            } else {
                // A null entry shows the local default picture instead of making a request.
                imageView.setImageResource(R.mipmap.default_pic);//展位图 放本地
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.i("clickCount="+clickCount);
        // The version check is skipped when the user chose to ignore updates. Any exception is
        // printed and swallowed, so a failed check does not take down the screen. clickCount keeps
        // rising on every focus change, so the check never runs again for this instance.
        if (clickCount == 0) {
            try {
                //版本监测
                boolean isIgnore = spUtil.getIsIgnore();
                if (!isIgnore) {
                    UpdateManager mUpdataManger = new UpdateManager(this, rlYirenzheng);
                    mUpdataManger.checkUpdate(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clickCount++;
    }

    private void showPermissionDialog() {
        // The dialog explains that storage access is needed for downloads. Its positive button
        // opens this app's system settings page, found through a "package:" URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"存储权限\",否则会影响文件下载的功能使用, "
                + "请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start the settings page as a
                // separate task that leaves no history entry and does not appear in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // The dialog cannot be cancelled, so the user must pick one of the two buttons. The
        // negative button only closes it.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        // show is called only when the dialog is not already visible, so a second denial while it
        // is open does nothing.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    @Override
    public void onDocumentClick(int position, ProgressBar downloadProgress, DocumentBean.DataBean.DocumentListBean bean) {
        // Without read-storage permission the settings dialog is shown instead. With permission, a
        // document whose isCost is 1 is refused with a toast.
        boolean checkResult = PermissionUtils.isReadStoragePermission(mContext);
        Logger.i("checkResult=", "" + checkResult);
        if (checkResult) {
            if (bean.getIsCost() == 1) {
                CustomToast.ImageToast(mContext, "该文件非免费文件，暂不支持下载！", Toast.LENGTH_LONG);
            } else {
                final String url = bean.getUrl();
                int count = 0;
                // The saved list is reloaded on every tap, so it includes downloads recorded by
                // earlier runs.
                saveList = spUtil.getStorageEntities("saveFiles");
                if (saveList != null) {
                    for (int i = 0; i < saveList.size(); i++) {
                        // count increases once for each entry that does not match before a match
                        // is found. Example: with three saved entries and a match at index 1,
                        // count stops at 1 and the local copy opens. With no match, count reaches
                        // 3, equals the size, and the file is downloaded.
                        if (saveList.get(i).getId().equals(bean.getId())) {
                            Logger.i("save==", "缓存中有数据");
                            FileDisplayActivity.show(NewHomeTabActivity.this, saveList.get(i).getSavePath());
                            break;
                        }
                        count++;
                    }
                    if (count == saveList.size()) {
                        Logger.i("save==", "去下载");
                        load(url, bean);
                    }
                } else {
                    saveList = new ArrayList<>();
                    load(url, bean);
                }
            }
        } else {
            //没有读写权限
            showPermissionDialog();
        }
    }


    /**
     * 文件下载
     *
     * @param url 文件地址
     */
    private void load(final String url, final DocumentBean.DataBean.DocumentListBean bean) {
        //获取文件名字
        final String fileName = url.split("/")[url.split("/").length - 1];
        //okhttp3下载文件
        OkHttpClient client = new OkHttpClient();
        // fileName was taken above as the text after the last '/', so "docs/2/report.pdf" gives
        // "report.pdf". A download of a name already present overwrites that file. The GET goes
        // through a fresh OkHttpClient rather than the shared OkHttpUtils client.
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on a background thread, so the file copy below does not block
        // the UI. A failure is only logged, and nothing is recorded.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("moer", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File file = new File(basePath);
                // mkdir creates only the last folder, whose parent is the external storage root.
                if (!file.exists()) {
                    file.mkdir();
                }
                // An unsuccessful response writes no file and records nothing.
                if (response.isSuccessful()) {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(new File(basePath + "/" + fileName));
                    // The body is copied in 2048-byte chunks until read returns -1 at the end of
                    // the stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 下载完成
                    fos.close();
                    is.close();
                    // The saved path is set on the bean before it is appended, and the whole list
                    // is written back under "saveFiles". This is the key that onDocumentClick
                    // reads, so the next tap finds the local copy.
                    bean.setSavePath(basePath + "/" + fileName);
                    saveList.add(bean);
                    spUtil.saveStorage2SDCard(saveList, "saveFiles");
                    //更新媒体库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The media scanner broadcast makes the new file visible to other apps that
                    // read the media store.
                    Uri uri = Uri.fromFile(new File(basePath + "/" + fileName + java.io.File.separator));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    //下载完成后打开文件
                    FileDisplayActivity.show(NewHomeTabActivity.this, basePath + "/" + fileName);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back hands control to the application's shutDown instead of the default back behaviour.
        mApplication.shutDown(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call ends the analytics page session that onResume started, using the same page
        // name.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down, so a dialog still
        // showing is not left attached to a window that is going away.
        myDialog.dialogDismiss();
        super.onDestroy();
    }
}
