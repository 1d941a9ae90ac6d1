/*
 * Wraps a MeetAndCollectionActivity1.DataHandler so it can be stored in a Bundle or Intent as a
 * Parcelable. writeToParcel writes a presence marker and then the uiConfig field as a
 * Serializable. Android reaches the Parcel constructor through CREATOR, and that constructor reads
 * the same marker and field back into a fresh DataHandler. getParcel hands the held handler to
 * callers such as Parcels.unwrap.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;

public class MeetAndCollectionActivity1$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MeetAndCollectionActivity1.DataHandler> {
	private MeetAndCollectionActivity1.DataHandler dataHandler$$0;
	public static final MeetDataHandlerCreator CREATOR = new MeetDataHandlerCreator();

	public MeetAndCollectionActivity1$DataHandler$$Parcelable(Parcel parcel) {
		// A marker of -1 means a null handler was written; any other value is taken as present and
		// the field is read.
		dataHandler$$0 = parcel.readInt() == -1 ? null : readDataHandler(parcel);
	}

	public MeetAndCollectionActivity1$DataHandler$$Parcelable(MeetAndCollectionActivity1.DataHandler dataHandler) {
		dataHandler$$0 = dataHandler;
	}

	private MeetAndCollectionActivity1.DataHandler readDataHandler(Parcel parcel) {
		MeetAndCollectionActivity1.DataHandler dataHandler;
		dataHandler = new MeetAndCollectionActivity1.DataHandler();
		// Reads must follow the exact order of writeDataHandler, and uiConfig is the only field. A
		// field added to DataHandler therefore needs a matching read and write in the same
		// position.
		dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) parcel.readSerializable();
		return dataHandler;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writes -1 for null and 1 otherwise, which is the pair the Parcel constructor tests.
		if (dataHandler$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeDataHandler(dataHandler$$0, parcel, flags);

		}
	}

	private void writeDataHandler(MeetAndCollectionActivity1.DataHandler dataHandler, Parcel parcel, int flags) {
		parcel.writeSerializable(dataHandler.uiConfig);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public MeetAndCollectionActivity1.DataHandler getParcel() {
		return dataHandler$$0;
	}

	/**
	 * Android finds this creator through the public static CREATOR field. The untyped Creator
	 * methods delegate to typed ones that return the wrapper class.
	 */
	public static final class MeetDataHandlerCreator implements Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return createParcelable(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newParcelableArray(size);
		}

		public MeetAndCollectionActivity1$DataHandler$$Parcelable createParcelable(Parcel parcel) {
			return new MeetAndCollectionActivity1$DataHandler$$Parcelable(parcel);
		}
		public MeetAndCollectionActivity1$DataHandler$$Parcelable[] newParcelableArray(int size) {
			return new  MeetAndCollectionActivity1$DataHandler$$Parcelable[size];
		}

	}

}
