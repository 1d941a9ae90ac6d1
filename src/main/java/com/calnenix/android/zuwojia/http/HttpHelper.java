/*
 * Sends a GET through the shared OkHttp client from ApiClient and reports the outcome to an
 * HttpCallback. The callback runs on OkHttp's own callback thread, not the main thread, so callers
 * must switch threads before touching views.
 */
package com.calnenix.android.zuwojia.http;

import java.io.IOException;

import com.calnenix.android.zuwojia.api.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http帮助类
 */
public class HttpHelper {

    public static void sendGetRequest(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = ApiClient.getHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure carries no HTTP status, so a fixed 400 is passed along with
                // the exception message.
                callback.onError(400, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so it can be read only once.
                    callback.onSuccess(response.body().string());
                } else {
                    response.close();
                    // The status code and message belong to the response head, not the body, so
                    // they stay readable after close.
                    callback.onError(response.code(), response.message());
                }
            }
        });
    }

}
