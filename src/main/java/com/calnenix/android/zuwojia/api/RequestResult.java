/*
 * Generic response envelope: code and message are exposed through the ApiResponse accessors, and
 * data carries the payload typed by T.
 */
package com.calnenix.android.zuwojia.api;

import java.io.Serializable;

/**
 * Response envelope: {"code":0,"message":"…","server_time":…,"data":…}.
 */
public class RequestResult<T> implements ApiResponse, Serializable {

    public int code;

    public String message;

    public long server_time;

    public T data;

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }
}
