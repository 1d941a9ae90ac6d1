/*
 * Keeps one process-wide district list in a static field, loads it on first use and looks
 * districts up by name. getDistricts fills the field once, first from the JSON file saved in the
 * app's files directory and then from the bundled asset, and keeps whichever result it gets;
 * setDistricts replaces the field directly. findDistrict goes through getDistricts, so the first
 * lookup triggers loading. Two static fee-device lists are also kept here for other code to share.
 */
package com.calnenix.android.zuwojia.ui.house.common;

import android.content.Context;

import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.FileUtils2;
import com.calnenix.android.zuwojia.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;

public class DistrictCache {
    private static ArrayList<District> cachedDistricts = null;
    public static ArrayList<FeeDeviceInfo> feeDevices = new ArrayList<>();
    public static ArrayList<FeeDeviceInfo> selectedFeeDevices = new ArrayList<>();

    /**
     * Returns the first district whose name equals the argument, or null when none matches. If no
     * list could be loaded, the size call throws while item is still null, and the catch returns
     * null.
     */
    public static District findDistrict(String name) {
        District item = null;
        try {
            cachedDistricts = getDistricts();
            for (int i = 0; i < cachedDistricts.size(); i++) {
                item = cachedDistricts.get(i);
                if (name.equals(item.name)) {
                    return item;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return item;
        }
    }

    public static String getDistrictFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/CITY_DISTRICT_PATH.dat";
    }

    public static void setDistricts(ArrayList<District> districts) {
        cachedDistricts = districts;
    }

    /**
     * If both sources fail, the field stays null and null is returned, so the next call tries
     * loading again.
     */
    public static ArrayList<District> getDistricts() {
        if (cachedDistricts == null) {
            Context context = MyApplication.getInstance().getApplicationContext();
            // Prefer the downloaded file, fall back to the bundled "citys" data
            try {
                // A null result or an exception here falls through to the asset load below.
                byte[] bytes = FileUtils2.readBytes(new File(getDistrictFilePath(context)));
                if (bytes != null) {
                    cachedDistricts = JsonUtil.fromJsonToList(new String(bytes), District.class);
                    return cachedDistricts;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cachedDistricts = JsonUtil.fromJsonToList(CommonUtils.readAsset(context, "citys"), District.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedDistricts;
    }
}
