/*
 * House source kinds with codes 0 to 2; Gson maps the JSON strings "0", "1", "2" to the constants,
 * and getValue returns the same code as an int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum HouseSourceType implements Serializable {

    @SerializedName("0")
    SOURCE_LIST(0),

    @SerializedName("1")
    MEET(1),

    @SerializedName("2")
    COLLECTION(2);

    private final int value;

    public int getValue() {
        return value;
    }

    HouseSourceType(int value) {
        this.value = value;
    }
}
