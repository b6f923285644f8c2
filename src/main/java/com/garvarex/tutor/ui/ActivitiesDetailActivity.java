/*
 * Shows the detail screen for one event. It fetches the record by the id in the launching intent,
 * fills the header image, text, rich body, related-event carousel and sign-up button, and geocodes
 * the address onto an embedded map. Data moves from getHdDetails through the network callback into
 * handler message 6, which stores detail. The image and share clicks return early until that field
 * is set. Favouriting goes through collectionHD for the page and collectionHDItem for carousel
 * items, and both change local state only after the server reports success. A one-shot location
 * fix fills myLat/myLong, geocoding fills toLat/toLong, and both values feed the navigation
 * screen.
 */
package com.garvarex.tutor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.HuoDongAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ActivitiesDetailEvent;
import com.garvarex.tutor.event.SignUpEvent;
import com.garvarex.tutor.model.ActivitiesDetailBean;
import com.garvarex.tutor.model.NewActivitiesBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.AMapUtil;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.ObservableScrollView2;
import com.garvarex.tutor.view.snaphelper.MySnapHelper;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity is also the scroll listener for the header fade, the geocode listener for the
 * address pin, the location listener and map LocationSource for the user's own position, and the
 * click listener for carousel items.
 */
public class ActivitiesDetailActivity extends Base_SwipeBackActivity implements ObservableScrollView2.ScrollViewListener,
        GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener,
        LocationSource, HuoDongAdapter.OnItemClickListener {
    @BindView(R.id.imageView1)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_zhengce2)
    TextView tvZhengce2;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.rv_hd)
    RecyclerView rvNext;
    @BindView(R.id.scrollview)
    ObservableScrollView2 scrollView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_sc)
    ImageView imgSc;
    @BindView(R.id.view_head)
    View layoutHead;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_baoming)
    LinearLayout llBaoming;
    @BindView(R.id.tv_zhengce)
    TextView tvZhengce;
    @BindView(R.id.img_fenxiang)
    ImageView imgFenxiang;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;
    @BindView(R.id.tv_tjhd)
    TextView tv_tjhd;
    /**
     * Pixel height of the header image, measured once after layout. onScrollChanged fades the
     * title bar in over exactly this scroll distance.
     */
    private int height;
    /**
     * Read once in initView and sent as the token header on every request. A refreshed token saved
     * in getHdDetails goes to preferences, not into this field.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    /**
     * Page name passed to both MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so
     * the two calls match.
     */
    private final String mPageName = "ActivitiesDetailActivity";

    HuoDongAdapter adapter = null;
    /**
     * Request code passed to ActivityCompat.requestPermissions for the two location permissions.
     */
    private static final int PERMISSON_REQUESTCODE = 100;

    private AMap aMap;
    OnLocationChangedListener mListener = null;
    /**
     * The user's own position from a successful fix. It stays 0.0 until one arrives and is handed
     * to the navigation screen either way.
     */
    double myLat = 0.0;
    double myLong = 0.0;
    /**
     * Coordinates of the event address, set in onGeocodeSearched. They stay 0.0 if geocoding fails
     * or has not returned yet.
     */
    double toLat = 0.0;
    double toLong = 0.0;
    /**
     * Point built from the latest fix. onRegeocodeSearched moves the camera and the red marker to
     * it.
     */
    LatLonPoint latLonPoint;

    private GeocodeSearch geocoderSearch;
    /**
     * True until the first successful fix. That fix stops the location client.
     */
    boolean isFirstLoc = true;
    private Marker regeoMarker;
    private Marker geoMarker;

    /**
     * Event id from the intent. It is sent as the id parameter of the detail request and of the
     * page's own favourite request.
     */
    String id="";
    /**
     * Set only by handler message 6. Click listeners read it, and a null value means the detail
     * has not loaded.
     */
    ActivitiesDetailBean detail = null;

    /**
     * "1" means the page's event is favourited. It is filled from the detail and flipped after
     * each successful collectionHD response.
     */
    String isCollection = "";
    private DisplayMetrics outMetrics;

    /**
     * Name of the screen that opened this one. collectionHD maps it to an ActivitiesDetailEvent
     * code.
     */
    String fromPage = "";

    @Override
    public void loadLayout() {
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // annotated field by id in it.
        setContentView(R.layout.activity_huodong_detail);
        ButterKnife.bind(this);
        //获取地图控件引用

        mapView.onCreate(getSavedInstanceState());
        // MapView.onCreate has already received the saved state. The null check keeps any map
        // object already obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Red marker, centre-anchored, that onRegeocodeSearched moves to the user's point.
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        // Blue marker, centre-anchored, that onGeocodeSearched moves to the geocoded event
        // address.
        geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

        // Geocode results come back to this activity's onGeocodeSearched and onRegeocodeSearched,
        // which use aMap and the markers created above.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void initView() {
        // spUtil must be set first, because X_API_KEY and every request's sessionid header are
        // read from it.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        // Loading dialog. It is shown before the detail request, and every branch of getHdDetails
        // dismisses it.
        myDialog = new MyDialog(mContext,
                R.style.FullHeightDialog);
        outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Sizes the header image to the full screen width at a 375:271 aspect. For example, a
        // width of 1080 gives 1080 * 271 / 375 = 780 after integer division.
        LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imglp.width = outMetrics.widthPixels;
        imglp.height = imglp.width * 271 / 375;
        imageView.setLayoutParams(imglp);

        // The title bar starts fully transparent, and scrolling fades it toward opaque white.
        layoutHead.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        // Runs once after layout and then removes itself. It records the measured image height,
        // and only then attaches the scroll listener, so fades never use an unmeasured height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = imageView.getHeight();
                imageView.getWidth();
                scrollView.setScrollViewListener(ActivitiesDetailActivity.this);
            }
        });

        // Both extras come from the launching screen. The id drives the detail request, and
        // fromPage picks which event a favourite change posts.
        id = getIntent().getStringExtra("id");
        fromPage = getIntent().getStringExtra("fromPage");

        // Horizontal carousel of related events. MySnapHelper is attached to the RecyclerView to
        // control where scrolling settles.
        rvNext.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HuoDongAdapter(this, "activitiesDetail");
        adapter.setOnItemClickListener(this);
        MySnapHelper mLinearSnapHelper2 = new MySnapHelper();
        mLinearSnapHelper2.attachToRecyclerView(rvNext);
        rvNext.setAdapter(adapter);

        // Starts the location client now, so a fix may be ready before the user taps the address.
        initLocationView();

        // The RichText cache directory is set here, before handler message 6 calls RichText.from.
        RichText.initCacheDir(this);

        // The dialog stays up until the detail callback, or the no-network branch, dismisses it.
        myDialog.dialogShow();
        getHdDetails();
    }

    @Override
    public void initLinstener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片点击放大
                if (detail == null) {
                    return;
                }
                Intent intent = new Intent(ActivitiesDetailActivity.this,
                        PicAlbum_Activity.class);
                // Opens the album at index 0 with the image list from the loaded detail; before
                // the detail has loaded a tap does nothing.
                intent.putExtra("adver_imgs", detail.getData().getImgList());
                intent.putExtra("location", 0);
                intent.putExtra("titles", "活动图片");
                startActivity(intent);
            }
        });
        // Passes the current page favourite state to collectionHD, which sends the toggle request
        // for this event id.
        imgSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionHD(isCollection);
            }
        });
        // Builds a web share card from the loaded detail (link, title, thumbnail from the image
        // field, and the address as description) and opens the share panel with WeChat Moments and
        // WeChat only.
        imgFenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if (detail == null) {
                    return;
                }
                UMWeb web = new UMWeb(detail.getData().getUrl());
                web.setTitle(detail.getData().getTitle());//标题
                web.setThumb(new UMImage(ActivitiesDetailActivity.this, detail.getData().getImgList()));//缩略图
                web.setDescription(detail.getData().getAddress());//描述
                new ShareAction(mContext).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(null).open();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimFinsh();
            }
        });

        // When isPartake is "1" a repeat sign-up is refused with a toast. Otherwise the sign-up
        // screen opens for this event id. This handler reads detail, which message 6 sets.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.getData().getIsPartake().equals("1")){
                    CustomToast.ImageToast(mContext, "您已参加过该活动，不能重复报名哦！", Toast.LENGTH_LONG);
                }else {
                    //活动报名
                    Intent intent1 = new Intent(mContext, Sign_Up_Activity.class);
                    intent1.putExtra("id", id);
                    startActivity(intent1);
                }

            }
        });
        // Navigation needs network access, then an enabled GPS provider and granted permissions
        // from checkService. The event coordinates are passed as strings and the user's own
        // coordinates as doubles.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地图导航
                if (NetUtil.hasNetwork(mContext)) {
                    if (checkService()) {
                        Logger.i("经纬度值:" + toLat+", "+toLong);
                        Intent intent = new Intent(ActivitiesDetailActivity.this, MapView_Activty.class);
                        intent.putExtra("area_lng", String.valueOf(toLong));
                        intent.putExtra("area_lat", String.valueOf(toLat));
                        intent.putExtra("myLat", myLat);
                        intent.putExtra("myLong", myLong);
                        intent.putExtra("shop_name", detail.getData().getAddress());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else {
                    CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
                }
            }
        });
    }
    /**
     * Returns true only when the GPS provider is on and isLocalPermission passes. With GPS off it
     * shows a toast, opens the system location settings for a result, and returns false.
     */
    private boolean checkService() {
        boolean result = false;
        lm = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpened = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpened) {
            result = isLocalPermission(mContext);
            Logger.i("result=" + result);
        } else {
            Toast.makeText(this.mContext, "系统检测到未开启GPS定位服务", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1315);
        }
        return result;
    }

    private LocationManager lm;

    /**
     * Below API 23 this always returns true. On newer versions, if either the coarse or the fine
     * location permission is missing, it requests both and returns false, so the tap has to be
     * repeated once permission is granted.
     */
    public boolean isLocalPermission(Activity context) {
        Logger.i("Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            Logger.i("permissionCheck=" + permission);
            Logger.i("finePermission=" + finePermission);
            if (permission != PackageManager.PERMISSION_GRANTED || finePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, needPermissions, PERMISSON_REQUESTCODE);
                Logger.i("resultlll" + permission);
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles the favourite state of this page's event on the server, using the saved token and
     * session headers. On success it flips isCollection and the star icon, then notifies the
     * screen named by fromPage.
     */
    private void collectionHD(final String collection) {
        Logger.i("kai id1=" + id);
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.ACTIVITY_COLLECTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response is checked in stages: empty text, then text that does
                            // not start with "{", then result false. Each stage ends in its own
                            // toast.
                            if (response.length() > 0) {
                                Logger.i("response收藏=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean result = jsonObj.getBoolean("result");
                                        if (result) {
                                            //更新数据
                                            if (isCollection.equals("1")) {
                                                isCollection = "0";
                                                imgSc.setImageResource(R.mipmap.ic_shoucang);
                                            } else {
                                                isCollection = "1";
                                                imgSc.setImageResource(R.mipmap.ic_shoucang2);
                                            }
                                            // fromPage "collection" posts 1, "activitiesList"
                                            // posts 2, "newHomeTab" posts 3 and "homeTab" posts 4.
                                            // Any other value posts nothing.
                                            if (fromPage.equals("collection")) {
                                                EventBus.getDefault().post(new ActivitiesDetailEvent(1));
                                            } else if (fromPage.equals("activitiesList")) {
                                                EventBus.getDefault().post(new ActivitiesDetailEvent(2));
                                            }else if (fromPage.equals("newHomeTab")) {
                                                EventBus.getDefault().post(new ActivitiesDetailEvent(3));
                                            }else if (fromPage.equals("homeTab")) {
                                                EventBus.getDefault().post(new ActivitiesDetailEvent(4));
                                            }
                                        } else {
                                            // On failure the server message is shown. A code of
                                            // 401, 402 or 403 opens the login screen and closes
                                            // this one.
                                            String message = jsonObj.getString("message");
                                            CustomToast.ImageToast(ActivitiesDetailActivity.this, message, Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if ((codeT != null) && !(codeT.equals(""))) {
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
    protected void onDestroy() {
        // The MapView is destroyed along with the activity, as the map SDK requires each lifecycle
        // call to be forwarded.
        super.onDestroy();
        mapView.onDestroy();
        // The location client may still be waiting for a first fix.
        deactivate();
        // Releases the RichText work started for this page's detail body.
        RichText.recycle();
    }

    @Override
    protected void onPause() {
        // Pauses the map and ends the Umeng page timing begun in onResume.
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onStop() {
        // Paired with the registration in onStart. A sticky SignUpEvent posted while stopped is
        // still delivered on the next onStart.
        super.onStop();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Resumes the map and starts Umeng page timing under mPageName.
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Requests high-accuracy updates every 2000 ms. onLocationChanged stops the client after the
     * first successful fix; failed fixes leave it running until onDestroy releases it.
     */
    private void initLocationView() {
        // The client is built on the application context. deactivate later stops it, destroys it,
        // and sets the field to null.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);

        locationClient.startLocation();
    }

    /**
     * Fetches the event detail. On success it stores any refreshed token and session id, parses
     * the whole response into ActivitiesDetailBean, and passes it to the handler as message 6 for
     * display.
     */
    private void getHdDetails() {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.ACTIVITY_DETAIL)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog is dismissed before any check, so every response outcome
                            // removes it.
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("response4=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean result = jsonObj.getBoolean("result");
                                        if (result) {
                                            // A non-empty token or sessionid in the response
                                            // replaces the stored one for later requests.
                                            String token = jsonObj.getString("token");
                                            if (token != null && !token.equals("")) {
                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {
                                                spUtil.setSessionId(sessin);
                                            }
                                            // The data field is only tested for presence. The bean
                                            // itself is parsed from the full response text.
                                            String data = jsonObj.getString("data");
                                            if (data != null && !data.equals("")) {
                                                ActivitiesDetailBean detail = JSON.parseObject(response.toString(), ActivitiesDetailBean.class);
                                                Message msg = handler.obtainMessage();
                                                msg.obj = detail;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(ActivitiesDetailActivity.this, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            String message = jsonObj.getString("message");
                                            CustomToast.ImageToast(ActivitiesDetailActivity.this, message, Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if ((codeT != null) && !(codeT.equals(""))) {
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6: {
                    // Stores the parsed detail for the click listeners, then fills every view from
                    // it.
                    detail = (ActivitiesDetailBean) msg.obj;
                    if (detail != null) {
                        // Loads the header image with a default placeholder and error image,
                        // center-cropped to the view size computed in initView.
                        Picasso.with(mContext)
                                .load(detail.getData().getImgList())
                                .placeholder(R.mipmap.default_pic)
                                .fit()
                                .tag("MyTab")
                                .centerCrop()
                                .error(R.mipmap.default_pic)
                                .into(imageView);

                        tvTitle.setText(detail.getData().getTitle());
                        tvTime2.setText(detail.getData().getBeginTime());
                        tvAddress.setText(detail.getData().getAddress());
                        tvZhengce2.setText(detail.getData().getRefundMsg());
                        // The text is set first. An empty refund message then hides both the label
                        // and the value.
                        if (detail.getData().getRefundMsg().equals("")) {
                            tvZhengce.setVisibility(View.GONE);
                            tvZhengce2.setVisibility(View.GONE);
                        }
                        // Renders the details string into tvContent1 through RichText, with
                        // borders off and autoplay on.
                        RichText.from(detail.getData().getDetails())
                                .bind(this)
                                .showBorder(false)
                                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                                .autoPlay(true)
                                .into(tvContent1);

                        tv_detail_address.setText(detail.getData().getAddress());
                        // Starts the asynchronous geocode. Its result sets the blue marker and
                        // toLat/toLong.
                        getAddress(detail.getData().getAddress());

                        // Related events are copied field by field into the carousel's bean type,
                        // because the adapter takes NewActivitiesBean items.
                        if(detail.getData().getActivityList().size()>0){
                            tv_tjhd.setVisibility(View.VISIBLE);
                            // Emptying the list first keeps a refresh from SignUpEvent from
                            // appending the same items twice.
                            yuGaoList.removeAll(yuGaoList);
                            for(int i=0;i<detail.getData().getActivityList().size();i++){
                                NewActivitiesBean.DataBean.DataListBean bean=new NewActivitiesBean.DataBean.DataListBean();
                                bean.setAddress(detail.getData().getActivityList().get(i).getAddress());
                                bean.setBeginTime(detail.getData().getActivityList().get(i).getBeginTime());
                                bean.setId(detail.getData().getActivityList().get(i).getId());
                                bean.setImgList(detail.getData().getActivityList().get(i).getImgList());
                                bean.setIsCollection(detail.getData().getActivityList().get(i).getIsCollection());
                                bean.setIsHot(detail.getData().getActivityList().get(i).getIsHot());
                                bean.setTitle(detail.getData().getActivityList().get(i).getTitle());
                                yuGaoList.add(bean);
                            }
                            adapter.setListData(yuGaoList);
                            adapter.notifyDataSetChanged();
                        }else {
                            // With no related events only the heading is hidden. The adapter keeps
                            // whatever list it had before.
                            tv_tjhd.setVisibility(View.GONE);

                        }

                        // The price text is always the same fixed string, whatever the detail
                        // contains.
                        tvPrice.setText("免费");
                        isCollection = detail.getData().getIsCollection();
                        if (detail.getData().getIsCollection().equals("1")) {
                            imgSc.setImageResource(R.mipmap.ic_shoucang2);
                        } else {
                            imgSc.setImageResource(R.mipmap.ic_shoucang);
                        }
                        // Button state: already joined gives the grey drawable and disabled.
                        // Otherwise isEnd "1" enables it with the 3ace6c drawable, and any other
                        // isEnd value gives grey and disabled.
                        btnNext.setVisibility(View.VISIBLE);
                        if (detail.getData().getIsPartake().equals("1")){
                            btnNext.setBackgroundResource(R.drawable.text_999999_shape_5);
                            btnNext.setEnabled(false);
                        }else {
                            if (detail.getData().getIsEnd().equals("1")) {
                                btnNext.setBackgroundResource(R.drawable.text_3ace6c_shape_5);
                                btnNext.setEnabled(true);
                            } else {
                                btnNext.setBackgroundResource(R.drawable.text_999999_shape_5);
                                btnNext.setEnabled(false);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Looks up coordinates for the address string with a fixed city argument. The answer arrives
     * in onGeocodeSearched.
     */
    public void getAddress(String address) {
        /**
         * 根据地址，查询经纬度
         */
        GeocodeQuery query = new GeocodeQuery(address, "0551");
        geocoderSearch.getFromLocationNameAsyn(query);
    }
    private MyDialog myDialog;

    @Override
    public void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy) {
        // The bar becomes more opaque as the page scrolls through the image height. With height
        // 780 and y 390, the scale is 0.5 and the alpha is 127. Past the image no update happens,
        // so the last alpha set stays.
        if (y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            layoutHead.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String currentAddress = "";
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null) {
            if (loc.getErrorCode() == 0) {
                Log.i("dddd=", "lat=" + loc.getLatitude() + "  long=" + loc.getLongitude() + "  address=" + loc.getAddress());
                myLat = loc.getLatitude();
                myLong = loc.getLongitude();
                // Joins the address parts directly, so any null part appears as the text "null".
                currentAddress = loc.getCity() + loc.getDistrict() + loc.getStreet() + loc.getStreetNum()+loc.getPoiName();
                Log.i("currentAddress", currentAddress);
                latLonPoint = new LatLonPoint(myLat, myLong);

                // Only the first successful fix stops the client. Errors do not clear isFirstLoc,
                // so the client keeps retrying until a fix succeeds.
                if (isFirstLoc) {
                    //停止定位
                    locationClient.stopLocation();
                }
                isFirstLoc = false;
                // mListener is non-null only between activate and deactivate.
                if (mListener != null) {
                    //显示系统小蓝点
                    mListener.onLocationChanged(loc);
                }
            } else {
                //显示错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state to the MapView. onCreate receives it again through
        // getSavedInstanceState.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            /**
             * 注册订阅者
             */
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // LocationSource callback. The map supplies the listener that receives fixes for its
        // location layer.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();


            locationClient.onDestroy();


        }
        locationClient = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Logger.i("经纬度rCode1：" + rCode);
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(latLonPoint), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
            } else {
                CustomToast.ImageToast(this, "该地址暂不能在地图上定位！", Toast.LENGTH_SHORT);
            }
        } else {
            CustomToast.ImageToast(this, "该地址暂不能在地图上定位！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        Logger.i("经纬度rCode：" + rCode);
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
                toLat = address.getLatLonPoint().getLatitude();
                toLong = address.getLatLonPoint().getLongitude();
                Logger.i("rCode经纬度值:" + toLat+"位置描述:"+toLong);
            } else {
                CustomToast.ImageToast(this, "该地址暂不能在地图上定位！", Toast.LENGTH_SHORT);
            }
        } else {
            CustomToast.ImageToast(this, "该地址暂不能在地图上定位！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCollectionClick(int position, ImageView imgSC, NewActivitiesBean.DataBean.DataListBean bean) {
        collectionHDItem(position, bean.getIsCollection(),bean.getId());
    }

    @Override
    public void onShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {

        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());//标题
        web.setThumb(new UMImage(this, bean.getImgList()));//缩略图
        web.setDescription(bean.getAddress());//描述

        new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null).open();
    }

    /**
     * The isCollection parameter shadows the field and holds the item's state at tap time.
     * Position must still index yuGaoList when the response arrives.
     */
    private void collectionHDItem(final int position, final String isCollection, String itemId) {
        Logger.i("kai id=" + itemId);
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.ACTIVITY_COLLECTION)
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
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean result = jsonObj.getBoolean("result");
                                        // Flips the stored item and redraws the whole carousel.
                                        // The page's star and isCollection field are not touched.
                                        if (result) {
                                            //更新数据
                                            if (isCollection.equals("1")) {
                                                yuGaoList.get(position).setIsCollection("0");
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                yuGaoList.get(position).setIsCollection("1");
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            String message = jsonObj.getString("message");
                                            CustomToast.ImageToast(ActivitiesDetailActivity.this, message, Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if ((codeT != null) && !(codeT.equals(""))) {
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

    /**
     * Backing list for the carousel, rebuilt from the detail in handler message 6 and changed in
     * place by collectionHDItem.
     */
    private List<NewActivitiesBean.DataBean.DataListBean> yuGaoList=new ArrayList<>();
    /**
     * Sticky delivery on the main thread means a SignUpEvent posted while this screen was stopped
     * is handled when it registers again in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(SignUpEvent event) {
        // After a sign-up it refetches the detail and disables the button right away, before the
        // new detail arrives.
        if (event.getIsRefresh() == 1) {
            getHdDetails();//更新数据
            btnNext.setBackgroundResource(R.drawable.text_999999_shape_5);
            btnNext.setEnabled(false);
        }
    }
}
