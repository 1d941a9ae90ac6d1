/*
 * Wraps CouponListActivity.DataHandler as an Android Parcelable so it can be put in a Bundle and
 * rebuilt later. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection
 * and hand off to the static write and read. Those two must agree on field order: an identity int,
 * then a marker int for uiConfig (-1 for null, 1 otherwise), then the serialized UIConfig value.
 * The identity map lets an instance already seen in the same pass travel as just its key.
 */
package com.calnenix.android.zuwojia.ui.order;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler> {

    /**
     * Rebuilds the wrapper from a parcel; each call gets its own IdentityCollection, so identity
     * keys only mean something within a single read.
     */
    public static final Creator<com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable> CREATOR = new Creator<com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable>() {
        @Override
        public com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new CouponListActivity$DataHandler$$Parcelable[size];
        }
    };
    /**
     * The wrapped handler; getParcel returns it and writeToParcel serializes it.
     */
    private com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler dataHandler$$0;

    public CouponListActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    /**
     * Reads in the order write wrote: the identity key first, then the uiConfig marker and value,
     * which are present only when this was the instance's first appearance.
     */
    public static com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler dataHandler$$1;
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is only reserved has no finished instance behind it yet, so the read
            // cannot reuse it and fails instead.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // already read earlier in this parcel: reuse that instance
            dataHandler$$1 = (com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler) identityMap$$1.get(identity$$1);
        } else {
            // The slot is reserved and filled with the new instance before its fields are read, so
            // lookups made during the read can already see it.
            int reservation$$0 = identityMap$$1.reserve();
            dataHandler$$1 = new com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler();
            identityMap$$1.put(reservation$$0, dataHandler$$1);
            // A negative marker means uiConfig was null when written; otherwise the serialized
            // UIConfig follows and is wrapped in a new ObservableField.
            dataHandler$$1.uiConfig = parcel$$3.readInt() < 0 ? null
                    : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$3.readSerializable());
            // Registers the instance under the key read from the parcel, so later occurrences of
            // that key reuse it.
            identityMap$$1.put(identity$$1, dataHandler$$1);
        }
        return dataHandler$$1;
    }

    public static void write(com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler dataHandler$$3, android.os.Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this handler has not yet been written in this pass.
        int identity$$0 = identityMap$$0.getKey(dataHandler$$3);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // put assigns and returns a new key, which read later uses to register the rebuilt
            // instance.
            parcel$$0.writeInt(identityMap$$0.put(dataHandler$$3));
            if (dataHandler$$3.uiConfig == null) {
                // The -1 makes read leave uiConfig null; the 1 in the other branch only has to be
                // non-negative.
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                // Only the value held by the ObservableField is written; read wraps it in a fresh
                // field.
                parcel$$0.writeSerializable(dataHandler$$3.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        write(dataHandler$$0, parcel$$1, flags, new IdentityCollection());
    }

    @Override
    public com.calnenix.android.zuwojia.ui.order.CouponListActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

}
