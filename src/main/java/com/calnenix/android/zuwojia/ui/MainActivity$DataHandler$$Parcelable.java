/*
 * Wraps a MainActivity.DataHandler so Android can write it to a Parcel and rebuild it.
 * writeToParcel writes a marker int, -1 for a null handler and 1 otherwise. If there is a handler,
 * the four fields follow. The Parcel constructor reads the marker and then the fields in the same
 * order, so the write and read sides must change together. CREATOR is the static factory the
 * Parcelable contract requires for rebuilding. getParcel hands the rebuilt handler to Parceler's
 * Parcels.unwrap, which DataHandler.create uses.
 */
package com.calnenix.android.zuwojia.ui;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.model.UserEntity;

import org.parceler.ParcelWrapper;

public class MainActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MainActivity.DataHandler> {
    private MainActivity.DataHandler dataHandler;

    public MainActivity$DataHandler$$Parcelable(MainActivity.DataHandler handler) {
        dataHandler = handler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A null handler becomes only the -1 marker, which the reading constructor turns back into
        // null.
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    /**
     * The field order here, hasUserMessage, loginUser, hasPublisherMessage, uiConfig, must match
     * readDataHandler exactly, or values land in the wrong fields.
     */
    private void writeDataHandler(MainActivity.DataHandler DataHandler, Parcel parcel, int i) {
        parcel.writeParcelable(DataHandler.hasUserMessage, i);
        // Written with Java serialization, so UserEntity must stay Serializable.
        parcel.writeSerializable(DataHandler.loginUser);
        parcel.writeParcelable(DataHandler.hasPublisherMessage, i);
        // uiConfig also goes through Java serialization, and is read back and cast to
        // ObservableField.
        parcel.writeSerializable(DataHandler.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to call createFromParcel when it unparcels the
     * wrapper.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    public MainActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public MainActivity$DataHandler$$Parcelable(Parcel parcel) {
        // Any marker other than -1 means a handler's fields follow.
        dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
    }

    private MainActivity.DataHandler readDataHandler(Parcel parcel) {
        MainActivity.DataHandler DataHandler = new MainActivity.DataHandler();
        // This wrapper's class loader resolves the ObservableBoolean class while unparceling.
        DataHandler.hasUserMessage = (ObservableBoolean) parcel.readParcelable(MainActivity$DataHandler$$Parcelable.class.getClassLoader());
        DataHandler.loginUser = (UserEntity) parcel.readSerializable();
        DataHandler.hasPublisherMessage = (ObservableBoolean) parcel.readParcelable(MainActivity$DataHandler$$Parcelable.class.getClassLoader());
        DataHandler.uiConfig = (ObservableField) parcel.readSerializable();
        return DataHandler;
    }

    public static final class ParcelableCreator implements Parcelable.Creator {
        public Object[] newArray(int size) {
            return newParcelableArray(size);
        }

        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public MainActivity$DataHandler$$Parcelable fromParcel(Parcel parcel) {
            return new MainActivity$DataHandler$$Parcelable(parcel);
        }

        public MainActivity$DataHandler$$Parcelable[] newParcelableArray(int size) {
            return new MainActivity$DataHandler$$Parcelable[size];
        }
    }
}
