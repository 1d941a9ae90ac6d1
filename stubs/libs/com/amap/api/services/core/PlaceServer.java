/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: its
 * own link to the places the backend stand-in holds, at the system property api.base.url (the
 * app's setting). A call runs on its own thread and answers on the main thread.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PlaceServer {

    /** The status of an answered search; any other status means no answer. */
    public static final int OK = 1000;
    public static final int NO_ANSWER = 0;

    public interface Answer {
        /** data is the answer's data, null with NO_ANSWER. */
        void answer(Object data, int status);
    }

    /** Asks path with the given name/value pairs. */
    public static void ask(final String path, final Answer answer, final Object... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                int status = NO_ANSWER;
                try {
                    StringBuilder url = new StringBuilder(System.getProperty("api.base.url", "")).append(path);
                    for (int i = 0; i < params.length; i += 2) {
                        url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                                .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                        JSONObject json = new JSONObject(body.toString("UTF-8"));
                        if (json.getInt("code") == 0) {
                            data = json.get("data");
                            status = OK;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Object result = data;
                final int code = status;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.answer(result, code);
                    }
                });
            }
        }).start();
    }

    /** A place of the answer as a PoiItem, with its city, district and township. */
    public static PoiItem poiItem(JSONObject place) {
        PoiItem item = new PoiItem("", new LatLonPoint(place.optDouble("lat"), place.optDouble("lng")),
                place.optString("name"), place.optString("address"));
        item.setCityName(place.optString("city"));
        item.setAdName(place.optString("district"));
        item.setDirection(place.optString("street"));
        return item;
    }
}
