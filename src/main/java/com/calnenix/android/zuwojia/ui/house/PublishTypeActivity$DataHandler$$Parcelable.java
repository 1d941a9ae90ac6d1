/*
 * Wraps a PublishTypeActivity.DataHandler so it can be written to and restored from an Android
 * Parcel. The layout is an int marker (-1 for null, 1 for present) followed by the uiConfig field
 * as a Serializable value, and the reading constructor must consume it in exactly that order.
 * CREATOR rebuilds the wrapper for Android, and getParcel returns the restored handler.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcelable;

public class PublishTypeActivity$DataHandler$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<PublishTypeActivity.DataHandler> {

	private PublishTypeActivity.DataHandler dataHandler$$0;

	public PublishTypeActivity$DataHandler$$Parcelable(android.os.Parcel parcel) {
		// A -1 marker restores null without reading uiConfig; any other marker reads it.
		dataHandler$$0 = (parcel.readInt() == -1) ? null : readcom_calnenix_android_zuwojia_ui_house_PublishTypeActivity$DataHandler(parcel);
	}

	public PublishTypeActivity$DataHandler$$Parcelable(PublishTypeActivity.DataHandler dataHandler$$1) {
		dataHandler$$0 = dataHandler$$1;
	}

	private PublishTypeActivity.DataHandler readcom_calnenix_android_zuwojia_ui_house_PublishTypeActivity$DataHandler(android.os.Parcel parcel) {
		PublishTypeActivity.DataHandler dataHandler;
		dataHandler = new PublishTypeActivity.DataHandler();
		// uiConfig is the only field carried, so anything else on the handler comes back with the
		// values new DataHandler() gives it.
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
			writecom_calnenix_android_zuwojia_ui_house_PublishTypeActivity$DataHandler(dataHandler$$0, parcel, flags);
		}
	}

	private void writecom_calnenix_android_zuwojia_ui_house_PublishTypeActivity$DataHandler(PublishTypeActivity.DataHandler dataHandler, android.os.Parcel parcel, int flags) {
		// Must stay the single write after the marker to match the read helper.
		parcel.writeSerializable(dataHandler.uiConfig);
	}

	public static final Parcelable.Creator<PublishTypeActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<PublishTypeActivity$DataHandler$$Parcelable>() {
		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public PublishTypeActivity$DataHandler$$Parcelable[] newArray(int size) {
			return new PublishTypeActivity$DataHandler$$Parcelable[size];
		}

		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public PublishTypeActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new PublishTypeActivity$DataHandler$$Parcelable(parcel);
		}
	};

	@Override
	public PublishTypeActivity.DataHandler getParcel() {
		return dataHandler$$0;
	}

}
