/*
 * Names a place, its city and its district, each as a code and name pair kept as text.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 城市区县实体类
 */
public class CityDistrictEntity implements Serializable {
    public String placeCode;
    public String placeName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
}
