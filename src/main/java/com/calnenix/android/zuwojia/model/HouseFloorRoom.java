/*
 * Serializable grouping of a house id and community name with its list of Floor entries.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseFloorRoom implements Serializable {
    public String house_id;
    public String village;
    public ArrayList<Floor> floors;
}
