/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: what
 * is asked of a point: the point, the radius (metres) around it, and the coordinate type.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
