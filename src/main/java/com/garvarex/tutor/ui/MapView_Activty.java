/*
 * Shows a place passed in by intent on an AMap 2D map, looks up an address for its coordinates,
 * and offers navigation to it in an installed external map app. onCreate hands the saved state to
 * the MapView. init then takes the map, adds a red and a blue marker, reads coordinates and a name
 * from the extras, opens a progress dialog and starts an asynchronous reverse-geocode query. The
 * answer arrives in onRegeocodeSearched, which closes the dialog and centres the map and the red
 * marker on the point. The lifecycle methods forward each callback to the MapView.
 */
package com.garvarex.tutor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvarex.tutor.R;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.util.AMapUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URISyntaxException;

public class MapView_Activty extends Activity implements GeocodeSearch.OnGeocodeSearchListener,View.OnClickListener{
    private final String mPageName = "MapView_Activty";
    private AMap aMap;
    private MapView mapView;
    private GeocodeSearch geocoderSearch;
    private String addressName;
    private Marker geoMarker;
    private Marker regeoMarker;
    private ProgressDialog progDialog = null;
    /**
     * Destination coordinates as decimal strings from the extras. Null becomes "0", and both
     * values go unchanged into the navigation URIs.
     */
    String lat = "";
    String lng = "";
    String shop_name = "";
    TextView tv_address5;
    Button btn_other;
    LatLonPoint latLonPoint;
    /**
     * The caller's own position, used only as the route origin. It is 0 when the extra is absent.
     */
    double myLat = 0;
    double myLng = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_map);
        mapView = (MapView) findViewById(R.id.mapview);
        tv_address5 = (TextView) findViewById(R.id.tv_address5);
        // Must run before init, because init calls mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        //友盟统计
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("地址", R.mipmap.ic_left, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                finish();//返回上一页
            }
        });

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // An anchor of 0.5/0.5 centres the icon on the point. The red marker follows the
        // reverse-geocoded input point and the blue one follows a forward-geocode result.
        regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));


        try {
            Intent intent = getIntent();
            lat = intent.getStringExtra("area_lat");
            lng = intent.getStringExtra("area_lng");
            shop_name = intent.getStringExtra("shop_name");
            //获取位置
            myLat =intent.getDoubleExtra("myLat",0);
            myLng = intent.getDoubleExtra("myLong",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // parseDouble below needs numeric strings. A missing extra becomes "0", which puts the
        // point at 0,0.
        if (lat == null) {
            lat = "0";
        }
        if (lng == null) {
            lng = "0";
        }
        tv_address5.setText(shop_name);

        latLonPoint=new LatLonPoint(Double.parseDouble(lat),Double.parseDouble(lng));
        geocoderSearch=new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        //获取地址
        progDialog=new ProgressDialog(this);
        // The dialog is shown before the query is sent and is closed in onRegeocodeSearched
        // whatever the outcome.
        showDialog();
        getAddress(latLonPoint);

        btn_other=(Button)findViewById(R.id.btn_other);
        btn_other.setOnClickListener(this);
    }

    /**
     * 显示进度条对话框
     */
    public void showDialog() {
        // Cancelable, so the user can close it with Back before the result comes.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /*
 * 响应逆地理编码
 */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        // The result comes back later through onRegeocodeSearched, via the listener set in init.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart(mPageName); // 页面onPageStart
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(mPageName); // 页面onPageEnd
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_other:
                //调用本机地图导航
                aMap();
                MobclickAgent.onEvent(this, "other", "使用本机地图导航按钮");
                break;
        }
    }



    /**
     * Prefers the first package when both are installed. Each URI takes myLat/myLng as the origin
     * and lat/lng as the destination, so lat "1.5" and lng "2.5" go out as dlat=1.5&dlon=2.5. If
     * neither package is present, only a toast is shown.
     */
    private void aMap(){
        //先判断有无高德
        boolean gaodemap =isInstallByRead("com.autonavi.minimap");
        //再判断有无百度地图
        boolean baidumap = isInstallByRead("com.baidu.BaiduMap");
        if (gaodemap){
            Intent intent = null;
            try {
                intent = Intent.getIntent("androidamap://route?sourceApplication=amap&slat="+myLat+"&slon="+myLng+"&sname=我的位置&dlat="+lat+"&dlon="+lng+"&dname="+shop_name+"&dev=1&m=2&t=2");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        }else if (baidumap){
            Intent intent = null;
            try {
                intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:"+myLat+","+myLng+"|name:我的位置" +        //起点
                        "&destination=latlng:"+lat+","+lng+"|name:"+shop_name+         //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=合肥" +
                        "&src=yourCompanyName|yourAppName#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        }else {
            CustomToast.ImageToast(this,"没有检测到其他地图",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Detects an app by asking the package manager for it (the manifest's queries make it
     * visible).
     */
    private boolean isInstallByRead(String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, which this turns into
        // false. Flags 0 ask for no extra package detail.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only code 1000 is handled as success. Any other code, or an empty list, shows the
        // failure toast. When several addresses match, the first one is used.
        if (rCode == 1000) {
            if (result != null&&result.getGeocodeAddressList()!=null && result.getGeocodeAddressList().size()>0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(AMapUtil.convertToLatLng(address
                        .getLatLonPoint()));
                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                CustomToast.ImageToast(this,addressName,Toast.LENGTH_SHORT);
            } else {
                CustomToast.ImageToast(this,"定位失败",Toast.LENGTH_SHORT);
            }
        } else {
            CustomToast.ImageToast(this,"定位失败",Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Dismissed first, so the dialog also closes on failure.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
               // The address text is kept in addressName, while the camera at zoom 15 and the red
               // marker go to the original input point, not to a point from the result.
               addressName = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(latLonPoint), 15));
                regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
            } else {
                CustomToast.ImageToast(this,"定位失败",Toast.LENGTH_SHORT);
            }
        } else {
            CustomToast.ImageToast(this,"定位失败",Toast.LENGTH_SHORT);
        }
    }
}
