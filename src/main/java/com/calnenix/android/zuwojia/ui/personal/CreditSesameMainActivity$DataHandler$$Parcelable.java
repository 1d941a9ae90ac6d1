/*
 * Carries a CreditSesameMainActivity.DataHandler through an Android Parcel. Writing and reading
 * both go through the static write and read, and each top-level call supplies its own empty
 * IdentityCollection. The two must keep the same order: an identity int, then, for a new instance,
 * a presence flag (-1 or 1) and the Serializable UIConfig when the flag is 1. An instance already
 * recorded in the collection is written only as its identity, and read hands back the object built
 * for it.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class CreditSesameMainActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler> {

    private com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler dataHandler;

    public CreditSesameMainActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler getParcel() {
        return dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each parcel, so identities from one write never affect another.
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Builds the handler in the order write laid it out; an identity already seen returns the
     * earlier object, unless it is still reserved, which signals a construction cycle.
     */
    public static com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler)identityMap.get(identity);
            }
        }
        // Reserving and storing the instance before reading its fields lets nested references to
        // it resolve to this same object.
        int newIdentity = identityMap.reserve();
        com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler dataHandler = new com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler();
        identityMap.put(newIdentity, dataHandler);
        // write emits -1 for null and 1 otherwise, and only a negative value is read as null.
        dataHandler.uiConfig = ((parcel.readInt() < 0)?null:new ObservableField((BaseDataHandler.UIConfig)parcel.readSerializable()));
        identityMap.put(identity, dataHandler);
        return dataHandler;
    }

    static public void write(com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dataHandler);
        if ((identity != -1)) {
            parcel.writeInt(identity);
        } else {
            // put records the handler and returns the identity that later occurrences in this
            // parcel will repeat.
            parcel.writeInt(identityMap.put(dataHandler));
            if ((dataHandler.uiConfig == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable((BaseDataHandler.UIConfig)dataHandler.uiConfig.get());
            }
        }
    }

    public static final Parcelable.Creator<CreditSesameMainActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<CreditSesameMainActivity$DataHandler$$Parcelable>() {

        @Override
        public CreditSesameMainActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new CreditSesameMainActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CreditSesameMainActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new CreditSesameMainActivity$DataHandler$$Parcelable[size];
        }
    };

}
