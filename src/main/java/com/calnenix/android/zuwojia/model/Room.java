/*
 * Serializable record pairing a room's number and id with its signing status code.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class Room implements Serializable {

    public String room_number;
    public String room_id;

    public int signing_status; // 房源状态(0空缺 1签约 2维修)
}
