/*
 * Four rent periods, from monthly to yearly, numbered 0 to 3. Gson maps each constant to the
 * string in its @SerializedName, and getValue returns the int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 租期
 */
public enum  HouseRentType implements  Serializable {

    @SerializedName("0")
    RENT_MONTH(0),

    @SerializedName("1")
    RENTQUARTER(1),

    @SerializedName("2")
    RENTHALFYEAR(2),

    @SerializedName("3")
    RENTYEAR(3);


    HouseRentType(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
