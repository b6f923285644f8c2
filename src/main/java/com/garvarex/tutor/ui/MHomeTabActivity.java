/*
 * Runs the home tab. It sizes a banner, builds a vertical list of online activities and a
 * horizontal snapping list of upcoming ones, and starts a location client. Three POST requests
 * carry the current coordinates: an activity list with state 1, the same endpoint with state 2,
 * and a position lookup. The state-1 page is split, with its first item kept in firstList and
 * drawn into the top card by handler message 6, and the rest placed in nextList. The first good
 * location fix, pull-to-refresh, the retry tap and sticky EventBus events run the requests again
 * with pageNo reset to 1. A failed response with code 401, 402 or 403 sends the user to
 * MLogin_Activity and finishes this screen.
 */
package com.garvarex.tutor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.HuoDongAdapter;
import com.garvarex.tutor.adapter.NewActivitiesAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ActivitiesDetailEvent;
import com.garvarex.tutor.model.NewActivitiesBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.updatesoft.UpdateManager;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.ScreenUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.RecyclerScrollView;
import com.garvarex.tutor.view.snaphelper.MySnapHelper;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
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
 * 首页
 */
public class MHomeTabActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener, HuoDongAdapter.OnItemClickListener, NewActivitiesAdapter.ViewHolderClick {
    /**
     * ButterKnife fills these fields in its binder's constructor and nulls them in unbind by
     * assigning them directly, so they cannot be private.
     */
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_zf)
    ImageView imgZf;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_top1)
    RelativeLayout rlTop1;
    @BindView(R.id.rv_next)
    RecyclerView rvNext;
    @BindView(R.id.tv_no_data2)
    TextView tvNoData2;
    @BindView(R.id.rl_yirenzheng)
    RelativeLayout rlYirenzheng;
    @BindView(R.id.scrollView_main)
    RecyclerScrollView scrollViewMain;
    /**
     * Bound from the normal_view id, not an id matching the field name.
     */
    @BindView(R.id.normal_view)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_hd)
    RecyclerView rvHd;
    @BindView(R.id.tv_hd)
    TextView tvHD;
    @BindView(R.id.rl_detail)
    RelativeLayout rl_detail;

    /**
     * The same name is passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause,
     * so both calls report one page.
     */
    private final String mPageName = "MHomeTabActivity";
    protected SharePreferenceUtil spUtil;
    /**
     * Read once in initView and sent as the token header on every request in this class.
     */
    private String X_API_KEY;
    /**
     * One loading dialog is shared by all three load requests; initLinstener and the retry tap
     * show it.
     */
    private MyDialog myDialog;
    /**
     * Adapter for the horizontal upcoming list, fed from yuGaoList.
     */
    HuoDongAdapter adapter=null;

    //为了启动时检查版本用
    int clickCount=0;

    private DisplayMetrics outMetrics;
    /**
     * Screen width minus 30 dp, set in initView and used only to size the banner.
     */
    int itemWidth=0;
    /**
     * Both stay 0 until the first successful fix, so earlier requests send the strings 0.0 for
     * latitude and longitude.
     */
    double myLat=0;
    double myLong=0;

    /**
     * mHandler only delays the pull-to-refresh reload. mHandler2 delays the dialog dismissals and
     * the empty-list updates by 1000 ms.
     */
    private Handler mHandler = new Handler();
    private Handler mHandler2 = new Handler();

    /**
     * The three lists are cleared and refilled in place, never replaced, and the matching adapter
     * is notified after each change.
     */
    private List<NewActivitiesBean.DataBean.DataListBean> nextList = new ArrayList<>();
    /**
     * Holds the whole state-1 page. Only index 0 is read, for the top card and its click actions.
     */
    private List<NewActivitiesBean.DataBean.DataListBean> firstList = new ArrayList<>();
    private List<NewActivitiesBean.DataBean.DataListBean> yuGaoList = new ArrayList<>();
    /**
     * Set back to 1 before each reload in this class; pageSize asks for up to 100 rows per
     * request.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    NewActivitiesAdapter activitiesAdapter;

    //for location
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Built in onLocationChanged from the parts of a successful fix.
     */
    private String currentAddress="";

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_mhometab);
        // Must come after setContentView, because the binder looks the views up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // mApplication comes from BaseActivity. spUtil also supplies the sessionid header for
        // every request.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();

        myDialog = new MyDialog(MHomeTabActivity.this, R.style.FullHeightDialog);

        outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's size in pixels for the banner calculation.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        ScreenUtil.init(mContext);
        ScreenUtil screenUtil = ScreenUtil.getInstance();

        // Example: on a 1080 px wide screen where dip2px(30) returns 90, itemWidth is 990.
        itemWidth = outMetrics.widthPixels - screenUtil.dip2px(30);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgBanner.getLayoutParams();
        lp.width = itemWidth;
        // Keeps a 345:144 aspect ratio. The multiplication comes first, because in integer math
        // 144 / 345 alone would be 0. Example: 990 * 144 / 345 = 413.
        lp.height = itemWidth * 144 / 345;
        imgBanner.setLayoutParams(lp);

        //第二页的数据
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvNext.setLayoutManager(layoutManager2);
        // Rows in this list report their collect and share taps to onItemCollectionClick and
        // onItemShareUrlClick on this activity.
        activitiesAdapter = new NewActivitiesAdapter(MHomeTabActivity.this,"newHomeTab");
        activitiesAdapter.setOnItemClickListener(this);
        activitiesAdapter.setListData(nextList);
        rvNext.setAdapter(activitiesAdapter);

        //预告
        rvHd.setLayoutManager(new LinearLayoutManager(MHomeTabActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter=new HuoDongAdapter(MHomeTabActivity.this,"homeTab");
        adapter.setOnItemClickListener(this);
        adapter.setListData(yuGaoList);
        MySnapHelper mLinearSnapHelper2 = new MySnapHelper();
        mLinearSnapHelper2.attachToRecyclerView(rvHd);
        rvHd.setAdapter(adapter);

        //location
        initLocationView();
    }

    /**
     * Asks for high-accuracy fixes every 2000 ms. onLocationChanged stops the client after the
     * first fix with error code 0, and until then it keeps polling; onDestroy releases it. Every
     * option field is set before setLocationOption and startLocation run.
     */
    private void initLocationView(){
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位间隔
        locationOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void initLinstener() {
        // Three requests start together, and each one dismisses the dialog when it finishes, so
        // whichever finishes first hides it. They carry whatever coordinates exist at that moment;
        // the first good fix sends all three again with its own.
        myDialog.dialogShow();
        getData();
        getYuGao();
        getPosition();
        //不加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload waits 2000 ms. finishRefresh runs right after the requests start, not
                // when they return, and no loading dialog is shown on this path.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData();
                        getYuGao();
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 第二页数据
     */
    private void getData() {
        // Without a network, nextList is emptied and the dialog hidden; firstList and the top card
        // keep their old contents.
        if (NetUtil.hasNetwork(mContext)) {
            // Posts page, rows, state 1 and both coordinates as strings, with the token, sessionid
            // and loginWay headers.
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", pageNo + "")
                    .addParams("rows", pageSize + "")
                    .addParams("state", "1")//已上线
                    .addParams("latitude", myLat + "")
                    .addParams("longitude", myLong + "")
                    .build()
                    .execute(new StringCallback() {
                        // A transport error hides the dialog at once, while onResponse hides it
                        // only after a 1000 ms delay.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response must be non-empty, start with {, have code 200 and a
                            // non-empty data field; each failed check shows its own toast.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                // substring(0, 1) is safe only because the length check above
                                // guarantees at least one character.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getString("code").equals("200")) {
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            // The body is parsed twice: fastjson for the code and
                                            // data checks, then Gson into NewActivitiesBean for
                                            // the typed list.
                                            NewActivitiesBean activitiesBean=new Gson().fromJson(response, NewActivitiesBean.class);
                                            List<NewActivitiesBean.DataBean.DataListBean> list1=activitiesBean.getData().getDataList();
                                            if (list1.size() > 0) {
                                                tvNoData2.setVisibility(View.GONE);
                                                tvMore.setVisibility(View.VISIBLE);
                                                // Example: a page of 5 items puts all 5 in firstList
                                                // and items 1 to 4 in nextList, because item 0 is
                                                // shown in the top card instead of the list.
                                                if (pageNo == 1) {
                                                    // removeAll with the list itself as argument empties
                                                    // it.
                                                    firstList.removeAll(firstList);
                                                    firstList.addAll(list1);
                                                    nextList.removeAll(nextList);
                                                    nextList.addAll(list1);
                                                    nextList.remove(0);
                                                    activitiesAdapter.notifyDataSetChanged();

                                                    // Message 6 goes to the handler field below and
                                                    // draws firstList's first item into the top card
                                                    // once this callback returns.
                                                    Message msg = handler.obtainMessage();
                                                    msg.what = 6;
                                                    msg.sendToTarget();
                                                } else {
                                                    // Appends the page at the end of nextList and
                                                    // notifies the adapter starting at the old size.
                                                    int position = nextList.size();
                                                    nextList.addAll(position, list1);
                                                    activitiesAdapter.notifyItemInserted(position);
                                                }
                                            } else {
                                                refreshLayout.setEnableLoadMore(false);
                                                if (pageNo == 1) {//无数据
                                                    // After 1000 ms, shows tvNoData2, which is also the
                                                    // retry button, and empties nextList. rlTop1 keeps
                                                    // whatever visibility it had.
                                                    mHandler2.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tvNoData2.setVisibility(View.VISIBLE);
                                                            nextList.removeAll(nextList);
                                                            activitiesAdapter.notifyDataSetChanged();
                                                        }
                                                    }, 1000);
                                                } else {//已经到最后一条了
                                                    tvNoData2.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // Shows the server's msg text. If code is 401, 402 or 403,
                                        // the login screen is opened.
                                        CustomToast.ImageToast(mContext, jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                                        //当code为以下时，跳转到登录页
                                        String codeT = jsonObj.getString("code");
                                        if (null != codeT && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                // The login screen is started with SINGLE_TOP and
                                                // this activity finishes, so the home tab is not
                                                // left behind it.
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
                            // Runs after every onResponse outcome, success or error toast, and
                            // hides the shared dialog 1000 ms later.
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
            nextList.removeAll(nextList);
            activitiesAdapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * 预告活动
     */
    private void getYuGao() {
        // Same request and checks as getData, but with state 2; the result replaces yuGaoList and
        // is not split into a first item.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", pageNo + "")
                    .addParams("rows", pageSize + "")
                    .addParams("state", "2")//2预约
                    .addParams("latitude", myLat + "")
                    .addParams("longitude", myLong + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response2=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getString("code").equals("200")) {
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            NewActivitiesBean activitiesBean=new Gson().fromJson(response, NewActivitiesBean.class);
                                            List<NewActivitiesBean.DataBean.DataListBean> list1=activitiesBean.getData().getDataList();

                                            // A non-empty page shows the tvHD header and replaces
                                            // the list at once. An empty page hides the header and
                                            // clears the list after 1000 ms.
                                            if (list1.size() > 0) {//有数据
                                                tvHD.setVisibility(View.VISIBLE);
                                                yuGaoList.removeAll(yuGaoList);
                                                yuGaoList.addAll(list1);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                mHandler2.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tvHD.setVisibility(View.GONE);
                                                        yuGaoList.removeAll(yuGaoList);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }, 1000);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                                        //当code为以下时，跳转到登录页
                                        String codeT = jsonObj.getString("code");
                                        if (null != codeT && !codeT.equals("")) {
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
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });

        } else {
            // Without a network the upcoming list is emptied, but tvHD keeps its current
            // visibility.
            myDialog.dialogDismiss();
            yuGaoList.removeAll(yuGaoList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * 获取线下活动定位
     */
    private void getPosition() {
        // Sends the current coordinates and shows the returned positionName in tvCity. Called
        // from initLinstener and again after the first good location fix.
        if (NetUtil.hasNetwork(mContext)) {
            // Sends only the two coordinates, with no paging or state parameters.
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_POSITION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("latitude", myLat + "")
                    .addParams("longitude", myLong + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response3=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getString("code").equals("200")) {
                                        String data = jsonObj.getString("data");
                                        if (data != null && !data.equals("")) {
                                            // data is itself a JSON string, so it is parsed a
                                            // second time. Concatenating with "" turns a missing
                                            // positionName into the text null.
                                            JSONObject jsonPosition = JSONObject.parseObject(data);

                                            String positionName = jsonPosition.getString("positionName");
                                            tvCity.setText("" + positionName);

                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("msg"), Toast.LENGTH_SHORT);
                                        //当code为以下时，跳转到登录页
                                        String codeT = jsonObj.getString("code");
                                        if (null != codeT && !codeT.equals("")) {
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
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });

        } else {
            // Without a network tvCity keeps its previous text; only the dialog is hidden and a
            // toast shown.
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the window goes away. locationClient was created in
        // initView, and its onDestroy releases it.
        myDialog.dialogDismiss();
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour does not run; the press is handed to
        // mApplication.shutDown.
        mApplication.shutDown(MHomeTabActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so sticky events that arrive while the screen
        // is stopped are delivered when it starts again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    //获取定位成功的地址信息
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Error code 0 means success. After the first good fix, updates stop, the coordinates
        // stay fixed and the lists and the city are asked for again with them. Failures are only
        // logged, and the 2 s polling goes on.
        if(null != loc){
            //解析定位结果
            if (loc.getErrorCode() == 0) {
                Log.i("dddd=", "lat="+loc.getLatitude()+"  long="+loc.getLongitude()+"  address="+loc.getAddress());
                myLat=loc.getLatitude();
                myLong=loc.getLongitude();
                // Joins city, district, street, number and POI name with no separators.
                currentAddress = loc.getCity()+ loc.getDistrict()+loc.getStreet() + loc.getStreetNum() + loc.getPoiName();

                // Stops polling before the reloads, so later fixes do not trigger them again.
                locationClient.stopLocation();
                pageNo = 1;
                getData();
                getYuGao();
                getPosition();
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
            }
        }
    }

    /**
     * The banner, detail, like and share cases all read firstList.get(0), which getData filled
     * before message 6 drew the top card.
     */
    @OnClick({R.id.tv_no_data2, R.id.img_banner, R.id.img_share, R.id.img_zf, R.id.rl_detail, R.id.tv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_data2://重试
                // The retry tap reloads only the online list; the upcoming list and the city are
                // left alone.
                myDialog.dialogShow();
                pageNo = 1;
                getData();
                break;
            case R.id.img_banner:
                Intent i1 = new Intent(mContext, ActivitiesDetailActivity.class);
                // The banner and rl_detail open the same detail screen for the first item, tagged
                // with fromPage newHomeTab.
                i1.putExtra("id", firstList.get(0).getId());
                i1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i1.putExtra("fromPage", "newHomeTab");
                mContext.startActivity(i1);
                break;
            case R.id.img_share://第一行的点赞
                // Type 2 targets firstList's first item. It passes that item's current flag, so
                // collectionHDItem can flip it and swap the imgShare icon.
                collectionHDItem(2,0,firstList.get(0).getIsCollection(),firstList.get(0).getId());
                break;
            case R.id.img_zf:
                //分享
                //umeng
                UMWeb web = new UMWeb(firstList.get(0).getUrl());
                web.setTitle(firstList.get(0).getTitle());
                web.setThumb(new UMImage(this, firstList.get(0).getImgList()));
                web.setDescription(firstList.get(0).getAddress()+"\n"+firstList.get(0).getBeginTime());
                new ShareAction(mContext)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(null)
                        .open();
                break;
            case R.id.rl_detail:
                Intent i2 = new Intent(mContext, ActivitiesDetailActivity.class);
                i2.putExtra("id", firstList.get(0).getId());
                i2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i2.putExtra("fromPage", "newHomeTab");
                mContext.startActivity(i2);
                break;
            case R.id.tv_more:
                Intent i3=new Intent(mContext,ActivitiesList_Activity.class);
                // Passes the current coordinates, which are 0 when no fix has arrived yet.
                i3.putExtra("myLat",myLat);
                i3.putExtra("myLong",myLong);
                mContext.startActivity(i3);
                break;
        }
    }

    /**
     * type selects the list to update: 1 is yuGaoList at ucPosition, 2 is firstList's first item
     * plus the imgShare icon, and 3 is nextList at ucPosition. collection is the flag before the
     * tap. Example: type 3, position 2 and collection 0 set nextList item 2 to 1 once the server
     * returns result true.
     */
    private void collectionHDItem(final int type, final int ucPosition, final String collection, String itemId){
        Logger.i("alex id="+itemId);
        if (NetUtil.hasNetwork(mContext)) {
            // Only the item id is sent; the request is the same whether the item is being
            // collected or uncollected.
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_COLLECTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", itemId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // No dialog is shown for this request, so an error only shows a toast.
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("response收藏=", response.toString());
                                // Unlike the other callbacks, any exception while handling the
                                // body is caught and its message shown as a toast.
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // This endpoint reports success with a boolean result and
                                        // errors under message, not the code and msg keys the list
                                        // requests check.
                                        if (jsonObj.getBoolean("result")) {
                                            if(type==1){
                                                if(collection.equals("1")){
                                                    yuGaoList.get(ucPosition).setIsCollection("0");
                                                    adapter.notifyDataSetChanged();
                                                }else{
                                                    yuGaoList.get(ucPosition).setIsCollection("1");
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }else if(type==2){
                                                if(collection.equals("1")){
                                                    firstList.get(0).setIsCollection("0");
                                                    imgShare.setImageResource(R.mipmap.ic_dz);
                                                }else{
                                                    firstList.get(0).setIsCollection("1");
                                                    imgShare.setImageResource(R.mipmap.ic_ydz);
                                                }
                                            }else if(type==3){
                                                if(collection.equals("1")){
                                                    nextList.get(ucPosition).setIsCollection("0");
                                                    activitiesAdapter.notifyDataSetChanged();
                                                }else{
                                                    nextList.get(ucPosition).setIsCollection("1");
                                                    activitiesAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            CustomToast.ImageToast(MHomeTabActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            //当code为以下时，跳转到登录页
                                            String codeT = jsonObj.getString("code");
                                            if (null != codeT && !codeT.equals("")) {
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain and loss, but only the first call checks for updates, and only
        // when the user has not chosen to ignore them.
        super.onWindowFocusChanged(hasFocus);
        //检查新版本
        Logger.i("clickCount="+clickCount);
        if(clickCount==0){
            try {
                boolean isIgnore=spUtil.getIsIgnore();
                if(!isIgnore){
                    // rlYirenzheng is handed to UpdateManager; any exception from the check is
                    // printed and does not stop the screen.
                    UpdateManager updateManager=new UpdateManager(this,rlYirenzheng);
                    updateManager.checkUpdate(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clickCount++;
    }

    @Override
    public void onCollectionClick(int position, ImageView imgSC, NewActivitiesBean.DataBean.DataListBean bean) {
        // Type 1 flips the collection flag of yuGaoList at the given position; imgSC is not used.
        collectionHDItem(1,position,bean.getIsCollection(),bean.getId());
    }

    @Override
    public void onShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        //umeng
        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());
        web.setThumb(new UMImage(this, bean.getImgList()));
        web.setDescription(bean.getAddress());
        new ShareAction(mContext)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null)
                .open();
    }

    @Override
    public void onItemCollectionClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        // Type 3 flips the flag of nextList at the given position and redraws that list.
        collectionHDItem(3,position,bean.getIsCollection(),bean.getId());
    }

    @Override
    public void onItemShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        //umeng
        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());
        web.setThumb(new UMImage(this, bean.getImgList()));
        web.setDescription(bean.getAddress());
        new ShareAction(mContext)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null)
                .open();
    }

    /**
     * Runs on the main thread. Because the subscription is sticky, an event posted while the
     * screen was stopped is delivered on the next register in onStart, and again on each later
     * register because it is not removed here. Value 3 reloads the online list, 4 reloads the
     * upcoming list, and other values are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(final ActivitiesDetailEvent event) {
        if (event.getIsRefresh() == 3) {//线上活动详情页刷新
            pageNo = 1;
            getData();
        }else if (event.getIsRefresh() == 4) {//预告活动详情页刷新
            pageNo = 1;
            getYuGao();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onStart from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6://第一条
                    // Loads the image with default_pic as placeholder and error image, fills the
                    // time, title and address, and picks ic_ydz when isCollection is 1, otherwise
                    // ic_dz; collectionHDItem type 2 uses the same mapping.
                    if(firstList.size()>0){
                        NewActivitiesBean.DataBean.DataListBean bean=firstList.get(0);
                        if(null != bean){
                            rlTop1.setVisibility(View.VISIBLE);
                            Picasso.with(mContext)
                                    .load(bean.getImgList())
                                    .placeholder(R.mipmap.default_pic)
                                    .fit()
                                    .tag("MyTab")
                                    .centerCrop()
                                    .error(R.mipmap.default_pic)
                                    .into(imgBanner);

                            tvTime.setText(bean.getBeginTime());
                            tvTitle.setText(bean.getTitle());
                            tvAddress.setText(bean.getAddress());
                            if(bean.getIsCollection().equals("1")){
                                imgShare.setImageResource(R.mipmap.ic_ydz);
                            }else{
                                imgShare.setImageResource(R.mipmap.ic_dz);
                            }
                        }else{
                            // A null first item hides the top card, while an empty firstList
                            // leaves it as it was.
                            rlTop1.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };
}
