/*
 * Wraps a HouseManageActivity.DataHandler so it can travel inside an Android Parcel, such as a
 * saved-state Bundle. writeToParcel writes a presence flag and then the handler's five observable
 * fields in a fixed order. The Parcel constructor, reached through CREATOR, reads that flag and
 * rebuilds the handler by reading the same fields in the same order. getParcel returns the wrapped
 * instance to Parceler when it unwraps.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.os.Parcelable;

public class HouseManageActivity$DataHandler$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<HouseManageActivity.DataHandler> {
    private HouseManageActivity.DataHandler dataHandler;

    public HouseManageActivity$DataHandler$$Parcelable(android.os.Parcel parcel$$69) {
        // A flag of -1 means writeToParcel saw a null handler. Any other value means the five
        // fields follow.
        dataHandler = parcel$$69.readInt() == -1 ? null : readDataHandler(parcel$$69);
    }

    public HouseManageActivity$DataHandler$$Parcelable(HouseManageActivity.DataHandler dataHandler$$1) {
        dataHandler = dataHandler$$1;
    }

    /**
     * The reads must match writeDataHandler's order exactly: signingStatus, bZuState, location,
     * relet, uiConfig. Swapping two lines would cast the wrong value. The ObservableBooleans come
     * back as Parcelables and the two ObservableFields as Serializables.
     */
    private HouseManageActivity.DataHandler readDataHandler(android.os.Parcel parcel$$68) {
        HouseManageActivity.DataHandler dataHandler$$2 = new HouseManageActivity.DataHandler();
        dataHandler$$2.signingStatus = (android.databinding.ObservableBoolean) parcel$$68.readParcelable(HouseManageActivity$DataHandler$$Parcelable.class.getClassLoader());
        dataHandler$$2.bZuState = (android.databinding.ObservableBoolean) parcel$$68.readParcelable(HouseManageActivity$DataHandler$$Parcelable.class.getClassLoader());
        dataHandler$$2.location = (android.databinding.ObservableField<java.lang.String>) parcel$$68.readSerializable();
        dataHandler$$2.relet = (android.databinding.ObservableBoolean) parcel$$68.readParcelable(HouseManageActivity$DataHandler$$Parcelable.class.getClassLoader());
        dataHandler$$2.uiConfig = (android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig>) parcel$$68.readSerializable();
        return dataHandler$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$70, int flags) {
        if (dataHandler == null) {
            parcel$$70.writeInt(-1);
        } else {
            parcel$$70.writeInt(1);
            writeDataHandler(dataHandler, parcel$$70, flags);
        }
    }

    /**
     * The write order must mirror readDataHandler, because a Parcel holds no field names.
     */
    private void writeDataHandler(HouseManageActivity.DataHandler dataHandler$$3, android.os.Parcel parcel$$71, int flags$$2) {
        parcel$$71.writeParcelable(dataHandler$$3.signingStatus, flags$$2);
        parcel$$71.writeParcelable(dataHandler$$3.bZuState, flags$$2);
        parcel$$71.writeSerializable(dataHandler$$3.location);
        parcel$$71.writeParcelable(dataHandler$$3.relet, flags$$2);
        parcel$$71.writeSerializable(dataHandler$$3.uiConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HouseManageActivity.DataHandler getParcel() {
        return dataHandler;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<HouseManageActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<HouseManageActivity$DataHandler$$Parcelable>() {
        @Override
        public HouseManageActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel$$72) {
            return new HouseManageActivity$DataHandler$$Parcelable(parcel$$72);
        }

        @Override
        public HouseManageActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new HouseManageActivity$DataHandler$$Parcelable[size];
        }
    };
}
