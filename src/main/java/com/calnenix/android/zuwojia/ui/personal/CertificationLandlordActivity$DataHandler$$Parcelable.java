/*
 * Wraps CertificationLandlordActivity.DataHandler as a Parcelable so it can be put in a Bundle and
 * restored with Parcels.unwrap. writeToParcel first writes a marker int, -1 for a null handler and
 * 1 otherwise, then writes the handler's uiConfig as a Serializable. The Parcel constructor reads
 * the same marker and rebuilds the handler in the same order. Android uses CREATOR to turn a
 * parcel back into this wrapper, and getParcel returns the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CertificationLandlordActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<CertificationLandlordActivity.DataHandler> {
    /**
     * The wrapped handler. It may be null, and the -1 marker records that case.
     */
    private CertificationLandlordActivity.DataHandler dataHandler$$1;
    public static final Parcelable.Creator<CertificationLandlordActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<CertificationLandlordActivity$DataHandler$$Parcelable>() {        @Override        public CertificationLandlordActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$5) {            return new CertificationLandlordActivity$DataHandler$$Parcelable(parcel$$5);        }        @Override        public CertificationLandlordActivity$DataHandler$$Parcelable[] newArray(int size) {            return new CertificationLandlordActivity$DataHandler$$Parcelable[size];        }    }    ;

    public CertificationLandlordActivity$DataHandler$$Parcelable(Parcel parcel$$1) {
        CertificationLandlordActivity.DataHandler dataHandler$$1;
        // Any marker other than -1 counts as present, so reading must follow exactly the order
        // writeToParcel used.
        if (parcel$$1.readInt() == (-1)) {
            dataHandler$$1 = null;
        } else {
            dataHandler$$1 = readcom_calnenix_android_zuwojia_ui_personal_CertificationLandlordActivity$DataHandler(parcel$$1);
        }
        this.dataHandler$$1 = dataHandler$$1;
    }

    /**
     * Wraps an existing handler, null allowed, for writing into a parcel.
     */
    public CertificationLandlordActivity$DataHandler$$Parcelable(CertificationLandlordActivity.DataHandler dataHandler$$3) {
        this.dataHandler$$1 = dataHandler$$3;
    }

    @Override    public int describeContents() {
        return 0;
    }

    @Override    public void writeToParcel(Parcel parcel$$2, int flags) {
        if (dataHandler$$1 == null) {
            parcel$$2.writeInt(-1);
        } else {
            parcel$$2.writeInt(1);
            writecom_calnenix_android_zuwojia_ui_personal_CertificationLandlordActivity$DataHandler(dataHandler$$1, parcel$$2, flags);
        }
    }

    private CertificationLandlordActivity.DataHandler readcom_calnenix_android_zuwojia_ui_personal_CertificationLandlordActivity$DataHandler(Parcel parcel$$4) {
        // A new handler is created and only uiConfig is filled from the parcel; other fields keep
        // their constructor defaults.
        CertificationLandlordActivity.DataHandler dataHandler$$0 = new CertificationLandlordActivity.DataHandler();
        dataHandler$$0.uiConfig = (ObservableField) parcel$$4.readSerializable();
        return dataHandler$$0;
    }

    private void writecom_calnenix_android_zuwojia_ui_personal_CertificationLandlordActivity$DataHandler(CertificationLandlordActivity.DataHandler dataHandler$$2, Parcel parcel$$3, int flags) {
        // Writes uiConfig as a Serializable; the read side casts it back to ObservableField.
        parcel$$3.writeSerializable(dataHandler$$2.uiConfig);
    }

    /**
     * Parcels.unwrap hands this value back to the activity's DataHandler.create.
     */
    @Override    public CertificationLandlordActivity.DataHandler getParcel() {
        return dataHandler$$1;
    }
}
