/*
 * SMS send result; here the success flag is an int, not a boolean.
 */
package com.calnenix.android.zuwojia.model;

public class SmsVerifyResult extends BaseModel {

	public int sendSuccess;

	public String alertMsg;

}
