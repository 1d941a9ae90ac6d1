/*
 * User authorization progress, from unauthorized (0) through authorizing (1) to authorized (2).
 * Gson maps each constant by its @SerializedName string, and getValue returns the int.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum UserAuthorizationState implements Serializable {

    @SerializedName("0")
    UNAUTHORIZED(0),
    @SerializedName("1")
    AUTHORIZING(1),
    @SerializedName("2")
    AUTHORIZED(2);

    private final int value;

    private UserAuthorizationState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
