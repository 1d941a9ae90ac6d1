/*
 * Wraps a CertificationLandlordPrivilegeActivity.DataHandler so it can be stored in a Bundle as a
 * Parcelable and read back. Parceler's Parcels.unwrap, used in DataHandler.create, turns the
 * wrapper back into the handler through getParcel. writeToParcel writes an int marker, -1 for a
 * null handler and 1 otherwise, then isLoading as a Parcelable and uiConfig as a Serializable. The
 * Parcel constructor reads the same marker and fields in the same order. ParcelableCreator is the
 * CREATOR that Android looks up to rebuild the wrapper.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable
        implements Parcelable, ParcelWrapper<CertificationLandlordPrivilegeActivity.DataHandler> {
    public static final ParcelableCreator CREATOR = new ParcelableCreator();
    private CertificationLandlordPrivilegeActivity.DataHandler dataHandler;

    public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable(Parcel parcel) {
        // Any marker other than -1 counts as present, so the field reads happen only when
        // writeToParcel wrote 1.
        dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
    }

    public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable(CertificationLandlordPrivilegeActivity.DataHandler handler) {
        dataHandler = handler;
    }

    public CertificationLandlordPrivilegeActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    private CertificationLandlordPrivilegeActivity.DataHandler readDataHandler(Parcel parcel) {
        CertificationLandlordPrivilegeActivity.DataHandler handler = new CertificationLandlordPrivilegeActivity.DataHandler();
        // isLoading must be read before uiConfig, in the same order writeDataHandler writes them.
        // Parcel data carries no field names, so changing the order on only one side would misread
        // the bytes.
        handler.isLoading = (ObservableBoolean) parcel.readParcelable(CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable.class
                .getClassLoader());
        handler.uiConfig = (ObservableField) parcel.readSerializable();
        return handler;
    }

    private void writeDataHandler(CertificationLandlordPrivilegeActivity.DataHandler handler,
            Parcel parcel, int flags) {
        parcel.writeParcelable(handler.isLoading, flags);
        parcel.writeSerializable(handler.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray only forward to createInstance and createArray.
     */
    public static final class ParcelableCreator implements Creator {
        public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable
                createInstance(Parcel parcel) {
            return new CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable(parcel);
        }

        public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable[] createArray(int size) {
            return new CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable[size];
        }

        public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return createInstance(parcel);
        }

        public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable[] newArray(int size) {
            return createArray(size);
        }
    }
}
