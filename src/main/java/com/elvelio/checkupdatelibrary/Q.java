/*
 * Static helper that sends a request through HttpRequest, using GET when action equals "GET"
 * ignoring case and POST for any other value. Its two overloads differ in callback type and in the
 * int code argument.
 */
package com.elvelio.checkupdatelibrary;

import android.text.TextUtils;

import com.elvelio.checkupdatelibrary.callback.CheckUpdateCallback;
import com.elvelio.checkupdatelibrary.callback.CheckUpdateCallback2;
import com.elvelio.checkupdatelibrary.http.HttpRequest;

import java.util.Map;

/**
 * Update Checker
 *
 */
public class Q {

    /**
     * The private constructor leaves only the static methods in use.
     */
    private Q() {
    }

    public static final String GET = "GET";
    public static final String POST = "POST";

    public static void checkUpdate(String action, int code, String url, Map<String, String> params, CheckUpdateCallback callback) {
        // action must be non-null because toUpperCase is called on it. For example, "get" selects
        // GET and "put" goes to POST.
        if (TextUtils.equals(action.toUpperCase(), GET)) {
            HttpRequest.get(code, url, params, callback);
        } else {
            HttpRequest.post(code, url, params, callback);
        }
    }

    public static void checkUpdate(String action, String url, Map<String, String> params, CheckUpdateCallback2 callback) {
        if (TextUtils.equals(action.toUpperCase(), GET)) {
            HttpRequest.get(url, params, callback);
        } else {
            HttpRequest.post(url, params, callback);
        }
    }
}
