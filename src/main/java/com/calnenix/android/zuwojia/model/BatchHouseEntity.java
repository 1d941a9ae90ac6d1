/*
 * Names a house by id and name, together with its total room count.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class BatchHouseEntity implements Serializable {
    public String house_id;
    public String house_name;
    public int total_rooms;
}
