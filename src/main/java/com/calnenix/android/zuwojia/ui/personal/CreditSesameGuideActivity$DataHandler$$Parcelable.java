/*
 * Wraps a CreditSesameGuideActivity.DataHandler for an Android Parcel, such as a saved-instance
 * Bundle. writeToParcel and CREATOR.createFromParcel each start an empty IdentityCollection and
 * pass it to the static write and read, which must agree on layout. That layout is an identity
 * int, then, for a first occurrence, a -1/1 presence flag and, if present, the Serializable
 * UIConfig. The shared IdentityCollection lets an instance met again in the same parcel be written
 * as its identity alone.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class CreditSesameGuideActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler> {

    private com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler dataHandler;

    public CreditSesameGuideActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler getParcel() {
        return dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call, so identities never carry over between separate parcels.
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * Mirrors write field by field. A known identity returns the instance already built in this
     * parcel; one that is still only reserved means its construction is under way, so the loop is
     * reported instead.
     */
    public static com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler)identityMap.get(identity);
            }
        }
        // The new handler is registered before its fields are read, so a reference back to it
        // while reading resolves to this object.
        int newIdentity = identityMap.reserve();
        com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler dataHandler = new com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler();
        identityMap.put(newIdentity, dataHandler);
        // Only a negative flag means null; for example, [0, -1] gives a handler whose uiConfig is
        // null.
        dataHandler.uiConfig = ((parcel.readInt() < 0)?null:new ObservableField((BaseDataHandler.UIConfig)parcel.readSerializable()));
        identityMap.put(identity, dataHandler);
        return dataHandler;
    }

    static public void write(com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this parcel.
        int identity = identityMap.getKey(dataHandler);
        if ((identity != -1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            if ((dataHandler.uiConfig == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable((BaseDataHandler.UIConfig)dataHandler.uiConfig.get());
            }
        }
    }

    public static final Parcelable.Creator<CreditSesameGuideActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<CreditSesameGuideActivity$DataHandler$$Parcelable>() {

        @Override
        public CreditSesameGuideActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new CreditSesameGuideActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CreditSesameGuideActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new CreditSesameGuideActivity$DataHandler$$Parcelable[size];
        }
    };

}
