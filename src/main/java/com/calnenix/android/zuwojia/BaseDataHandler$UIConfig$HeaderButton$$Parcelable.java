/*
 * Lets a HeaderButton travel in a Parcel in the Parceler wrapper form. HeaderButton has no fields,
 * so write() puts a single int: the identity the IdentityCollection assigns to the instance, or
 * the one it already holds when that instance was written earlier in the same pass. read() maps
 * the int back, returning the instance already rebuilt for a known identity or creating and
 * recording an empty HeaderButton for a new one. CREATOR reads each parcel with a fresh
 * IdentityCollection.
 */
package com.calnenix.android.zuwojia;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a BaseDataHandler.UIConfig.HeaderButton through a Parcel. It has no state of its own, so
 * only its identity is written.
 */
public class BaseDataHandler$UIConfig$HeaderButton$$Parcelable implements Parcelable, ParcelWrapper<BaseDataHandler.UIConfig.HeaderButton> {

    public static final Parcelable.Creator<BaseDataHandler$UIConfig$HeaderButton$$Parcelable> CREATOR = new Parcelable.Creator<BaseDataHandler$UIConfig$HeaderButton$$Parcelable>() {
        @Override
        public BaseDataHandler$UIConfig$HeaderButton$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseDataHandler$UIConfig$HeaderButton$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BaseDataHandler$UIConfig$HeaderButton$$Parcelable[] newArray(int size) {
            return new BaseDataHandler$UIConfig$HeaderButton$$Parcelable[size];
        }
    };
    private BaseDataHandler.UIConfig.HeaderButton headerButton$$0;

    public BaseDataHandler$UIConfig$HeaderButton$$Parcelable(BaseDataHandler.UIConfig.HeaderButton headerButton$$2) {
        headerButton$$0 = headerButton$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(headerButton$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseDataHandler.UIConfig.HeaderButton headerButton, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written in this pass yet.
        int identity = identityMap.getKey(headerButton);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the instance and returns its new identity, which is written in its
            // place.
            parcel.writeInt(identityMap.put(headerButton));
        }
    }

    public static BaseDataHandler.UIConfig.HeaderButton read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an object still being built, so meeting it again
            // means a reference loop during construction.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseDataHandler.UIConfig.HeaderButton) identityMap.get(identity);
        }
        BaseDataHandler.UIConfig.HeaderButton headerButton = new BaseDataHandler.UIConfig.HeaderButton();
        // Recorded so later references to the same identity in this parcel return this same
        // instance.
        identityMap.put(identity, headerButton);
        return headerButton;
    }

    @Override
    public BaseDataHandler.UIConfig.HeaderButton getParcel() {
        return headerButton$$0;
    }
}
