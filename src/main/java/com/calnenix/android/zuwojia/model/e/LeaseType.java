/*
 * Whole or shared lease as 0 and 1. Gson maps each constant by its @SerializedName string, and
 * getValue returns the int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum  LeaseType implements  Serializable {

    @SerializedName("0")
    WHOLE_RENT(0),
    @SerializedName("1")
    TOGETHER_RENT(1);

    private final int value;
    LeaseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
