/*
 * Parceler wrapper that carries a SelectAreaActivity.DataHandler through an Android Parcel.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read methods. Those two must stay mirror images: write emits an identity key and then the
 * uiConfig data, and read rebuilds a DataHandler from the same sequence. uiConfig is the only
 * field carried.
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
 * Parcel layout: an int from IdentityCollection; on first sight of the instance, a second int key, then -1 for a
 * null uiConfig, or 1 followed by the Serializable UIConfig. For example, a non-null uiConfig
 * gives [key, 1, UIConfig]. read must consume exactly this order.
 */
public class SelectAreaActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<SelectAreaActivity.DataHandler> {

    /**
     * The wrapped instance. It is set by the constructor or by createFromParcel and handed back
     * unchanged by getParcel.
     */
    private SelectAreaActivity.DataHandler dataHandler$$0;

    public SelectAreaActivity$DataHandler$$Parcelable(SelectAreaActivity.DataHandler dataHandler$$02) {
        dataHandler$$0 = dataHandler$$02;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write means keys are numbered afresh for each
        // parcel, matching the new collection that createFromParcel builds on the read side.
        write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(SelectAreaActivity.DataHandler dataHandler$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey yields -1 for an instance not yet written in this pass. The first write registers
        // the instance with put and writes its fields; a repeat write emits only the existing key.
        int identity$$0 = identityMap$$0.getKey(dataHandler$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(dataHandler$$1));
            // The 1/-1 marker separates a missing ObservableField from a present one. read checks
            // it before deciding whether to call readSerializable.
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
    public SelectAreaActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static final Parcelable.Creator<SelectAreaActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<SelectAreaActivity$DataHandler$$Parcelable>() {
        @Override
        public SelectAreaActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Reading also starts with an empty IdentityCollection, so keys in the parcel resolve
            // only against instances built during this one read.
            return new SelectAreaActivity$DataHandler$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public SelectAreaActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new SelectAreaActivity$DataHandler$$Parcelable[size];
        }
    };

    public static SelectAreaActivity.DataHandler read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        SelectAreaActivity.DataHandler dataHandler$$1;
        int identity$$1 = parcel$$2.readInt();
        // Ints already known to IdentityCollection return the stored instance without reading any fields,
        // matching the short form written above.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SelectAreaActivity.DataHandler) identityMap$$1.get(identity$$1);
        }
        // The slot is reserved before the constructor runs and filled straight afterwards. A
        // back-reference that hit a key still only reserved would throw the instance-loop
        // exception above.
        int identityKey$$0 = identityMap$$1.reserve();
        dataHandler$$1 = new SelectAreaActivity.DataHandler();
        identityMap$$1.put(identityKey$$0, dataHandler$$1);
        // A negative marker leaves uiConfig null. Otherwise the deserialized UIConfig is wrapped
        // in a newly created ObservableField, not the one that was written.
        dataHandler$$1.uiConfig = parcel$$2.readInt() < 0 ? null : new ObservableField((BaseDataHandler.UIConfig) parcel$$2.readSerializable());
        // Storing the instance under the key read from the parcel lets later short-form entries
        // carrying that key resolve to this same object.
        identityMap$$1.put(identity$$1, dataHandler$$1);
        return dataHandler$$1;
    }
}
