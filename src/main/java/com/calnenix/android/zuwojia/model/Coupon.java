/*
 * Plain data holder with public fields and no behaviour of its own, extending BaseModel.
 */
package com.calnenix.android.zuwojia.model;

public class Coupon extends BaseModel {

    public String desc;

    public String name;

    public String fromCode;

    public int fromUserId;

    public int fromType;

    public int money;

    public int validDate;

    public int userId;
}
