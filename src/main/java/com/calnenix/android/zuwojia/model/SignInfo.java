/*
 * Serializable signing bundle: the renter account, device and fee lists, and the house info.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SignInfo implements Serializable {

    public Account renter;

    public ArrayList<FeeDeviceInfo> devices;

    public ArrayList<FeeDeviceInfo> fees;

    public SignHouseInfo info;

}
