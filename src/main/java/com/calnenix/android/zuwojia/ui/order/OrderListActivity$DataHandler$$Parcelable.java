/*
 * Wraps OrderListActivity.DataHandler as an Android Parcelable so it can be stored in a Bundle and
 * rebuilt later. writeToParcel and CREATOR.createFromParcel each begin with a new
 * IdentityCollection and call the static write and read, which share one field order: an identity
 * int, a marker int for uiConfig (-1 when null, 1 otherwise), then the serialized UIConfig value.
 * An instance met again in the same pass is carried as its key alone.
 */
package com.calnenix.android.zuwojia.ui.order;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler> {

    /**
     * Rebuilds the wrapper from a parcel; every call uses its own IdentityCollection, so keys are
     * only valid within one read.
     */
    public static final Creator<com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable> CREATOR = new Creator<com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable>() {
        @Override
        public com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new OrderListActivity$DataHandler$$Parcelable[size];
        }
    };
    /**
     * The wrapped handler, returned by getParcel and serialized by writeToParcel.
     */
    private com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler dataHandler$$0;

    public OrderListActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    /**
     * Follows write's order: identity key first, then the uiConfig marker and value, which appear
     * only on the instance's first occurrence.
     */
    public static com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler dataHandler$$1;
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is merely reserved has no completed instance yet, so reuse is impossible
            // and the read stops with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // already read earlier in this parcel: reuse that instance
            dataHandler$$1 = (com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler) identityMap$$1.get(identity$$1);
        } else {
            // The instance is created and stored in a reserved slot before its fields are read, so
            // lookups during the read can see it.
            int reservation$$0 = identityMap$$1.reserve();
            dataHandler$$1 = new com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler();
            identityMap$$1.put(reservation$$0, dataHandler$$1);
            // A negative marker restores a null uiConfig; otherwise the serialized UIConfig that
            // follows is wrapped in a new ObservableField.
            dataHandler$$1.uiConfig = parcel$$3.readInt() < 0 ? null
                    : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$3.readSerializable());
            // Maps the key read from the parcel to this instance, so later occurrences of that key
            // resolve to it.
            identityMap$$1.put(identity$$1, dataHandler$$1);
        }
        return dataHandler$$1;
    }

    public static void write(com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler dataHandler$$3, android.os.Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // -1 from getKey means this handler has not been written yet in this pass.
        int identity$$0 = identityMap$$0.getKey(dataHandler$$3);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // put hands out a fresh key, which read uses to register the rebuilt instance.
            parcel$$0.writeInt(identityMap$$0.put(dataHandler$$3));
            if (dataHandler$$3.uiConfig == null) {
                // -1 tells read to leave uiConfig null; the 1 in the other branch only has to be
                // non-negative.
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                // Just the value inside the ObservableField is written; read puts it in a new
                // field.
                parcel$$0.writeSerializable(dataHandler$$3.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(dataHandler$$0, parcel$$1, flags, new IdentityCollection());
    }

    @Override
    public com.calnenix.android.zuwojia.ui.order.OrderListActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

}
