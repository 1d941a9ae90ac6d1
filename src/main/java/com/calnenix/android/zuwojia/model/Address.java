/*
 * Locates a building by its name, its city and a latitude/longitude pair, on top of BaseModel's id
 * and timestamps.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 地址（经纬度）
 */
public class Address extends BaseModel {

    /**
     * 楼盘的详细名称
     */
    public String detail;
    /**
     * 楼盘的城市名称
     */
    public String cityName;

    public double lat;

    public double lng;

}
