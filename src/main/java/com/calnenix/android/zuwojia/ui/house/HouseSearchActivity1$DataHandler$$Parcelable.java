/*
 * Wraps a HouseSearchActivity1.DataHandler so it can be written to and rebuilt from an Android
 * Parcel, and implements Parceler's ParcelWrapper so Parcels.unwrap can get the handler back.
 * writeToParcel writes a null marker and then, through writeDataHandler, the three condition
 * lists, the three selection indexes and uiConfig. The Parcel constructor reads the same marker
 * and readDataHandler reads the fields back in exactly that order, so the write and read methods
 * must always change together. The platform uses Creator to rebuild the wrapper, and getParcel
 * hands back the handler.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class HouseSearchActivity1$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseSearchActivity1.DataHandler> {
    private HouseSearchActivity1.DataHandler dataHandler;

    /**
     * Android finds this field by the name CREATOR when it rebuilds the wrapper from a Parcel.
     */
    public static final HouseSearchActivity1$DataHandler$$Parcelable.Creator CREATOR = new HouseSearchActivity1$DataHandler$$Parcelable.Creator();

    @SuppressWarnings({"unchecked"})
    public HouseSearchActivity1$DataHandler$$Parcelable(HouseSearchActivity1.DataHandler handler) {
        this.dataHandler = handler;
    }

    /**
     * The leading int is the marker from writeToParcel: -1 means the handler was null, and any
     * other value means the handler's fields follow.
     */
    public HouseSearchActivity1$DataHandler$$Parcelable(Parcel parcel) {
        this.dataHandler = parcel.readInt() == -1?
                null : readDataHandler(parcel);
    }

    /**
     * Example: a handler with two districts, a null rentList and an empty typeList writes 1, then
     * 2 and two serialized conditions, then -1, then 0, then the three selection ints and
     * uiConfig.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(this.dataHandler, parcel, flags);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the handler passed to the constructor or rebuilt from the parcel; this is null when
     * the marker was -1.
     */
    public HouseSearchActivity1.DataHandler getParcel() {
        return this.dataHandler;
    }

    /**
     * Each list is read as a count followed by that many serialized conditions. A negative count
     * gives a null list and 0 gives an empty list, so null and empty survive the round trip as
     * different values.
     */
    private HouseSearchActivity1.DataHandler readDataHandler(Parcel parcel) {
        ArrayList<HouseSearchActivity1.SearchCondition> districtList;
        HouseSearchActivity1.DataHandler handler = new HouseSearchActivity1.DataHandler();
        int districtCount = parcel.readInt();
        if(districtCount < 0) {
            districtList = null;
        } else {
            districtList = new ArrayList();
            for(int i = 0; i < districtCount; i++) {
                districtList.add((HouseSearchActivity1.SearchCondition)parcel.readSerializable());
            }
        }

        handler.districtList = districtList;
        int rentCount = parcel.readInt();
        ArrayList<HouseSearchActivity1.SearchCondition> rentList;
        if(rentCount < 0) {
            rentList = null;
        } else {
            rentList = new ArrayList();
            for(int i = 0; i < rentCount; i++) {
                rentList.add((HouseSearchActivity1.SearchCondition)parcel.readSerializable());
            }
        }

        handler.rentList = rentList;
        int typeCount = parcel.readInt();
        ArrayList<HouseSearchActivity1.SearchCondition> typeList;
        if(typeCount < 0) {
            typeList = null;
        } else {
            typeList = new ArrayList();
            for(int i = 0; i < typeCount; i++) {
                typeList.add((HouseSearchActivity1.SearchCondition)parcel.readSerializable());
            }
        }

        handler.typeList = typeList;
        // The ints are read as type, district, rent, the same order writeDataHandler uses;
        // reordering one side only would swap the selections.
        handler.selectedType = parcel.readInt();
        handler.selectedDistrict = parcel.readInt();
        handler.selectedRent = parcel.readInt();
        // uiConfig travels as a single Serializable object, so the value it holds must also be
        // serializable for writeSerializable to succeed.
        ObservableField uiConfig = (ObservableField)parcel.readSerializable();
        handler.uiConfig = uiConfig;
        return handler;
    }

    /**
     * Writes each list as its size, or -1 when it is null, followed by every SearchCondition
     * through Java serialization.
     */
    private void writeDataHandler(HouseSearchActivity1.DataHandler handler, Parcel parcel, int flags) {
        if(handler.districtList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(handler.districtList.size());

            for(HouseSearchActivity1.SearchCondition condition : handler.districtList) {
                parcel.writeSerializable(condition);
            }
        }

        if(handler.rentList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(handler.rentList.size());

            for(HouseSearchActivity1.SearchCondition condition : handler.rentList) {
                parcel.writeSerializable(condition);
            }
        }

        if(handler.typeList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(handler.typeList.size());

            for(HouseSearchActivity1.SearchCondition condition : handler.typeList) {
                parcel.writeSerializable(condition);
            }
        }

        parcel.writeInt(handler.selectedType);
        parcel.writeInt(handler.selectedDistrict);
        parcel.writeInt(handler.selectedRent);
        parcel.writeSerializable(handler.uiConfig);
    }

    /**
     * Builds wrappers through the Parcel constructor, plus the array factory that
     * Parcelable.Creator requires.
     */
    public static final class Creator implements android.os.Parcelable.Creator<HouseSearchActivity1$DataHandler$$Parcelable> {
        public Creator() {
        }

        public HouseSearchActivity1$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new HouseSearchActivity1$DataHandler$$Parcelable(parcel);
        }

        public HouseSearchActivity1$DataHandler$$Parcelable[] newArray(int size) {
            return new HouseSearchActivity1$DataHandler$$Parcelable[size];
        }
    }
}
