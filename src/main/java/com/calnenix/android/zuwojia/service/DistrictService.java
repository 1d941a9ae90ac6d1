/*
 * Fetches the full region list from the REST API and caches it. The request is signed with the
 * current Unix time in seconds. onHandleIntent returns as soon as the subscription is set up, and
 * the request and its callbacks then run on RxJava io threads. A non-null result is stored in
 * DistrictCache memory first, then announced with a local GET_CITY_DISTRICT_SUCCESS broadcast, and
 * finally written as JSON to the district cache file. Errors and completion are ignored.
 */
package com.calnenix.android.zuwojia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;
import com.calnenix.android.zuwojia.util.FileUtils2;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.io.File;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DistrictService extends IntentService {

    public DistrictService() {
        super("DistrictService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Seconds, not milliseconds; the same value is signed and sent with the request, so the
        // two must come from this one variable.
        final long timeStamp = (System.currentTimeMillis()/1000);

        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("timestamp", "" + timeStamp);

        // The signature covers a map holding only the timestamp.
        String sign = SignUtil.sign(params, timeStamp);

        ApiClient.getRestService().getAllregion(sign, timeStamp)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Subscriber<RequestListResult<District>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RequestListResult<District> result) {
                try {
                    // A null result or null data leaves the memory cache, the broadcast and the
                    // file all untouched.
                    if (result != null && result.data != null) {
                        /**
                         *  First: Store directly into Memory as a source.
                         */
                        DistrictCache.setDistricts(result.data);

                        /**
                         * Second: Store Into disk as a cache.
                         */
                        Context context = MyApplication.getInstance().getApplicationContext();
                        // The broadcast is sent before the disk write, so receivers can read the
                        // memory cache while the file is still being written.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("GET_CITY_DISTRICT_SUCCESS"));
                        String json = new Gson().toJson(result.data);
                        // getBytes uses the platform default charset; the write outcome is only
                        // logged, never retried.
                        boolean isSuccess = FileUtils2.writeBytes(new File(DistrictCache.getDistrictFilePath(context)), json.getBytes());
                        LogUtil.logDebug("Retrofit", "isSuccess=" + isSuccess);
                    }
                } catch (Exception e) {
                    // Any exception in caching, broadcasting or writing is printed and dropped,
                    // and no broadcast reports the failure.
                    e.printStackTrace();
                }
            }
        });
    }

}
