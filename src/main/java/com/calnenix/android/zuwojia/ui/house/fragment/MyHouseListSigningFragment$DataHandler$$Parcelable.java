/*
 * Wraps a MyHouseListSigningFragment.DataHandler so it can travel in an Android Parcel.
 * writeToParcel writes a presence flag, then the three ObservableBoolean fields as Parcelables and
 * uiConfig as a Serializable. The Parcel constructor reads them back in the same order. CREATOR is
 * how Android rebuilds the wrapper, and getParcel hands the handler back, as Parcels.unwrap does
 * in DataHandler.create.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MyHouseListSigningFragment$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<MyHouseListSigningFragment.DataHandler>
{
    /**
     * Android looks up this static field by the name CREATOR when unparcelling, and it delegates
     * to the Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final DataHandlerCreator CREATOR = new DataHandlerCreator();

    /**
     * The wrapped handler may be null; the flag int at the head of the stream records which case
     * was written.
     */
    private MyHouseListSigningFragment.DataHandler dataHandler;

    public MyHouseListSigningFragment$DataHandler$$Parcelable(Parcel parcel)  {
        // -1 means a null handler was written and nothing follows; any other value means four
        // field values follow.
        this.dataHandler = parcel.readInt() == -1
                                   ? null : readDataHandler(parcel);
    }

    public MyHouseListSigningFragment$DataHandler$$Parcelable(MyHouseListSigningFragment.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null handler writes only the int -1; a non-null one writes 1 and then the four field
        // values.
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    private MyHouseListSigningFragment.DataHandler readDataHandler(Parcel parcel)  {
        // Parcel data is positional, so these reads must keep the exact order of writeDataHandler:
        // signingStatus, bZuState, orderUnreadPoint, uiConfig.
        MyHouseListSigningFragment.DataHandler handler = new MyHouseListSigningFragment.DataHandler();
        handler.signingStatus = (ObservableBoolean) parcel.readParcelable(MyHouseListSigningFragment$DataHandler$$Parcelable.class.getClassLoader());
        handler.bZuState = (ObservableBoolean) parcel.readParcelable(MyHouseListSigningFragment$DataHandler$$Parcelable.class.getClassLoader());
        handler.orderUnreadPoint = (ObservableBoolean) parcel.readParcelable(MyHouseListSigningFragment$DataHandler$$Parcelable.class.getClassLoader());
        // uiConfig goes through Java serialization rather than Parcelable, matching
        // writeSerializable on the write side.
        handler.uiConfig = (ObservableField) parcel.readSerializable();
        return handler;
    }

    private void writeDataHandler(MyHouseListSigningFragment.DataHandler dataHandler, Parcel parcel, int flags) {
        // The write order here must mirror the read order in readDataHandler.
        parcel.writeParcelable(dataHandler.signingStatus, flags);
        parcel.writeParcelable(dataHandler.bZuState, flags);
        parcel.writeParcelable(dataHandler.orderUnreadPoint, flags);
        parcel.writeSerializable(dataHandler.uiConfig);
    }

    @Override
    public MyHouseListSigningFragment.DataHandler getParcel() {
        // Parcels.unwrap calls this to get the restored handler.
        return dataHandler;
    }

    public static final class DataHandlerCreator implements Parcelable.Creator<MyHouseListSigningFragment$DataHandler$$Parcelable> {
        @Override
        public MyHouseListSigningFragment$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new MyHouseListSigningFragment$DataHandler$$Parcelable(parcel);
        }

        @Override
        public MyHouseListSigningFragment$DataHandler$$Parcelable[] newArray(int size) {
            // Android uses this to size arrays of wrappers; every slot starts as null.
            return new MyHouseListSigningFragment$DataHandler$$Parcelable[size];
        }
    }
}
