/*
 * Writes and rebuilds a SplashActivity.DataHandler through a Parcel using Parceler's identity
 * scheme. Each instance is written once under an integer key, and a later reference to the same
 * instance writes only that key. write and read must consume the same sequence of ints and the
 * serialized value. read creates a fresh DataHandler, fills uiConfig, and records it so that
 * repeated keys resolve to the same object.
 */
package com.calnenix.android.zuwojia.ui;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a SplashActivity.DataHandler through a Parcel. Of its state, only uiConfig is written.
 */
public class SplashActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<SplashActivity.DataHandler> {

    public static final Parcelable.Creator<com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable>() {
        @Override
        public com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each top-level unparcel starts a new IdentityCollection, so keys refer only to
            // objects within this one parcel.
            return new com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable[] newArray(int i) {
            return new com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable[i];
        }
    };
    private SplashActivity.DataHandler dataHandler$$0;

    public SplashActivity$DataHandler$$Parcelable(SplashActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A fresh IdentityCollection per write keeps each parcel's keys independent of earlier
        // writes.
        write(dataHandler$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(SplashActivity.DataHandler dataHandler, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        // Layout: one int, and only when that int comes from identity.put, a presence flag followed
        // by the serialized UIConfig. read() consumes them in the same order.
        int identity$$1 = identity.getKey(dataHandler);
        // An instance already written in this pass is sent as its key alone; read() then returns
        // that same object instead of building a copy.
        if (identity$$1 != -1) {
            parcel.writeInt(identity$$1);
        } else {
            // identity.put assigns the key written here before the fields, so a reference met
            // while writing them would find it.
            parcel.writeInt(identity.put(dataHandler));
            if (dataHandler.uiConfig == null) {
                // -1 marks a missing ObservableField and 1 a present one. Only the held UIConfig
                // is serialized, not the wrapper, so a wrapper holding null comes back as a new
                // wrapper holding null.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig.get());
            }
        }
    }

    public static SplashActivity.DataHandler read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
        int identity$$0 = parcel.readInt();
        SplashActivity.DataHandler dataHandler;
        if (identity.containsKey(identity$$0)) {
            // A reserved key belongs to an instance still being built, so meeting it again means
            // the object refers to itself during construction.
            if (identity.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (SplashActivity.DataHandler) identity.get(identity$$0);
        } else {
            // The slot is reserved before the fields are read, so a nested read of the same key
            // reaches the loop check above.
            int identity$$1 = identity.reserve();
            dataHandler = new SplashActivity.DataHandler();
            identity.put(identity$$1, dataHandler);
            // Reads the presence flag and, when it is not negative, the UIConfig, in the order
            // write() put them.
            dataHandler.uiConfig = (parcel.readInt() < 0)
                    ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
            // Also stored under the key read from the parcel, so later occurrences of that key
            // return this instance.
            identity.put(identity$$0, dataHandler);
        }
        return dataHandler;
    }

    @Override
    public SplashActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }
}
