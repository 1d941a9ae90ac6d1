/*
 * A device or fee entry with an id, a name, two image strings and an int selection value.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class FeeDeviceInfo implements Serializable {

    public String id;
    public String image;
    public String name;
    public String pic;
    public int select;


}
