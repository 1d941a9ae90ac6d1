package com.calnenix.android.zuwojia.model;

/**
 * 房东收到的约看
 */
public class RenterMeetBean extends BaseModel {
}
