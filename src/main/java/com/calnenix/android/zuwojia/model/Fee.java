/*
 * A named fee with an image reference, plus BaseModel's id.
 */
package com.calnenix.android.zuwojia.model;

public class Fee extends BaseModel {
    public String name;
    public String image;
}
