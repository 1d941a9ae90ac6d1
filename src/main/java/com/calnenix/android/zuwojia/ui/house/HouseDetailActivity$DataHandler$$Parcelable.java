/*
 * Turns a HouseDetailActivity.DataHandler into an Android Parcel and rebuilds it from one, so the
 * handler can be stored in a Bundle and taken back out through Parceler's ParcelWrapper interface.
 * writeToParcel writes a presence marker and then the fields, and the Parcel constructor reads
 * them back in the same order through readDataHandler. A change to the field order on one side
 * must be made on the other side too.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.model.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class HouseDetailActivity$DataHandler$$Parcelable
        implements Parcelable, ParcelWrapper<HouseDetailActivity.DataHandler> {
    /**
     * Android calls this to rebuild instances; it hands each Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public HouseDetailActivity$DataHandler$$Parcelable createFromParcel(
                Parcel parcel) {
            return new HouseDetailActivity$DataHandler$$Parcelable(parcel);
        }

        public HouseDetailActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new HouseDetailActivity$DataHandler$$Parcelable[size];
        }
    };
    private HouseDetailActivity.DataHandler dataHandler;

    public HouseDetailActivity$DataHandler$$Parcelable(
            HouseDetailActivity.DataHandler handler) {
        this.dataHandler = handler;
    }

    public HouseDetailActivity$DataHandler$$Parcelable(Parcel parcel) {
        // A leading -1 marks a null handler, matching writeToParcel; any other value means the
        // fields follow.
        this.dataHandler = (parcel.readInt() == - 1 ? null
                : this.readDataHandler(parcel));
    }

    private HouseDetailActivity.DataHandler readDataHandler(Parcel parcel) {
        HouseDetailActivity.DataHandler handler = new HouseDetailActivity.DataHandler();
        handler.isMaster = parcel.readInt() == 1;
        // A count of -1 stands for a null list, so an empty list (count 0) comes back empty rather
        // than null.
        int count = parcel.readInt();
        ArrayList<String> list;
        if (count < 0) {
            list = null;
        } else {
            list = new ArrayList<>();

            for (int i = 0; i < count; ++i) {
                list.add(parcel.readString());
            }
        }

        handler.imagePaths = list;
        // These reads must follow the order in which writeDataHandler wrote them: house,
        // loginUser, uiConfig.
        ObservableField house = (ObservableField) parcel.readSerializable();
        handler.house = house;
        UserEntity loginUser = (UserEntity) parcel.readSerializable();
        handler.loginUser = loginUser;
        ObservableField uiConfig = (ObservableField) parcel.readSerializable();
        handler.uiConfig = uiConfig;
        return handler;
    }

    public int describeContents() {
        return 0;
    }

    public HouseDetailActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.dataHandler == null) {
            parcel.writeInt(- 1);
        } else {
            parcel.writeInt(1);
            this.writeDataHandler(this.dataHandler, parcel, flags);
        }
    }

    private void writeDataHandler(HouseDetailActivity.DataHandler handler,
                                  Parcel parcel, int flags) {
        // The layout is isMaster as 1 or 0, then the list count and its strings, then three
        // serialized fields. For example, imagePaths ["a","b"] is written as 2, "a", "b".
        parcel.writeInt(handler.isMaster ? 1 : 0);
        if (handler.imagePaths == null) {
            parcel.writeInt(- 1);
        } else {
            parcel.writeInt(handler.imagePaths.size());
            Iterator iterator = handler.imagePaths.iterator();

            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                parcel.writeString(path);
            }
        }

        parcel.writeSerializable(handler.house);
        parcel.writeSerializable(handler.loginUser);
        parcel.writeSerializable(handler.uiConfig);
    }
}
