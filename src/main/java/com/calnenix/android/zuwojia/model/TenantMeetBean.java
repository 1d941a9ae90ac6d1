package com.calnenix.android.zuwojia.model;

/**
 * 租客的约看
 */
public class TenantMeetBean extends BaseModel {
}
