/*
 * A chosen floor, by id and number string, together with one Room.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class SelectFloorRoom implements Serializable {

    public String floor_id;
    public String floor_number;
    public Room room;

}
