/*
 * Carries a RegisterActivity.DataHandler through an Android Parcel so the register screen's state
 * can be saved and restored. writeToParcel writes a presence flag and then each field in a fixed
 * order, and the Parcel constructor reads them back in that same order. Creator.createFromParcel
 * is the entry point Android uses to rebuild an instance from a Parcel. getParcel returns the
 * unwrapped handler to callers such as Parcels.unwrap.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;

public class RegisterActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<RegisterActivity.DataHandler> {
    private RegisterActivity.DataHandler dataHandler;

    public static final Creator CREATOR = new Creator();

    public RegisterActivity$DataHandler$$Parcelable(RegisterActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public RegisterActivity$DataHandler$$Parcelable(Parcel parcel) {
        RegisterActivity.DataHandler newDataHandler;
        // A leading -1 marks a null handler, and no fields follow it; any other value means the
        // fields come next.
        if (parcel.readInt() == -1) {
            newDataHandler = null;
        } else {
            newDataHandler = readDataHandler(parcel);
        }
        this.dataHandler = newDataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.dataHandler == null) {
            // The -1 flag keeps a null handler round-trip safe, because the constructor checks the
            // same flag before reading any fields.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(this.dataHandler, parcel, flags);
        }
    }

    /**
     * Parcel reads are positional, so the order here must match writeDataHandler exactly; moving
     * one field on either side shifts every later field. The ObservableField values travel through
     * Java serialization and are cast back without checks.
     */
    private RegisterActivity.DataHandler readDataHandler(Parcel parcel) {
        RegisterActivity.DataHandler dataHandler = new RegisterActivity.DataHandler();
        dataHandler.password = (ObservableField<String>) parcel.readSerializable();
        dataHandler.verifyCode = (ObservableField<String>) parcel.readSerializable();
        dataHandler.phone = (ObservableField<String>) parcel.readSerializable();
        dataHandler.registerHint = parcel.readString();
        dataHandler.resetHint = parcel.readString();
        // The boolean is stored as the int 1 or 0, and only 1 reads back as true.
        dataHandler.isRegister = parcel.readInt() == 1;
        dataHandler.countDownSec = (ObservableField<Integer>) parcel.readSerializable();
        dataHandler.isEnable = (ObservableField<Boolean>) parcel.readSerializable();
        dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) parcel.readSerializable();
        return dataHandler;
    }

    private void writeDataHandler(RegisterActivity.DataHandler dataHandler, Parcel parcel, int flags) {
        parcel.writeSerializable(dataHandler.password);
        parcel.writeSerializable(dataHandler.verifyCode);
        parcel.writeSerializable(dataHandler.phone);
        parcel.writeString(dataHandler.registerHint);
        parcel.writeString(dataHandler.resetHint);
        parcel.writeInt(dataHandler.isRegister ? 1 : 0);
        parcel.writeSerializable(dataHandler.countDownSec);
        parcel.writeSerializable(dataHandler.isEnable);
        parcel.writeSerializable(dataHandler.uiConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegisterActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    /**
     * Android finds this through the static CREATOR field when it recreates wrappers from a
     * Parcel, including arrays of them.
     */
    public static final class Creator implements Parcelable.Creator<RegisterActivity$DataHandler$$Parcelable> {
        @Override
        public RegisterActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new RegisterActivity$DataHandler$$Parcelable[size];
        }

        @Override
        public RegisterActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new RegisterActivity$DataHandler$$Parcelable(parcel);
        }
    }
}
