/*
 * Wraps a PreferentialActivity.DataHandler as an Android Parcelable through Parceler's
 * ParcelWrapper, so the handler can be put into a Bundle and restored. writeToParcel writes a
 * presence marker and then the handler's fields in a fixed order. The Parcel constructor reads the
 * marker and the same fields back in that order, and Creator is what the platform calls to rebuild
 * the wrapper. getParcel returns the wrapped handler to the caller.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PreferentialActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<PreferentialActivity.DataHandler> {
    private PreferentialActivity.DataHandler dataHandler;
    /**
     * The Parcelable contract finds the static field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator();

    public PreferentialActivity$DataHandler$$Parcelable(Parcel parcel) {
        // The marker -1 stands for a null handler; any other value means the fields follow.
        this.dataHandler = parcel.readInt() == -1?null:readDataHandler(parcel);
    }

    public PreferentialActivity$DataHandler$$Parcelable(PreferentialActivity.DataHandler handler) {
        this.dataHandler = handler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(this.dataHandler, parcel, flags);
        }
    }

    /**
     * The read order must match writeDataHandler exactly: a boolean as an int, an ObservableField
     * as a serializable, a long, an int, then two serializables. Any mismatch shifts every later
     * read.
     */
    private PreferentialActivity.DataHandler readDataHandler(Parcel parcel) {
        PreferentialActivity.DataHandler handler = new PreferentialActivity.DataHandler();
        handler.couponEnabled = parcel.readInt() == 1;
        handler.isGone = (ObservableField)parcel.readSerializable();
        handler.serverCurrentTime = parcel.readLong();
        handler.isFromBillView = parcel.readInt() == 1;
        handler.isEnable = (ObservableField)parcel.readSerializable();
        handler.uiConfig = (ObservableField)parcel.readSerializable();
        return handler;
    }

    private void writeDataHandler(PreferentialActivity.DataHandler handler, Parcel parcel, int flags) {
        // Booleans travel as 1 or 0, and readDataHandler treats only 1 as true.
        parcel.writeInt(handler.couponEnabled?1:0);
        parcel.writeSerializable(handler.isGone);
        parcel.writeLong(handler.serverCurrentTime);
        parcel.writeInt(handler.isFromBillView?1:0);
        parcel.writeSerializable(handler.isEnable);
        parcel.writeSerializable(handler.uiConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PreferentialActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    public static final class Creator implements Parcelable.Creator<PreferentialActivity$DataHandler$$Parcelable> {
        @Override
        public PreferentialActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new PreferentialActivity$DataHandler$$Parcelable(parcel);
        }

        @Override
        public PreferentialActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new PreferentialActivity$DataHandler$$Parcelable[size];
        }
    }
}
