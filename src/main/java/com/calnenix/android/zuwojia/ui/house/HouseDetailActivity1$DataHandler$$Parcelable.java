/*
 * Wraps a HouseDetailActivity1.DataHandler so it can travel in an Android Parcel, which is how the
 * activity saves and restores its state. writeToParcel writes a null marker and then the handler's
 * fields in a fixed order. CREATOR rebuilds the wrapper through the Parcel constructor, which
 * reads the same fields back in that same order. getParcel hands the handler back out.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.ui.house.HouseDetailActivity1.DataHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class HouseDetailActivity1$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<DataHandler> {
    private DataHandler dataHandler$$0;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel; each call
     * goes through the Parcel constructor.
     */
    public static final HouseDetailActivity1$DataHandler$$Parcelable.ParcelableCreator CREATOR = new HouseDetailActivity1$DataHandler$$Parcelable.ParcelableCreator();

    public HouseDetailActivity1$DataHandler$$Parcelable(Parcel parcel) {
        // The leading int is the marker that writeToParcel writes: -1 restores a null handler, and
        // any other value means the handler's fields follow.
        this.dataHandler$$0 = parcel.readInt() == -1?null:this.readcom_calnenix_android_zuwojia_ui_house_HouseDetailActivity1$DataHandler(parcel);
    }

    public HouseDetailActivity1$DataHandler$$Parcelable(DataHandler dataHandler) {
        this.dataHandler$$0 = dataHandler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writecom_calnenix_android_zuwojia_ui_house_HouseDetailActivity1$DataHandler(this.dataHandler$$0, parcel, flags);
        }

    }

    /**
     * Reads the fields in exactly the order the write method below emits them. Reordering one
     * method without the other would misalign every later read. Fields not read here keep the
     * defaults set by the DataHandler constructor.
     */
    private DataHandler readcom_calnenix_android_zuwojia_ui_house_HouseDetailActivity1$DataHandler(Parcel parcel) {
        DataHandler dataHandler = new DataHandler();
        dataHandler.loginUser = (User)parcel.readSerializable();
        int size = parcel.readInt();
        ArrayList arrayList;
        // A negative count is the null-list marker. A count of 0 gives an empty list, and a count
        // of 2 reads two strings in their saved order.
        if(size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList();

            for(int i = 0; i < size; ++i) {
                String path = parcel.readString();
                arrayList.add(path);
            }
        }

        dataHandler.imagePaths = arrayList;
        // The boolean is stored as an int: 1 means true and any other value means false.
        dataHandler.isMaster = parcel.readInt() == 1;
        // house and uiConfig go through Java serialization, so the objects inside them must be
        // serializable for the round trip to work.
        dataHandler.house = (ObservableField)parcel.readSerializable();
        dataHandler.uiConfig = (ObservableField)parcel.readSerializable();
        return dataHandler;
    }

    private void writecom_calnenix_android_zuwojia_ui_house_HouseDetailActivity1$DataHandler(DataHandler dataHandler, Parcel parcel, int flags) {
        parcel.writeSerializable(dataHandler.loginUser);
        // The -1 here matches the negative check on the read side; otherwise the size goes first
        // so the reader knows how many strings follow.
        if(dataHandler.imagePaths == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(dataHandler.imagePaths.size());
            Iterator iterator = dataHandler.imagePaths.iterator();

            while(iterator.hasNext()) {
                String path = (String)iterator.next();
                parcel.writeString(path);
            }
        }

        parcel.writeInt(dataHandler.isMaster?1:0);
        parcel.writeSerializable(dataHandler.house);
        parcel.writeSerializable(dataHandler.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped handler, which is null when null was wrapped or the marker read back was
     * -1.
     */
    public DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public static final class ParcelableCreator implements Creator<HouseDetailActivity1$DataHandler$$Parcelable> {
        public ParcelableCreator() {
        }

        public HouseDetailActivity1$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new HouseDetailActivity1$DataHandler$$Parcelable(parcel);
        }

        public HouseDetailActivity1$DataHandler$$Parcelable[] newArray(int size) {
            return new HouseDetailActivity1$DataHandler$$Parcelable[size];
        }
    }
}
