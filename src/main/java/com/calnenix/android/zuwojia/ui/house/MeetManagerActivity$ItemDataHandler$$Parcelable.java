/*
 * Moves a MeetManagerActivity.ItemDataHandler through an Android Parcel, storing an int presence
 * marker and then its user and uiConfig fields as Serializable values. The parcel-reading
 * constructor and writeToParcel must agree on that layout: marker first (-1 means null, 1 means
 * present), then user, then uiConfig. CREATOR rebuilds the wrapper when Android unparcels it, and
 * getParcel returns the wrapped object, or null if null was written.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcelable;

public class MeetManagerActivity$ItemDataHandler$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<MeetManagerActivity.ItemDataHandler> {

	private MeetManagerActivity.ItemDataHandler itemDataHandler$$0;

	public MeetManagerActivity$ItemDataHandler$$Parcelable(android.os.Parcel parcel) {
		// Only the exact value -1 yields null; the read helper is skipped so no field data is
		// consumed.
		itemDataHandler$$0 = (parcel.readInt() == -1) ? null : readcom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$ItemDataHandler(parcel);
	}

	public MeetManagerActivity$ItemDataHandler$$Parcelable(MeetManagerActivity.ItemDataHandler itemDataHandler$$1) {
		itemDataHandler$$0 = itemDataHandler$$1;
	}

	private MeetManagerActivity.ItemDataHandler readcom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$ItemDataHandler(android.os.Parcel parcel) {
		MeetManagerActivity.ItemDataHandler itemDataHandler;
		itemDataHandler = new MeetManagerActivity.ItemDataHandler();
		// Reads follow the write helper's order, user before uiConfig; both come back as raw
		// ObservableField, so whatever they hold must survive writeSerializable.
		itemDataHandler.user = (ObservableField)parcel.readSerializable();
		itemDataHandler.uiConfig = (ObservableField)parcel.readSerializable();
		return itemDataHandler;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(android.os.Parcel parcel, int flags) {
		if (itemDataHandler$$0 == null) {
			// Writing -1 alone tells the reading constructor to stop and restore null.
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$ItemDataHandler(itemDataHandler$$0, parcel, flags);
		}
	}

	private void writecom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$ItemDataHandler(MeetManagerActivity.ItemDataHandler itemDataHandler, android.os.Parcel parcel, int flags) {
		parcel.writeSerializable(itemDataHandler.user);
		parcel.writeSerializable(itemDataHandler.uiConfig);
	}

	public static final Parcelable.Creator<MeetManagerActivity$ItemDataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MeetManagerActivity$ItemDataHandler$$Parcelable>() {
		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public MeetManagerActivity$ItemDataHandler$$Parcelable[] newArray(int size) {
			return new MeetManagerActivity$ItemDataHandler$$Parcelable[size];
		}

		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public MeetManagerActivity$ItemDataHandler$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new MeetManagerActivity$ItemDataHandler$$Parcelable(parcel);
		}
	};

	@Override
	public MeetManagerActivity.ItemDataHandler getParcel() {
		return itemDataHandler$$0;
	}

}
