package com.calnenix.intercept;

import com.calnenix.android.zuwojia.api.ApiResponse;

/**
 * Sees every API response (null ones too) before ApiClient judges it; no interceptor is set, so it
 * passes each one on unchanged.
 */
public class InterceptorHolder {

    public static void intercept(ApiResponse response) {
    }
}
