/*
 * Wraps a BillListActivity.DataHandler so it can travel in a Parcel through Parceler. write emits
 * an identity number and then, only for a handler not yet written, a uiConfig presence flag
 * followed by the serialized UIConfig. read consumes the same fields in the same order. One
 * IdentityCollection per write or read pass lets a handler met twice be written once and restored
 * as the same instance. CREATOR rebuilds the wrapper from a Parcel, and getParcel returns the
 * wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<BillListActivity.DataHandler> {

private BillListActivity.DataHandler dataHandler$$0;

public BillListActivity$DataHandler$$Parcelable(BillListActivity.DataHandler dataHandler$$2) {
    dataHandler$$0 = dataHandler$$2;
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(BillListActivity.DataHandler dataHandler$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means this handler has not been written yet in this pass.
    int identity$$0 = identityMap$$0.getKey(dataHandler$$1);
    if (identity$$0 != -1) {
        // Already written: only its identity goes out, and read will hand back the earlier
        // instance.
        parcel$$1.writeInt(identity$$0);
    } else {
        // New handler: its newly assigned identity goes first, then -1 for a null uiConfig, or 1
        // followed by the UIConfig value.
        parcel$$1.writeInt(identityMap$$0.put(dataHandler$$1));if (dataHandler$$1.uiConfig == null) {
                parcel$$1.writeInt(-1);
            } else {
                                        parcel$$1.writeInt(1);
                        // Only the value inside the ObservableField is written, and it must be
                        // Serializable.
                        parcel$$1.writeSerializable((BaseDataHandler.UIConfig)dataHandler$$1.uiConfig.get());
                                
            }
    }
}

    public static final Parcelable.Creator<BillListActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<BillListActivity$DataHandler$$Parcelable>() {

        @Override
        public BillListActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new BillListActivity$DataHandler$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BillListActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new BillListActivity$DataHandler$$Parcelable[size];
        }
    };
    @Override
    public BillListActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static BillListActivity.DataHandler read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        BillListActivity.DataHandler dataHandler$$3;
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved identity belongs to a handler still being built further up the read, so
            // reading stops with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler$$3 = (BillListActivity.DataHandler)identityMap$$1.get(identity$$1);
                } else {
            // Reserves a slot before reading fields, so a reference back to this handler during
            // the read is detected as a loop.
            int key$$0 = identityMap$$1.reserve();
            dataHandler$$3 = new BillListActivity.DataHandler();
            identityMap$$1.put(key$$0, dataHandler$$3);
            // Reads the flag written by write, where a negative value means null; otherwise a new
            // ObservableField wraps the deserialized UIConfig. The field order must match write
            // exactly.
            dataHandler$$3.uiConfig = parcel$$3.readInt()<0?null:new android.databinding.ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)(parcel$$3.readSerializable()));
            // Registered under the identity read from the parcel, so later references to that
            // number resolve to this instance.
            identityMap$$1.put(identity$$1, dataHandler$$3);
            
                }
        return dataHandler$$3;
    }
}
