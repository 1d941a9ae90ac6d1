/*
 * Two API hosts; Gson reads and writes each constant as the JSON string "1" or "2", and getValue
 * returns the same number as an int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum APIHostEnum implements Serializable {
    @SerializedName("1") HOST_MAIN(1),
    @SerializedName("2") HOST_OTO(2);

    private final int value;

    private APIHostEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
