/*
 * Holds the share-page link read from the response; it has only a getter.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 房源分享：分享页链接
 */
public class HouseDetailShareBean implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }
}
