/*
 * Receives an HTTP request's outcome: the body text on success, or a status code and message on
 * failure.
 */
package com.calnenix.android.zuwojia.http;

public interface HttpCallback {

    void onSuccess(String result);

    void onError(int statusCode, String result);

}
