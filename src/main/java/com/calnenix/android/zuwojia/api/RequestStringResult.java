/*
 * Gson result holder for a response whose data is a plain string, along with a code, the server
 * time and a message.
 */
package com.calnenix.android.zuwojia.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestStringResult implements Serializable {

    @SerializedName("data")
    public String data;

    public int code;

    public long server_time;

    public String message;

}
