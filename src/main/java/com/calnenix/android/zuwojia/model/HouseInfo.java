/*
 * Holds one name and value string pair describing a house.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 房子信息
 */
public class HouseInfo extends BaseModel {

    public String name;
    public String value;
}
