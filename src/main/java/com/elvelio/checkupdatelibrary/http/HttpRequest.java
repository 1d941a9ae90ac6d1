/*
 * Runs one HTTP request per call on a new thread and delivers the outcome on the main thread. The
 * four public methods differ only in verb and callback style. The variants that take a code wrap a
 * CheckUpdateCallback and return the caller's request code with the result; the others wrap a
 * CheckUpdateCallback2. All of them end in request, which calls execute on the worker thread and
 * posts one onSuccess or onFailure to the main looper. execute does the blocking work and turns
 * any non-2xx status into an exception, so a bad status and a network error arrive the same way.
 */
package com.elvelio.checkupdatelibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.elvelio.checkupdatelibrary.callback.CheckUpdateCallback;
import com.elvelio.checkupdatelibrary.callback.CheckUpdateCallback2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the update check over HttpURLConnection on a worker thread and reports the body (HTTP
 * 2xx) or the failure on the main thread. GET puts the params in the query, POST in a form body.
 */
public class HttpRequest {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread started the
     * request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface Result {
        void onSuccess(String body);

        void onFailure(String msg);
    }

    public static void get(final int code, String url, Map<String, String> params, final CheckUpdateCallback callback) {
        // The code is captured here and handed back unchanged, so one callback can tell several
        // checks apart.
        request("GET", url, params, new Result() {
            public void onSuccess(String body) {
                callback.onCheckUpdateSuccess(body, code);
            }

            public void onFailure(String msg) {
                callback.onCheckUpdateFailure(msg, code);
            }
        });
    }

    public static void post(final int code, String url, Map<String, String> params, final CheckUpdateCallback callback) {
        request("POST", url, params, new Result() {
            public void onSuccess(String body) {
                callback.onCheckUpdateSuccess(body, code);
            }

            public void onFailure(String msg) {
                callback.onCheckUpdateFailure(msg, code);
            }
        });
    }

    public static void get(String url, Map<String, String> params, CheckUpdateCallback2 callback) {
        request("GET", url, params, wrap(callback));
    }

    public static void post(String url, Map<String, String> params, CheckUpdateCallback2 callback) {
        request("POST", url, params, wrap(callback));
    }

    private static Result wrap(final CheckUpdateCallback2 callback) {
        return new Result() {
            public void onSuccess(String body) {
                callback.onCheckUpdateSuccess(body);
            }

            public void onFailure(String msg) {
                callback.onCheckUpdateFailure(msg);
            }
        };
    }

    private static void request(final String method, final String url, final Map<String, String> params, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = execute(method, url, params);
                } catch (Exception e) {
                    // When an exception carries no message, toString gives at least its class
                    // name, so onFailure never receives null.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String finalBody = body;
                final String finalError = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is decided by the absence of an error, not by the body; a 2xx
                        // reply with an empty body arrives as an empty string.
                        if (finalError == null) {
                            result.onSuccess(finalBody);
                        } else {
                            result.onFailure(finalError);
                        }
                    }
                });
            }
        }).start();
    }

    static String execute(String method, String url, Map<String, String> params) throws Exception {
        String query = encode(params);
        boolean get = "GET".equals(method);
        // The query is joined with '&' if the url already has a '?', else with '?'; for example
        // "/check?a=1" with {v: "2 0"} becomes "/check?a=1&v=2+0". No params means nothing is
        // added.
        if (get && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 10 seconds, and the timeout exception then
            // goes to onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                // POST sends the form body even when it is empty.
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // For example, a 404 ends as onFailure("HTTP 404").
            if (status < 200 || status >= 300) {
                throw new Exception("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server names.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // A null value becomes empty, so {v: null} encodes as "v="; a null params map
                // gives an empty string.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }
}
