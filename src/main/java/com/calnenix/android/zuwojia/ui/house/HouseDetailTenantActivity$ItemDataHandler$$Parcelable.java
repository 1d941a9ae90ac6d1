/*
 * Wraps a HouseDetailTenantActivity.ItemDataHandler for a Parcel: writeToParcel puts a presence
 * int and then the handler's uiConfig as a Serializable, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order. Only uiConfig is stored; reading builds a fresh
 * handler whose other fields start at their defaults, and no identity tracking is done, so one
 * handler written twice comes back as two objects.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcelable;

/**
 * Parcelable wrapper that lets HouseDetailTenantActivity.ItemDataHandler be put into a Bundle and
 * read back.
 */
public class HouseDetailTenantActivity$ItemDataHandler$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<HouseDetailTenantActivity.ItemDataHandler> {

	private HouseDetailTenantActivity.ItemDataHandler itemDataHandler$$0;

	public HouseDetailTenantActivity$ItemDataHandler$$Parcelable(android.os.Parcel parcel) {
		// A leading -1 marks a null handler; any other value means the fields follow.
		itemDataHandler$$0 = (parcel.readInt() == -1) ? null : readcom_calnenix_android_zuwojia_ui_house_HouseDetailTenantActivity$ItemDataHandler(parcel);
	}

	public HouseDetailTenantActivity$ItemDataHandler$$Parcelable(HouseDetailTenantActivity.ItemDataHandler itemDataHandler$$1) {
		itemDataHandler$$0 = itemDataHandler$$1;
	}

	/**
	 * Must read exactly what the write method wrote, one Serializable, in the same order.
	 */
	private HouseDetailTenantActivity.ItemDataHandler readcom_calnenix_android_zuwojia_ui_house_HouseDetailTenantActivity$ItemDataHandler(android.os.Parcel parcel) {
		HouseDetailTenantActivity.ItemDataHandler itemDataHandler;
		itemDataHandler = new HouseDetailTenantActivity.ItemDataHandler();
		// The whole ObservableField is stored, so the value it holds must be Serializable as well
		// when written.
		itemDataHandler.uiConfig = (ObservableField)parcel.readSerializable();
		return itemDataHandler;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(android.os.Parcel parcel, int flags) {
		if (itemDataHandler$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_calnenix_android_zuwojia_ui_house_HouseDetailTenantActivity$ItemDataHandler(itemDataHandler$$0, parcel, flags);
		}
	}

	private void writecom_calnenix_android_zuwojia_ui_house_HouseDetailTenantActivity$ItemDataHandler(HouseDetailTenantActivity.ItemDataHandler itemDataHandler, android.os.Parcel parcel, int flags) {
		parcel.writeSerializable(itemDataHandler.uiConfig);
	}

	/**
	 * Android looks up this static CREATOR to rebuild the wrapper when the Parcel is read back,
	 * for example from a Bundle.
	 */
	public static final Parcelable.Creator<HouseDetailTenantActivity$ItemDataHandler$$Parcelable> CREATOR = new Parcelable.Creator<HouseDetailTenantActivity$ItemDataHandler$$Parcelable>() {
		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public HouseDetailTenantActivity$ItemDataHandler$$Parcelable[] newArray(int size) {
			return new HouseDetailTenantActivity$ItemDataHandler$$Parcelable[size];
		}

		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public HouseDetailTenantActivity$ItemDataHandler$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new HouseDetailTenantActivity$ItemDataHandler$$Parcelable(parcel);
		}
	};

	@Override
	public HouseDetailTenantActivity.ItemDataHandler getParcel() {
		// Returns the wrapped handler, or null when a null one was written.
		return itemDataHandler$$0;
	}

}
