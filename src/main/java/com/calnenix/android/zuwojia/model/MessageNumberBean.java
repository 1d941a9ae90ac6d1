/*
 * Holds the two unread counts from the response as ints, so a missing key reads as 0.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 未读消息数：count 房源和账单消息，sysMessageNumber 系统消息
 */
public class MessageNumberBean implements Serializable {
    private int count;
    private int sysMessageNumber;

    public int getCount() {
        return count;
    }

    public int getSysMessageNumber() {
        return sysMessageNumber;
    }
}
