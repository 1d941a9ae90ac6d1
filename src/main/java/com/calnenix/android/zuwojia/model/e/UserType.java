package com.calnenix.android.zuwojia.model.e;

/**
 * Kind of user, as the user_type of the account. A certified (professional) landlord publishes
 * through the web client.
 */
public enum UserType {
    LANDLORD_PROFESSION(2);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
