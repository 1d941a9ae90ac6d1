/*
 * One node of the area tree; labelName gives its name to whatever lists ILabel items.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 地区：城市 → 区 → 街道，下一级在 child 里
 */
public class District implements ILabel {

    public String code;

    public String name;

    public ArrayList<District> child;

    /**
     * Maps the district_towns key to a second child list beside child.
     */
    @SerializedName("district_towns")
    public ArrayList<District> districtTowns;

    @Override
    public String labelName() {
        return name;
    }
}
