/*
 * Wraps a HouseSearchActivity.DataHandler so it can be written to and rebuilt from an Android
 * Parcel. writeToParcel writes a presence flag, then the fields in a fixed order; the Parcel
 * constructor reads that same order back through readDataHandler. Each condition list is stored as
 * its size followed by one serialized SearchCondition per element, with -1 in place of the size
 * for a null list. The read and write paths share no state, but they must keep an identical field
 * order, or every value after the first mismatch lands in the wrong field.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

/**
 * Implements Parcelable for the platform and ParcelWrapper, so getParcel can hand the wrapped
 * DataHandler back after unwrapping.
 */
public class HouseSearchActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseSearchActivity.DataHandler> {
    private HouseSearchActivity.DataHandler dataHandler;

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final HouseSearchParcelCreator CREATOR = new HouseSearchParcelCreator();

    public HouseSearchActivity$DataHandler$$Parcelable(Parcel input) {
        // The first int is the presence flag written by writeToParcel: -1 restores a null handler
        // and any other value reads the fields.
        dataHandler = input.readInt() == -1
                ? null
                : readDataHandler(input);
    }

    public HouseSearchActivity$DataHandler$$Parcelable(HouseSearchActivity.DataHandler object) {
        dataHandler = object;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    /**
     * Reads in the exact order writeDataHandler writes: selectedRent, districtList, selectedType,
     * rentList, selectedDistrict, typeList, uiConfig. Each int and its neighbouring list are
     * interleaved, so reordering either side breaks every later read.
     */
    private HouseSearchActivity.DataHandler readDataHandler(Parcel input) {
        HouseSearchActivity.DataHandler dataHandler = new HouseSearchActivity.DataHandler();
        dataHandler.selectedRent = input.readInt();
        dataHandler.districtList = readConditionList(input);
        dataHandler.selectedType = input.readInt();
        dataHandler.rentList = readConditionList(input);
        dataHandler.selectedDistrict = input.readInt();
        dataHandler.typeList = readConditionList(input);
        // Restores whatever writeSerializable stored for uiConfig; the cast to the generic type is
        // unchecked.
        dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) input.readSerializable();
        return dataHandler;
    }

    // a negative size marks a null list
    private ArrayList<HouseSearchActivity.SearchCondition> readConditionList(Parcel input) {
        int length = input.readInt();
        if (length < 0) {
            return null;
        }
        // A size of 0 gives an empty list rather than null; a size of 3 performs three
        // readSerializable calls in write order.
        ArrayList<HouseSearchActivity.SearchCondition> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            list.add((HouseSearchActivity.SearchCondition) input.readSerializable());
        }
        return list;
    }

    /**
     * Mirrors readDataHandler field for field. Each list is written as its size, then its
     * elements, or as -1 when null.
     */
    private void writeDataHandler(HouseSearchActivity.DataHandler object, Parcel parcel, int n) {
        parcel.writeInt(object.selectedRent);
        final ArrayList<HouseSearchActivity.SearchCondition> districtList = object.districtList;
        if (districtList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(districtList.size());
            for (HouseSearchActivity.SearchCondition condition : districtList) {
                parcel.writeSerializable(condition);
            }
        }

        parcel.writeInt(object.selectedType);
        final ArrayList<HouseSearchActivity.SearchCondition> rentList = object.rentList;
        if (rentList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(rentList.size());
            for (HouseSearchActivity.SearchCondition condition : rentList) {
                parcel.writeSerializable(condition);
            }
        }
        parcel.writeInt(object.selectedDistrict);
        final ArrayList<HouseSearchActivity.SearchCondition> typeList = object.typeList;
        if (typeList == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(typeList.size());
            for (HouseSearchActivity.SearchCondition condition : typeList) {
                parcel.writeSerializable(condition);
            }
        }
        // Written last, so it must also be read last.
        parcel.writeSerializable(object.uiConfig);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public HouseSearchActivity.DataHandler getParcel() {
        return dataHandler;
    }

    /**
     * Both Creator callbacks delegate to typed helpers that build the wrapper or an array of n
     * null slots.
     */
    public static final class HouseSearchParcelCreator implements Parcelable.Creator {
        public HouseSearchActivity$DataHandler$$Parcelable fromParcel(Parcel parcel) {
            return new HouseSearchActivity$DataHandler$$Parcelable(parcel);
        }

        public HouseSearchActivity$DataHandler$$Parcelable[] parcelArray(int n) {
            return new HouseSearchActivity$DataHandler$$Parcelable[n];
        }

        @Override
        public Object[] newArray(int n) {
            return this.parcelArray(n);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.fromParcel(parcel);
        }
    }

}
