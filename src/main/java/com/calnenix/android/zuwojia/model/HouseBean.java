/*
 * Serializable plain holder of a listing id, community name, int floor number and room number
 * string, with no behaviour.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class HouseBean implements Serializable {

    //房源id
    public String id;
    // 小区
    public String village;
    // 楼层编号
    public int floor_number;
    // 房间号
    public String room_number;

}
