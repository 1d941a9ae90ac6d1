/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: tells
 * the address of a point from the places that the backend stand-in holds. The listener is told on
 * the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceServer;

import org.json.JSONObject;

public class GeocodeSearch {

    /** The coordinate type the app asks in. */
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resCode);

        void onGeocodeSearched(GeocodeResult result, int resCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceServer.ask("/place/around", new PlaceServer.Answer() {
            @Override
            public void answer(Object data, int status) {
                if (listener != null) {
                    listener.onRegeocodeSearched(status == PlaceServer.OK ? new RegeocodeResult(
                            data instanceof JSONObject ? new RegeocodeAddress((JSONObject) data) : null) : null, status);
                }
            }
        }, "lat", query.point.getLatitude(), "lng", query.point.getLongitude(), "radius", query.radius);
    }
}
