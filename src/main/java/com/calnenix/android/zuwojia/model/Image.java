/*
 * Serializable holder of three image strings: images, a path and a thumbnail path.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class Image implements Serializable {

    public String images;
    public String path;
    public String thumbPath;

}
