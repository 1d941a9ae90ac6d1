package com.calnenix.android.zuwojia.listeners;

import android.content.Context;

import com.calnenix.android.zuwojia.component.HouseDeviceView;
import com.calnenix.android.zuwojia.component.HouseFeeView;
import com.calnenix.android.zuwojia.model.Fee;
import com.calnenix.android.zuwojia.model.HouseDevice;

/**
 * Builds the device and fee rows that the old house detail adds to its containers.
 */
public class HouseItemViews {

    public static HouseDeviceView createView(Context context, HouseDevice device) {
        return new HouseDeviceView(context, device.name);
    }

    public static HouseFeeView createView(Context context, Fee fee) {
        return new HouseFeeView(context, fee.name);
    }
}
