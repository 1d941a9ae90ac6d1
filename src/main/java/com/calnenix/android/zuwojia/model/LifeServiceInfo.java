/*
 * Describes one life-service entry: a name, two picture strings, a url and a sort key as a string.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class LifeServiceInfo implements Serializable {

    public String name;
    public String picture;
    public String unable_picture;
    public String url;
    public String sort;
}
