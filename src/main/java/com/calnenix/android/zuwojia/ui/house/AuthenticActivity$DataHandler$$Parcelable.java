/*
 * Carries an AuthenticActivity.DataHandler through an Android Parcel so it can be stored in and
 * restored from a Bundle. Writing puts a presence marker first, -1 for null and 1 otherwise, and
 * then the four observable fields as serializables in the fixed order idCard, sex, name, uiConfig.
 * The Parcel constructor reads the marker and, unless it is -1, rebuilds a handler by reading the
 * fields back in that same order. CREATOR is the hook Android uses to call that constructor, and
 * getParcel hands back the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;

/**
 * Parcel Helper Class
 */

public class AuthenticActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<AuthenticActivity.DataHandler> {
	private AuthenticActivity.DataHandler dataHandler$$0;
	public static final DataHandlerCreator CREATOR = new DataHandlerCreator();

	public AuthenticActivity$DataHandler$$Parcelable(Parcel parcel) {
		// Only -1 means null, so any other marker value leads to reading the fields.
		dataHandler$$0 = parcel.readInt() == -1 ? null : readDataHandler(parcel);
	}

	public AuthenticActivity$DataHandler$$Parcelable(AuthenticActivity.DataHandler dataHandler$$2) {
		dataHandler$$0 = dataHandler$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A null handler is still written as a marker, so the reader knows not to read any fields.
		if (dataHandler$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeDataHandler(dataHandler$$0, parcel, flags);
		}
	}

	private AuthenticActivity.DataHandler readDataHandler(Parcel parcel) {
		// Starts from a new handler with its default values, and then replaces every one of the
		// four fields with the value read from the parcel.
		AuthenticActivity.DataHandler dataHandler0 = new AuthenticActivity.DataHandler();
		dataHandler0.idCard = (ObservableField<String>) parcel.readSerializable();
		dataHandler0.sex = (ObservableField<Integer>) parcel.readSerializable();
		dataHandler0.name = (ObservableField<String>) parcel.readSerializable();
		dataHandler0.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) parcel.readSerializable();
		return dataHandler0;
	}

	/**
	 * The write order must match the read order in readDataHandler, or fields are read into the
	 * wrong slots.
	 */
	private void writeDataHandler(AuthenticActivity.DataHandler dataHandler, Parcel parcel, int flags) {
		parcel.writeSerializable(dataHandler.idCard);
		parcel.writeSerializable(dataHandler.sex);
		parcel.writeSerializable(dataHandler.name);
		parcel.writeSerializable(dataHandler.uiConfig);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public AuthenticActivity.DataHandler getParcel() {
		return dataHandler$$0;
	}

	/**
	 * Its untyped methods return the wrapper type, so Android's Parcelable machinery gets
	 * AuthenticActivity$DataHandler$$Parcelable instances.
	 */
	public static final class DataHandlerCreator implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return createWrapper(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newWrapperArray(size);
		}

		public AuthenticActivity$DataHandler$$Parcelable createWrapper(Parcel parcel) {
			return new AuthenticActivity$DataHandler$$Parcelable(parcel);
		}

		public AuthenticActivity$DataHandler$$Parcelable[] newWrapperArray(int size) {
			return new AuthenticActivity$DataHandler$$Parcelable[size];
		}
	}
}
