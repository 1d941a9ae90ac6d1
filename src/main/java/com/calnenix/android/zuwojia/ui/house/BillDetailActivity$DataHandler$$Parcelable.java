/*
 * Wraps a BillDetailActivity.DataHandler so it can travel through an Android Parcel. writeToParcel
 * writes a marker (-1 for null, 1 otherwise) and then the fields, and the Parcel constructor reads
 * the marker and fields back in the same order through CREATOR. getParcel returns the wrapped
 * handler, which is what Parcels.unwrap yields in DataHandler.create.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BillDetailActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<BillDetailActivity.DataHandler> {
    private BillDetailActivity.DataHandler dataHandler;

    public BillDetailActivity$DataHandler$$Parcelable(BillDetailActivity.DataHandler handler) {
        dataHandler = handler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null handler is written as the marker alone, so on reading it comes back as null
        // instead of an empty handler.
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    private void writeDataHandler(BillDetailActivity.DataHandler handler, Parcel parcel, int flags) {
        // The write order (totalMoney, then uiConfig) must match the read order in
        // readDataHandler, or the values will be misread.
        parcel.writeDouble(handler.totalMoney);
        parcel.writeSerializable(handler.uiConfig);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the wrapper from a
     * Parcel.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    @Override
    public BillDetailActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public BillDetailActivity$DataHandler$$Parcelable(Parcel parcel) {
        dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
    }

    private BillDetailActivity.DataHandler readDataHandler(Parcel parcel) {
        BillDetailActivity.DataHandler handler = new BillDetailActivity.DataHandler();
        handler.totalMoney = parcel.readDouble();
        // readSerializable returns Object, so uiConfig is cast back to a raw ObservableField.
        handler.uiConfig = (ObservableField) parcel.readSerializable();
        return handler;
    }

    public static final class ParcelableCreator implements Parcelable.Creator<BillDetailActivity$DataHandler$$Parcelable> {
        @Override
        public BillDetailActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new BillDetailActivity$DataHandler$$Parcelable(parcel);
        }

        @Override
        public BillDetailActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new BillDetailActivity$DataHandler$$Parcelable[size];
        }
    }
}
