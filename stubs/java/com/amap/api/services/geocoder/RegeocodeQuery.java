// Plain stand-in for AMap search's RegeocodeQuery (point -> address): this project's own; not the library's code.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
