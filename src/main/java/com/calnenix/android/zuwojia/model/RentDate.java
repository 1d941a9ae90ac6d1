/*
 * Payment-date model that also serves as an ILabel.
 */
package com.calnenix.android.zuwojia.model;

public class RentDate extends BaseModel implements ILabel {

	public String date;//缴费日期

	@Override
	public String labelName() {
		// Gives null; the date field is not used as the label.
		return null;
	}

	public RentDate() {

	}

	/**
	 * Sets the inherited id along with the date.
	 */
	public RentDate(long id, String date) {

		this.id = id;

		this.date = date;
	}
}
