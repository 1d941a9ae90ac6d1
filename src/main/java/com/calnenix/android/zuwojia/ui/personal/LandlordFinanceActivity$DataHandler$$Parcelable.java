/*
 * Lets a LandlordFinanceActivity.DataHandler travel in a Bundle as a Parcelable and be recovered
 * through getParcel, the ParcelWrapper method that Parceler's Parcels.unwrap relies on. The
 * handler is written as an int marker, -1 for null and 1 otherwise, followed only by uiConfig as a
 * Serializable. The Parcel constructor reads them back in that order. ParcelableCreator is the
 * CREATOR Android uses to rebuild the wrapper.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LandlordFinanceActivity$DataHandler$$Parcelable
        implements Parcelable, ParcelWrapper<LandlordFinanceActivity.DataHandler> {
    public static final ParcelableCreator CREATOR = new ParcelableCreator();
    private LandlordFinanceActivity.DataHandler dataHandler;

    public LandlordFinanceActivity$DataHandler$$Parcelable(Parcel parcel) {
        // Only -1 means null; any other marker leads on to reading uiConfig.
        dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
    }

    public LandlordFinanceActivity$DataHandler$$Parcelable(LandlordFinanceActivity.DataHandler handler) {
        dataHandler = handler;
    }

    public LandlordFinanceActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    private LandlordFinanceActivity.DataHandler readDataHandler(Parcel parcel) {
        LandlordFinanceActivity.DataHandler handler = new LandlordFinanceActivity.DataHandler();
        // uiConfig is the only field carried across. Any other handler state comes back as a new
        // DataHandler starts out.
        handler.uiConfig = (ObservableField) parcel.readSerializable();
        return handler;
    }

    private void writeDataHandler(LandlordFinanceActivity.DataHandler handler,
            Parcel parcel, int flags) {
        parcel.writeSerializable(handler.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    public static final class ParcelableCreator implements Creator {
        /**
         * createFromParcel and newArray both forward to createInstance and createArray.
         */
        public LandlordFinanceActivity$DataHandler$$Parcelable createInstance(Parcel parcel) {
            return new LandlordFinanceActivity$DataHandler$$Parcelable(parcel);
        }

        public LandlordFinanceActivity$DataHandler$$Parcelable[] createArray(int size) {
            return new LandlordFinanceActivity$DataHandler$$Parcelable[size];
        }

        public LandlordFinanceActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return createInstance(parcel);
        }

        public LandlordFinanceActivity$DataHandler$$Parcelable[] newArray(int size) {
            return createArray(size);
        }
    }
}
