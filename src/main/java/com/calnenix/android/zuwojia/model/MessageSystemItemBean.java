/*
 * System message item: title, subtitle, cover string, send time as a long, and an int view flag.
 */
package com.calnenix.android.zuwojia.model;

public class MessageSystemItemBean extends BaseModel {

    public String title;
    public String subtitle;
    public long send_time;
    public int is_view;
    public String cover;        //图片
}
