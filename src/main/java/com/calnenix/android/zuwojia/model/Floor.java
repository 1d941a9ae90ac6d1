/*
 * One floor, given by number and id, with the rooms on it.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Floor implements Serializable {
    public String floor_number;
    public String floor_id;
    public ArrayList<Room> rooms;
}
