/*
 * Holds a list of life-service entries with total and pages counts, both kept as strings.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LifeServiceBean implements Serializable {

    public String total;
    public String pages;
    public ArrayList<LifeServiceInfo> list;
}
