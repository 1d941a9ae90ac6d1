/*
 * Send outcome as a boolean flag plus an alert message.
 */
package com.calnenix.android.zuwojia.model;

public class SendState extends BaseModel {

	public boolean sendSuccess;

	public String alertMsg;
}
