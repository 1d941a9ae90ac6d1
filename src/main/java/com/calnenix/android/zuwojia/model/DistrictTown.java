/*
 * Model with a single name field on top of the BaseModel fields.
 */
package com.calnenix.android.zuwojia.model;

public class DistrictTown extends BaseModel {

    public String name;
}
