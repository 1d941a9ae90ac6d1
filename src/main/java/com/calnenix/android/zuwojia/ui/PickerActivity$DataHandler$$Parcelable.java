/*
 * Wraps a PickerActivity.DataHandler so it can be written to a Parcel and rebuilt. writeToParcel
 * writes a -1 marker for a null handler, or 1 followed by the handler. The handler is written as
 * its data list (a size, then each DataItems through Java serialization) and then uiConfig.
 * readDataHandler reads the same items in the same order. CREATOR is the static factory Android
 * uses to rebuild the wrapper. getParcel hands the rebuilt handler to Parcels.unwrap.
 */
package com.calnenix.android.zuwojia.ui;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class PickerActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<PickerActivity.DataHandler> {
    private PickerActivity.DataHandler dataHandler;

    public PickerActivity$DataHandler$$Parcelable(PickerActivity.DataHandler handler) {
        dataHandler = handler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler == null) {
            // A null handler becomes only the -1 marker, which the reading constructor turns back
            // into null.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    private void writeDataHandler(PickerActivity.DataHandler DataHandler, Parcel parcel, int i) {
        // A null list is written as size -1, so it stays distinct from an empty list, which is
        // written as size 0 with no items.
        if (DataHandler.data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(DataHandler.data.size());
            Iterator iterator = DataHandler.data.iterator();

            while (iterator.hasNext()) {
                PickerActivity.DataItems dataItems = (PickerActivity.DataItems) iterator.next();
                // Each DataItems, including its Item list, goes through Java serialization, which
                // is why DataItems and Item implement Serializable.
                parcel.writeSerializable(dataItems);
            }
        }

        // uiConfig is written last, after all list items, matching the read order.
        parcel.writeSerializable(DataHandler.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    public PickerActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public PickerActivity$DataHandler$$Parcelable(Parcel parcel) {
        // Any marker other than -1 means the list and uiConfig follow.
        dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
    }

    private PickerActivity.DataHandler readDataHandler(Parcel parcel) {
        PickerActivity.DataHandler DataHandler = new PickerActivity.DataHandler();
        int size = parcel.readInt();
        ArrayList list;

        // A size of -1 restores null and 0 restores an empty list; a size of 2 reads exactly two
        // serialized items in their written order.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList();

            for (int index = 0; index < size; ++index) {
                PickerActivity.DataItems dataItems = (PickerActivity.DataItems) parcel.readSerializable();
                list.add(dataItems);
            }
        }

        DataHandler.data = list;
        // Read after the list, matching writeDataHandler's order.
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

        public PickerActivity$DataHandler$$Parcelable fromParcel(Parcel parcel) {
            return new PickerActivity$DataHandler$$Parcelable(parcel);
        }

        public PickerActivity$DataHandler$$Parcelable[] newParcelableArray(int size) {
            return new PickerActivity$DataHandler$$Parcelable[size];
        }
    }
}
