package com.calnenix.android.zuwojia.ui.house.calc;

import com.calnenix.android.zuwojia.model.FeeDeviceInfo;

import java.util.ArrayList;

/**
 * The catalogue of fees and devices a house or a lease may include, fetched once per process
 * (the publishing and the signing screens both fill and read it).
 */
public class FeeCache {

    public static ArrayList<FeeDeviceInfo> fees;

    public static ArrayList<FeeDeviceInfo> devices;
}
