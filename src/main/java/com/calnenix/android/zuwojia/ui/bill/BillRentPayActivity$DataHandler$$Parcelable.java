/*
 * Carries a BillRentPayActivity.DataHandler through an Android Parcel so that DataHandler.create
 * can unwrap it from a saved Bundle. writeToParcel delegates to write and CREATOR delegates to
 * read, and each starts its own IdentityCollection for that single pass. Only uiConfig is stored:
 * an identity int, a presence flag, and then the serialized UIConfig. read consumes them in the
 * same order write produces them.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillRentPayActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler>
{

    /**
     * Each createFromParcel resolves identities against a new map and wraps the rebuilt handler.
     */
    public static final Parcelable.Creator<BillRentPayActivity$DataHandler$$Parcelable> CREATOR = (new Parcelable.Creator<BillRentPayActivity$DataHandler$$Parcelable>() {


        @Override
        public BillRentPayActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new BillRentPayActivity$DataHandler$$Parcelable(BillRentPayActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BillRentPayActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new BillRentPayActivity$DataHandler$$Parcelable[ size ];
        }

    });
    /**
     * The handler passed to the constructor, returned as is by getParcel.
     */
    private com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler dataHandler;

    public BillRentPayActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler handler) {
        dataHandler = handler;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are flagged.
        return 0;
    }

    @Override
    public com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler getParcel() {
        return dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    /**
     * An identity seen earlier in this read yields the existing instance. An unseen one is
     * reserved, given a placeholder entry before its field is read, and then bound to its real
     * identity.
     */
    public static com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler handler;
        if (identityMap.containsKey(identity)) {
            // Being still reserved means the instance has not finished building and cannot be
            // reused.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            handler = ((com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler) identityMap.get(identity));
        } else {
            int reservation = identityMap.reserve();
            handler = new com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler();
            identityMap.put(reservation, handler);
            // write emits -1 for a null uiConfig, and any other flag means a serialized UIConfig
            // follows, which is rewrapped in a new ObservableField.
            handler.uiConfig = ((parcel.readInt() < 0) ? null : new android.databinding.ObservableField<BaseDataHandler.UIConfig>(((BaseDataHandler.UIConfig) parcel.readSerializable())));
            identityMap.put(identity, handler);
        }
        return handler;
    }

    public static void write(com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this handler has not been written in this pass; otherwise only its identity is
        // emitted.
        int identity = identityMap.getKey(handler);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new identity goes first so that read can register the instance before reading
            // its field.
            parcel.writeInt(identityMap.put(handler));
            if (handler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The UIConfig value is serialized, not its observable wrapper.
                parcel.writeSerializable(handler.uiConfig.get());
            }
        }
    }

}
