package com.calnenix.intercept;

import com.calnenix.android.zuwojia.api.ApiResponse;

/**
 * Holds the interceptor that sees every API response (null ones too) before ApiClient judges it.
 */
public class InterceptorHolder {

    public interface Interceptor {
        void intercept(ApiResponse response);
    }

    private static Interceptor interceptor;

    public static void setInterceptor(Interceptor interceptor) {
        InterceptorHolder.interceptor = interceptor;
    }

    public static void intercept(ApiResponse response) {
        Interceptor current = interceptor;
        if (current != null) {
            current.intercept(response);
        }
    }
}
