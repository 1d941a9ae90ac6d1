/*
 * Three house list kinds, each tied to an int. Gson reads and writes each constant as the string
 * in its @SerializedName.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum HouseListType implements  Serializable{

    @SerializedName("0")
    SEARCH(0),
    @SerializedName("1")
    MEET(1),
    @SerializedName("2")
    COLLECTION(2);

    private final int value;
    HouseListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
