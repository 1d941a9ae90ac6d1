/*
 * Writes a SelectMapActivity.DataHandler into a Parcel and rebuilds it, wrapping it as a
 * Parcelable so it can be stored in a Bundle. Both directions share an IdentityCollection, so an
 * instance met a second time is written as its id alone and read back as the same object. write
 * and read must visit the fields in the same order: city, current address, selected POI, then a
 * presence flag followed by the UI config value.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.model.Address;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SelectMapActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<SelectMapActivity.DataHandler> {

    private SelectMapActivity.DataHandler dataHandler;

    public SelectMapActivity$DataHandler$$Parcelable(SelectMapActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public static final Parcelable.Creator<SelectMapActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<SelectMapActivity$DataHandler$$Parcelable>() {
        @Override
        public SelectMapActivity$DataHandler$$Parcelable createFromParcel(final Parcel parcel) {
            // Each top-level parcel starts with an empty identity collection, so ids link
            // instances only within one parcel.
            return new SelectMapActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SelectMapActivity$DataHandler$$Parcelable[] newArray(final int size) {
            return new SelectMapActivity$DataHandler$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    public static void write(final SelectMapActivity.DataHandler dataHandler, final Parcel parcel, final int flags, final IdentityCollection identityMap) {
        // A known instance is written as its id only; a new one is registered, and its id is
        // written before its fields, which is how read tells the two cases apart.
        int identity = identityMap.getKey(dataHandler);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            parcel.writeString(dataHandler.city == null ? null : dataHandler.city);
            parcel.writeSerializable(dataHandler.currentAddresss);
            parcel.writeParcelable(dataHandler.poiItemOk, flags);
            // The field itself may be null, not just its value: -1 marks a missing
            // ObservableField, and 1 is followed by its serialized content.
            if (dataHandler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig.get());
            }
        }
    }

    public static SelectMapActivity.DataHandler read(final Parcel parcel, final IdentityCollection identityMap) {
        int id = parcel.readInt();
        SelectMapActivity.DataHandler dataHandler;
        if (identityMap.containsKey(id)) {
            // An id that is reserved but not yet filled means the object is still being built
            // further up this same read, which is treated as a loop that cannot be resolved.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (SelectMapActivity.DataHandler) identityMap.get(id);
        } else {
            // The new instance is registered under a reserved key before its fields are read, and
            // is then also stored under the id taken from the parcel.
            int key = identityMap.reserve();
            dataHandler = new SelectMapActivity.DataHandler();
            identityMap.put(key, dataHandler);
            dataHandler.city = parcel.readString();
            dataHandler.currentAddresss = (Address) parcel.readSerializable();
            dataHandler.poiItemOk = parcel.readParcelable(SelectMapActivity$DataHandler$$Parcelable.class.getClassLoader());
            int uiConfig = parcel.readInt();
            // A negative flag restores a null field; otherwise the value read is wrapped in a
            // fresh ObservableField.
            dataHandler.uiConfig = uiConfig < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
            identityMap.put(id, dataHandler);
        }
        return dataHandler;
    }

    @Override
    public SelectMapActivity.DataHandler getParcel() {
        return dataHandler;
    }

}
