/*
 * Lets a BillPayActivity.DataHandler travel inside an Android Parcel, such as the Bundle that
 * DataHandler.create later unwraps. Android calls writeToParcel, which goes to write, and rebuilds
 * the object through CREATOR, which goes to read. Each of those entry points starts a fresh
 * IdentityCollection, so identity numbers only mean something within one write or one read. Only
 * the uiConfig field is carried: first an identity int, then a presence flag, then the serialized
 * UIConfig. read must consume these values in exactly the order write emits them.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillPayActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler>
{

    /**
     * Android uses this to rebuild the wrapper from a parcel, and each rebuild resolves identities
     * against a new, empty map.
     */
    public static final Parcelable.Creator<BillPayActivity$DataHandler$$Parcelable> CREATOR = (new Parcelable.Creator<BillPayActivity$DataHandler$$Parcelable>() {


        @Override
        public BillPayActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new BillPayActivity$DataHandler$$Parcelable(BillPayActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BillPayActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new BillPayActivity$DataHandler$$Parcelable[ size ];
        }

    });
    /**
     * The wrapped handler, taken as given by the constructor and returned unchanged by getParcel.
     */
    private com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler dataHandler;

    public BillPayActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler handler) {
        dataHandler = handler;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler getParcel() {
        return dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the same instance for an identity already built in this read, so a handler that
     * appears twice in one parcel comes back as one object. A new identity reserves a slot and
     * stores the handler under it before reading its fields, then maps the real identity to it.
     */
    public static com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler handler;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved entry is an instance whose construction has not finished, so it
                // cannot be handed out yet.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            handler = ((com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler) identityMap.get(identity));
        } else {
            int reservation = identityMap.reserve();
            handler = new com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler();
            identityMap.put(reservation, handler);
            // A negative flag (write emits -1) means uiConfig was null; otherwise a serialized
            // UIConfig follows and is wrapped in a new ObservableField.
            handler.uiConfig = ((parcel.readInt() < 0) ? null : new android.databinding.ObservableField<BaseDataHandler.UIConfig>(((BaseDataHandler.UIConfig) parcel.readSerializable())));
            identityMap.put(identity, handler);
        }
        return handler;
    }

    public static void write(com.calnenix.android.zuwojia.ui.bill.BillPayActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a handler not yet written in this pass; a known handler is written
        // as its identity alone.
        int identity = identityMap.getKey(handler);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the identity that read will look up, and it is written ahead of the
            // fields.
            parcel.writeInt(identityMap.put(handler));
            if (handler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The field's current UIConfig is written, not the ObservableField itself.
                parcel.writeSerializable(handler.uiConfig.get());
            }
        }
    }

}
