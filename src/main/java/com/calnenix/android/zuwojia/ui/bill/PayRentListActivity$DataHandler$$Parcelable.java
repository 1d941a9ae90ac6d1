/*
 * Lets a PayRentListActivity.DataHandler be written to and rebuilt from an Android Parcel. An
 * IdentityCollection assigns each instance an int id, so an instance met twice is written once and
 * read back as the same object. writeToParcel and CREATOR.createFromParcel each start a new
 * collection before calling the static write and read. Those two must agree on the order: id, then
 * a null flag for uiConfig, then its Serializable value.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class PayRentListActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler>
{

    private com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler dataHandler$$0;
    /**
     * The static CREATOR field is what Android uses to reconstruct the wrapper.
     */
    public final static Parcelable.Creator<PayRentListActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<PayRentListActivity$DataHandler$$Parcelable>() {


        public PayRentListActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts with its own new IdentityCollection instance.
            return new PayRentListActivity$DataHandler$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public PayRentListActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new PayRentListActivity$DataHandler$$Parcelable[size] ;
        }

    }
    ;

    public PayRentListActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler dataHandler$$1, Parcel parcel$$1, int flags$$0, final IdentityCollection identityMap$$0) {
        // -1 means this collection has not seen the instance. Otherwise only the existing id is
        // written and the fields are skipped.
        int identity$$0 = identityMap$$0.getKey(dataHandler$$1);

        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(dataHandler$$1));
            if (dataHandler$$1.uiConfig == null) {
                // A negative flag stands for a null uiConfig field. read checks only for a value
                // below zero.
                parcel$$1.writeInt(-1);
            } else  {
                parcel$$1.writeInt(1);
                // The wrapped value is written on its own. read creates a new ObservableField
                // around it.
                parcel$$1.writeSerializable(dataHandler$$1 .uiConfig.get());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler read(Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int assignedId$$0 = parcel$$3.readInt();
        if (!identityMap$$1.containsKey(assignedId$$0)) {
            // Storing the instance under a reserved id before reading its fields lets any nested
            // reference to it resolve.
            int id$$0 = identityMap$$1.reserve();
            com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler dataHandler$$3 = new com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler();
            identityMap$$1.put(id$$0, dataHandler$$3);
            dataHandler$$3.uiConfig = (parcel$$3.readInt() < 0)? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$3.readSerializable());
            // Registering it under the parcel's id makes later reads of that id return this same
            // object.
            identityMap$$1.put(assignedId$$0, dataHandler$$3);
            return dataHandler$$3;
        } else if (identityMap$$1.isReserved(assignedId$$0)) {
            // A known id still marked reserved ends the read with ParcelerRuntimeException.
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else  {
            return ((com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler) identityMap$$1.get(assignedId$$0));
        }
    }

    @Override
    public com.calnenix.android.zuwojia.ui.bill.PayRentListActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

}
