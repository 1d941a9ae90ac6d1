/*
 * Serializes RegisterActivity.DataHandler into an Android Parcel and rebuilds it from one, acting
 * as the Parceler wrapper for that class. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. Those two methods must handle the
 * fields in exactly the same order: password, verifyCode, phone, registerHint, cbTerms,
 * againpassword, resetHint, isRegister, countDownSec, isEnable, uiConfig. Each observable field is
 * preceded by an int marker, -1 for null and 1 for present, so read can restore null fields as
 * null.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class RegisterActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<RegisterActivity.DataHandler> {

	private RegisterActivity.DataHandler dataHandler;

	public RegisterActivity$DataHandler$$Parcelable(RegisterActivity.DataHandler handler) {
		dataHandler = handler;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(dataHandler, parcel, flags, new IdentityCollection());
	}

	public static void write(RegisterActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
		// An object already recorded in identityMap is written as its key alone, so a handler
		// reached twice in one parcel is stored once and read back as the same instance.
		int identity = identityMap.getKey(dataHandler);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put records the handler and returns its new key, which is written before the fields
			// so read sees the key first.
			parcel.writeInt(identityMap.put(dataHandler));
			if (dataHandler.password == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeString(dataHandler.password.get());
			}
			if (dataHandler.verifyCode == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeString(dataHandler.verifyCode.get());
			}
			if (dataHandler.phone == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeString(dataHandler.phone.get());
			}
			parcel.writeString(dataHandler.registerHint);
			parcel.writeParcelable(dataHandler.cbTerms, flags);
			if (dataHandler.againpassword == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeString(dataHandler.againpassword.get());
			}
			parcel.writeString(dataHandler.resetHint);
			parcel.writeInt(dataHandler.isRegister ? 1 : 0);
			// Integer and Boolean fields carry two markers, one for the ObservableField and one
			// for its value. A field holding 42 writes 1, 1, 42; a field holding null writes 1,
			// -1; a null field writes just -1.
			if (dataHandler.countDownSec == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				if (dataHandler.countDownSec.get() == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					parcel.writeInt(dataHandler.countDownSec.get());
				}
			}
			if (dataHandler.isEnable == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				if (dataHandler.isEnable.get() == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					parcel.writeInt(dataHandler.isEnable.get() ? 1 : 0);
				}
			}
			if (dataHandler.uiConfig == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// writeSerializable requires UIConfig to implement Serializable, and read casts
				// the result back to that type.
				parcel.writeSerializable(dataHandler.uiConfig.get());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public RegisterActivity.DataHandler getParcel() {
		return dataHandler;
	}

	public static final Creator<RegisterActivity$DataHandler$$Parcelable> CREATOR = new Creator<RegisterActivity$DataHandler$$Parcelable>() {
		@Override
		public RegisterActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
			return new RegisterActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public RegisterActivity$DataHandler$$Parcelable[] newArray(int size) {
			return new RegisterActivity$DataHandler$$Parcelable[size];
		}
	};

	/**
	 * Mirrors write: the first int is either a key already in identityMap, which returns the
	 * earlier instance, or a new key followed by the field values.
	 */
	public static RegisterActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved key means the instance is still being built, so returning it would hand
			// out a half-read object; Parceler reports this as a loop instead.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (RegisterActivity.DataHandler)identityMap.get(identity);
			}
		} else {
			// The handler is registered under a reserved key before its fields are read, so a
			// nested reference to it resolves instead of recursing.
			int reservedIdentity = identityMap.reserve();
			RegisterActivity.DataHandler dataHandler = new RegisterActivity.DataHandler();
			identityMap.put(reservedIdentity, dataHandler);
			dataHandler.password = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.String>(parcel.readString())
            ;
			dataHandler.verifyCode = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.String>(parcel.readString())
            ;
			dataHandler.phone = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.String>(parcel.readString())
            ;
			dataHandler.registerHint = parcel.readString();
			dataHandler.cbTerms = (ObservableBoolean)parcel.readParcelable(RegisterActivity$DataHandler$$Parcelable.class.getClassLoader());
			dataHandler.againpassword = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.String>(parcel.readString())
            ;
			dataHandler.resetHint = parcel.readString();
			// Any value other than 1 reads as false, matching the 1/0 that write stores for
			// isRegister.
			dataHandler.isRegister = parcel.readInt() == 1;
			dataHandler.countDownSec = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.Integer>((parcel.readInt() < 0)
                            ? null : parcel.readInt())
            ;
			dataHandler.isEnable = (parcel.readInt() < 0)
                    ? null : new ObservableField<java.lang.Boolean>((parcel.readInt() < 0)
                            ? null : (parcel.readInt() == 1))
            ;
			dataHandler.uiConfig = (parcel.readInt() < 0)
                    ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)parcel.readSerializable())
            ;
			// Storing the handler under the key read from the parcel lets later references to that
			// key return this instance.
			identityMap.put(identity, dataHandler);
			return dataHandler;
		}
	}
}
