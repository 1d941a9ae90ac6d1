/*
 * Model holding a count and a village name.
 */
package com.calnenix.android.zuwojia.model;

public class MessageLandlordItemBean extends BaseModel {

    public int number;

    public String village;
}
