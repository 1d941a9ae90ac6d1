/*
 * House resource kinds with codes 1 to 3; the SerializedName strings make Gson map JSON "1", "2",
 * "3" to these constants and back, and getValue returns the code as an int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//房源类型
public enum HouseResourceType implements Serializable {

    @SerializedName("1")
    DIRECT(1),

    @SerializedName("2")
    SUBLET(2),

    @SerializedName("3")
    REQUEST(3);

    private final int value;


    public int getValue() {
        return value;
    }

    HouseResourceType(int value) {
        this.value = value;
    }
}
