/*
 * Pairs a facility name with an image string; fields only.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 房子设施
 */
public class HouseDevice extends BaseModel {

    public String image;
    public String name;
}
