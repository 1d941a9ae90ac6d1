/*
 * Serializable description of a house for signing: region names each paired with an int code,
 * floor and room strings, deposit and rent strings, pay and publish type codes, area with a custom
 * text, detailed place, and counts of rooms, halls, kitchens and toilets.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class SignHouseInfo implements Serializable {

    public String id; //  签单的网络ID
    public String village;
    public String city;
    public int city_code;
    public String district;
    public int district_code;
    public String street;
    public int street_code;
    public String province;
    public int province_code;
    public String floor_number;
    public String room_number;
    public String deposit; //  押金
    public String rent; //  租金
    public int rent_pay_type; //  交租方式
    public String cover_img;
    public int publish_type; //  发布类型
    public int area;
    public String area_custom;
    public String detail_place;
    public int model_room_num;
    public int model_hall_num;
    public int model_kitchen_num;
    public int model_toilet_num;

}
