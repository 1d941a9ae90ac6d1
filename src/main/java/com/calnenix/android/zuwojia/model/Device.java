/*
 * A named device with an image reference, plus BaseModel's id.
 */
package com.calnenix.android.zuwojia.model;

public class Device extends BaseModel {
    public String name;

    public String image;
}
