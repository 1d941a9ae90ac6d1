/*
 * Lets a LoginActivity.DataHandler be stored in a Bundle as a Parcelable. writeToParcel writes a
 * -1/1 presence marker, then the password, phone and uiConfig fields as Serializables. The Parcel
 * constructor, reached through CREATOR, checks the marker and reads the fields back in that order
 * into a new DataHandler. getParcel returns the held handler, which is how Parcels.unwrap gets it
 * back.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;

public class LoginActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<LoginActivity.DataHandler> {
	private LoginActivity.DataHandler dataHandler$$0;
	public static final LoginDataHandlerCreator CREATOR = new LoginDataHandlerCreator();

	public LoginActivity$DataHandler$$Parcelable(Parcel parcel) {
		dataHandler$$0 = parcel.readInt() == -1 ? null : readDataHandler(parcel);
	}

	public LoginActivity$DataHandler$$Parcelable(LoginActivity.DataHandler dataHandler) {
		dataHandler$$0 = dataHandler;
	}

	private LoginActivity.DataHandler readDataHandler(Parcel parcel) {
		LoginActivity.DataHandler dataHandler;
		dataHandler = new LoginActivity.DataHandler();
		// The read order password, phone, uiConfig must match writeDataHandler exactly, or each
		// field would receive the wrong object and fail its cast.
		dataHandler.password = (ObservableField<String>) parcel.readSerializable();
		dataHandler.phone = (ObservableField<String>) parcel.readSerializable();
		dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) parcel.readSerializable();
		return dataHandler;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A null handler writes only the -1 marker and nothing after it, so the reader must stop
		// after the marker too.
		if (dataHandler$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeDataHandler(dataHandler$$0, parcel, flags);

		}
	}

	private void writeDataHandler(LoginActivity.DataHandler dataHandler, Parcel parcel, int flags) {
		parcel.writeSerializable(dataHandler.password);
		parcel.writeSerializable(dataHandler.phone);
		parcel.writeSerializable(dataHandler.uiConfig);

	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public LoginActivity.DataHandler getParcel() {
		return dataHandler$$0;
	}

	/**
	 * Exposed as the CREATOR field that Android looks up when reading this class from a Parcel.
	 * The size-based method returns a typed array of wrappers.
	 */
	public static final class LoginDataHandlerCreator implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return createParcelable(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newParcelableArray(size);
		}

		public LoginActivity$DataHandler$$Parcelable createParcelable(Parcel parcel) {
			return new LoginActivity$DataHandler$$Parcelable(parcel);
		}
		public LoginActivity$DataHandler$$Parcelable[] newParcelableArray(int size) {
			return new  LoginActivity$DataHandler$$Parcelable[size];
		}

	}

}
