/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: the
 * address of a point (that of the nearest known place) and the places within the asked radius.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceServer;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final JSONObject address;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(JSONObject address) {
        this.address = address;
        JSONArray places = address.optJSONArray("pois");
        for (int i = 0; places != null && i < places.length(); i++) {
            pois.add(PlaceServer.poiItem(places.optJSONObject(i)));
        }
    }

    public String getFormatAddress() {
        return address.optString("address");
    }

    public String getCity() {
        return address.optString("city");
    }

    public String getDistrict() {
        return address.optString("district");
    }

    public String getTownship() {
        return address.optString("street");
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
