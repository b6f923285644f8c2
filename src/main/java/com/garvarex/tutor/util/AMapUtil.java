/*
 * Converts a search-service LatLonPoint into the map's LatLng, copying its latitude and longitude
 * unchanged.
 */
package com.garvarex.tutor.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换
 */
public class AMapUtil {

    /** 搜索结果的坐标转成地图上的坐标 */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
