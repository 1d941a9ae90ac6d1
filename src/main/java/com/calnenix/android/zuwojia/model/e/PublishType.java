/*
 * House categories 0 to 2, where 0 means all. Gson maps each constant by its @SerializedName
 * string, and getValue returns the int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 房源类别
 */
public enum PublishType implements Serializable {

    @SerializedName("0")
    ALL(0), //全部
    @SerializedName("1")
    SING_HOUSE(1), //整租
    @SerializedName("2")
    MUTI_HOUSE(2);//合租

    private final int value;

    PublishType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
