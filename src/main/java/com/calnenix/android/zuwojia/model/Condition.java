/*
 * Search condition with a name and an int range; districtTowns nests child conditions read from
 * the district_towns key.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索条件
 */
public class Condition extends BaseModel {
    public int minValue;

    public int maxValue;

    public String name;

    @SerializedName("district_towns")
    public List<Condition> districtTowns;
}
