/*
 * House message record: an int type, text content and an int is_view flag.
 */
package com.calnenix.android.zuwojia.model;

public class MessageHouseBean extends BaseModel {

    public int type;
    public String content;
    public int is_view;
}
