/*
 * Model carrying two counters: houses found and houses published.
 */
package com.calnenix.android.zuwojia.model;

public class HouseCount extends BaseModel {

    public int myFoundCount; //找房数量

    public int myPublishCount; //发房数量

}
