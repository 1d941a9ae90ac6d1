/*
 * Carries a MeetManagerActivity.DataHandler across an Android Parcel by writing a presence marker
 * followed by its user and uiConfig fields as Serializable values. writeToParcel and the
 * parcel-reading constructor form a matched pair: the int marker comes first (-1 for null, 1
 * otherwise), then user, then uiConfig. CREATOR lets Android rebuild the wrapper from a parcel,
 * and getParcel hands the restored object back to callers.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcelable;

public class MeetManagerActivity$DataHandler$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<MeetManagerActivity.DataHandler> {

	private MeetManagerActivity.DataHandler dataHandler$$0;

	public MeetManagerActivity$DataHandler$$Parcelable(android.os.Parcel parcel) {
		// A -1 marker means the wrapped object was null, so nothing more is read; any other value
		// leads to reading both fields.
		dataHandler$$0 = (parcel.readInt() == -1) ? null : readcom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$DataHandler(parcel);
	}

	public MeetManagerActivity$DataHandler$$Parcelable(MeetManagerActivity.DataHandler dataHandler$$1) {
		dataHandler$$0 = dataHandler$$1;
	}

	private MeetManagerActivity.DataHandler readcom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$DataHandler(android.os.Parcel parcel) {
		MeetManagerActivity.DataHandler dataHandler;
		dataHandler = new MeetManagerActivity.DataHandler();
		// Fields are read in the same order the write method emits them; reordering either side
		// would load the uiConfig bytes into user.
		dataHandler.user = (ObservableField)parcel.readSerializable();
		dataHandler.uiConfig = (ObservableField)parcel.readSerializable();
		return dataHandler;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(android.os.Parcel parcel, int flags) {
		if (dataHandler$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$DataHandler(dataHandler$$0, parcel, flags);
		}
	}

	private void writecom_calnenix_android_zuwojia_ui_house_MeetManagerActivity$DataHandler(MeetManagerActivity.DataHandler dataHandler, android.os.Parcel parcel, int flags) {
		parcel.writeSerializable(dataHandler.user);
		parcel.writeSerializable(dataHandler.uiConfig);
	}

	public static final Parcelable.Creator<MeetManagerActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MeetManagerActivity$DataHandler$$Parcelable>() {
		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public MeetManagerActivity$DataHandler$$Parcelable[] newArray(int size) {
			return new MeetManagerActivity$DataHandler$$Parcelable[size];
		}

		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public MeetManagerActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new MeetManagerActivity$DataHandler$$Parcelable(parcel);
		}
	};

	@Override
	public MeetManagerActivity.DataHandler getParcel() {
		return dataHandler$$0;
	}

}
