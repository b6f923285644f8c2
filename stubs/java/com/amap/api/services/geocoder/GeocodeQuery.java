// Plain stand-in for AMap search's GeocodeQuery (address -> point): this project's own; not the library's code.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String mLocationName;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
    }
}
