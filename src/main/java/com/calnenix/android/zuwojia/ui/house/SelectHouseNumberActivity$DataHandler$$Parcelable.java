/*
 * Parceler wrapper that moves a SelectHouseNumberActivity.DataHandler in and out of a Parcel.
 * writeToParcel and CREATOR each begin with an empty IdentityCollection and call the static write
 * and read, which must agree value for value. write puts down an identity key and, for an unseen
 * instance, the uiConfig marker and value; read reverses that. uiConfig is the only field carried.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

/**
 * Parcel layout: an int from IdentityCollection; when the instance is new, a second int key, then -1 for a null
 * uiConfig, or 1 followed by the Serializable UIConfig. read must take the values in exactly this
 * order.
 */
public class SelectHouseNumberActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<SelectHouseNumberActivity.DataHandler> {

    /**
     * The wrapped handler. It comes from the constructor or from createFromParcel and is returned
     * as is by getParcel.
     */
    private SelectHouseNumberActivity.DataHandler dataHandler$$0;

    public SelectHouseNumberActivity$DataHandler$$Parcelable(SelectHouseNumberActivity.DataHandler dataHandler$$02) {
        dataHandler$$0 = dataHandler$$02;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(SelectHouseNumberActivity.DataHandler dataHandler$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the instance has not been written in this pass. put then assigns its key before
        // the fields follow. An already-written instance costs just the one int.
        int identity$$0 = identityMap$$0.getKey(dataHandler$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(dataHandler$$1));
            // read checks this 1/-1 marker to decide whether a Serializable follows.
            if (dataHandler$$1.uiConfig == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeSerializable(dataHandler$$1.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SelectHouseNumberActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static final Parcelable.Creator<SelectHouseNumberActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<SelectHouseNumberActivity$DataHandler$$Parcelable>() {
        @Override
        public SelectHouseNumberActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A fresh IdentityCollection per read means keys in the parcel only refer to instances
            // rebuilt in this same call.
            return new SelectHouseNumberActivity$DataHandler$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public SelectHouseNumberActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new SelectHouseNumberActivity$DataHandler$$Parcelable[size];
        }
    };

    public static SelectHouseNumberActivity.DataHandler read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        SelectHouseNumberActivity.DataHandler dataHandler$$1;
        int identity$$1 = parcel$$2.readInt();
        // Ints IdentityCollection already knows short-circuit to the stored instance, and no further data is
        // read.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SelectHouseNumberActivity.DataHandler) identityMap$$1.get(identity$$1);
        }
        // Reserving before construction and filling immediately after is what makes a key found
        // reserved-but-empty signal an instance loop.
        int identityKey$$0 = identityMap$$1.reserve();
        dataHandler$$1 = new SelectHouseNumberActivity.DataHandler();
        identityMap$$1.put(identityKey$$0, dataHandler$$1);
        // A negative marker leaves uiConfig null. Otherwise the restored UIConfig is placed in a
        // new ObservableField.
        dataHandler$$1.uiConfig = parcel$$2.readInt() < 0 ? null : new ObservableField((BaseDataHandler.UIConfig) parcel$$2.readSerializable());
        // Registering under the parcel's key lets later repeat entries with that key return this
        // instance.
        identityMap$$1.put(identity$$1, dataHandler$$1);
        return dataHandler$$1;
    }
}
