/*
 * Converts a CaptureActivity.DataHandler to and from a Parcel so it can travel inside a Bundle.
 * write and read share an IdentityCollection that maps each instance to an integer id. An instance
 * already seen is written as its id alone and read back as the same object. The layout after the
 * id, a presence flag and then the serialized UIConfig, must stay identical in write and read.
 */
package com.calnenix.android.zuwojia.ui;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class CaptureActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<CaptureActivity.DataHandler> {

    private CaptureActivity.DataHandler dataHandler;

    public CaptureActivity$DataHandler$$Parcelable(CaptureActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    public static void write(CaptureActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A known instance is written as just its id, and the reader resolves it from its own
        // identity map.
        int id = identityMap.getKey(dataHandler);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(identityMap.put(dataHandler));
        // Flag -1 marks a null field and 1 a present one; read treats any negative flag as null.
        // Only the wrapped value is serialized, so read builds a new ObservableField around it.
        if (dataHandler.uiConfig == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeSerializable(dataHandler.uiConfig.get());
        }
    }

    @Override
    public CaptureActivity.DataHandler getParcel() {
        return dataHandler;
    }
    public static final Creator<CaptureActivity$DataHandler$$Parcelable> CREATOR = new Creator<CaptureActivity$DataHandler$$Parcelable>() {
        @Override
        public CaptureActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new CaptureActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CaptureActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new CaptureActivity$DataHandler$$Parcelable[size];
        }
    };
    public static CaptureActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        CaptureActivity.DataHandler dataHandler;
        // An id that is still reserved means that object is still being built, so this is a
        // reference loop.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (CaptureActivity.DataHandler) identityMap.get(id);
        } else {
            // The new instance is registered under a reserved id before its fields are read, then
            // stored again under the id taken from the parcel.
            int reservedId = identityMap.reserve();
            dataHandler = new CaptureActivity.DataHandler();
            identityMap.put(reservedId, dataHandler);
            dataHandler.uiConfig = parcel.readInt() < 0 ? null
                    : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
            identityMap.put(id, dataHandler);
        }
        return dataHandler;
    }
}
