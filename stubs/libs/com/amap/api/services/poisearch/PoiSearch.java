/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers:
 * searches the places that the backend stand-in holds whose name or address holds the keyword, in
 * the query's city (the category is not used). The listener is told on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PlaceServer;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;

import java.util.ArrayList;

public class PoiSearch {

    public static class Query {
        private final String keyword;
        private final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resCode);

        void onPoiItemSearched(PoiItem item, int resCode);
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PlaceServer.ask("/place/search", new PlaceServer.Answer() {
            @Override
            public void answer(Object data, int status) {
                ArrayList<PoiItem> pois = new ArrayList<>();
                JSONArray places = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
                for (int i = 0; i < places.length(); i++) {
                    pois.add(PlaceServer.poiItem(places.optJSONObject(i)));
                }
                if (listener != null) {
                    listener.onPoiSearched(status == PlaceServer.OK ? new PoiResult(pois) : null, status);
                }
            }
        }, "keywords", query.keyword, "city", query.city);
    }
}
