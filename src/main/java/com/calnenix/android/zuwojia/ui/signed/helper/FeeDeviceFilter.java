package com.calnenix.android.zuwojia.ui.signed.helper;

import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.ui.house.calc.FeeCache;

import java.util.ArrayList;

/**
 * Turns the fees or devices a contract includes into the whole catalogue (FeeCache), each entry
 * marked selected (select 1) when the contract includes one of that id, so the include screen
 * shows every choice with the contract's own ones ticked.
 */
public class FeeDeviceFilter {

    public static ArrayList<FeeDeviceInfo> filterFees(ArrayList<FeeDeviceInfo> included) {
        return mark(FeeCache.fees, included);
    }

    public static ArrayList<FeeDeviceInfo> filterDevices(ArrayList<FeeDeviceInfo> included) {
        return mark(FeeCache.devices, included);
    }

    private static ArrayList<FeeDeviceInfo> mark(ArrayList<FeeDeviceInfo> all, ArrayList<FeeDeviceInfo> included) {
        ArrayList<FeeDeviceInfo> result = new ArrayList<>();
        if (all == null) {
            return included == null ? result : included;
        }
        for (FeeDeviceInfo item : all) {
            FeeDeviceInfo copy = new FeeDeviceInfo();
            copy.id = item.id;
            copy.name = item.name;
            copy.image = item.image;
            copy.pic = item.pic;
            copy.select = 0;
            if (included != null) {
                for (FeeDeviceInfo in : included) {
                    if (in.id != null && in.id.equals(item.id)) {
                        copy.select = 1;
                    }
                }
            }
            result.add(copy);
        }
        return result;
    }
}
