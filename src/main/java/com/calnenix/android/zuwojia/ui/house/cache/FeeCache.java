package com.calnenix.android.zuwojia.ui.house.cache;

import com.calnenix.android.zuwojia.model.FeeDeviceInfo;

import java.util.ArrayList;

/**
 * The fee and device catalogues, fetched once per process and shared by the publishing and
 * signing screens.
 */
public class FeeCache {
    public static ArrayList<FeeDeviceInfo> allFees = new ArrayList<>();
    public static ArrayList<FeeDeviceInfo> allDevices = new ArrayList<>();
}
