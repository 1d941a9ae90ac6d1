/*
 * Minimal response model: a status code and a message.
 */
package com.calnenix.android.zuwojia.model;

public class RspModel extends BaseModel{

	public int code;

	public String message;
}
