/*
 * Meeting-request states 0 to 3. Gson maps each constant by its @SerializedName string, getValue
 * returns the int, and toString gives the Chinese label shown for that state.
 */
package com.calnenix.android.zuwojia.model.e;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum  MeetState implements  Serializable {

    @SerializedName("0")
    NORMAL(0),
    @SerializedName("1")
    WAITING(1),
    @SerializedName("2")
    ACCEPTED(2),
    @SerializedName("3")
    REFUSE(3);

    private final int value;
    MeetState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Starts with the NORMAL label, so that label stands if no case matches.
        String result = "申请约见";
        switch (this) {
            case NORMAL:
                result = "申请约见";
                break;
            case WAITING:
                result = "待回应";
                break;
            case ACCEPTED:
                result = "同意约见";
                break;
            case REFUSE:
                result = "拒绝约见";
                break;
        }
        return result;
    }
}
