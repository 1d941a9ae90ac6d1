/*
 * Wraps CertificationLandlordAuditActivity.DataHandler as a Parcelable so the audit screen's
 * handler can be saved in a Bundle and recovered with Parcels.unwrap. writeToParcel writes -1 when
 * no handler is wrapped. Otherwise it writes 1 and then the handler's uiConfig as a Serializable.
 * The Parcel constructor reverses this: -1 gives a null handler, and anything else builds a new
 * handler and fills uiConfig. CREATOR lets Android rebuild the wrapper, and getParcel returns the
 * handler.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CertificationLandlordAuditActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<CertificationLandlordAuditActivity.DataHandler> {
    /**
     * The wrapped handler; null is allowed and is stored as the -1 marker.
     */
    private CertificationLandlordAuditActivity.DataHandler dataHandler$$1;
    public static final Parcelable.Creator<CertificationLandlordAuditActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<CertificationLandlordAuditActivity$DataHandler$$Parcelable>() {        @Override        public CertificationLandlordAuditActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$5) {            return new CertificationLandlordAuditActivity$DataHandler$$Parcelable(parcel$$5);        }        @Override        public CertificationLandlordAuditActivity$DataHandler$$Parcelable[] newArray(int size) {            return new CertificationLandlordAuditActivity$DataHandler$$Parcelable[size];        }    }    ;

    public CertificationLandlordAuditActivity$DataHandler$$Parcelable(Parcel parcel$$1) {
        CertificationLandlordAuditActivity.DataHandler dataHandler$$1;
        // Writer and reader must agree on the marker-then-uiConfig order, or the later read gets
        // the wrong data.
        if (parcel$$1.readInt() == (-1)) {
            dataHandler$$1 = null;
        } else {
            dataHandler$$1 = readcom_calnenix_android_zuwojia_ui_personal_CertificationLandlordAuditActivity$DataHandler(parcel$$1);
        }
        this.dataHandler$$1 = dataHandler$$1;
    }

    /**
     * Wraps a handler, possibly null, before it is written to a parcel.
     */
    public CertificationLandlordAuditActivity$DataHandler$$Parcelable(CertificationLandlordAuditActivity.DataHandler dataHandler$$3) {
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
            writecom_calnenix_android_zuwojia_ui_personal_CertificationLandlordAuditActivity$DataHandler(dataHandler$$1, parcel$$2, flags);
        }
    }

    private CertificationLandlordAuditActivity.DataHandler readcom_calnenix_android_zuwojia_ui_personal_CertificationLandlordAuditActivity$DataHandler(Parcel parcel$$4) {
        // Only uiConfig is restored from the parcel; any other fields stay as the no-argument
        // constructor leaves them.
        CertificationLandlordAuditActivity.DataHandler dataHandler$$0 = new CertificationLandlordAuditActivity.DataHandler();
        dataHandler$$0.uiConfig = (ObservableField) parcel$$4.readSerializable();
        return dataHandler$$0;
    }

    private void writecom_calnenix_android_zuwojia_ui_personal_CertificationLandlordAuditActivity$DataHandler(CertificationLandlordAuditActivity.DataHandler dataHandler$$2, Parcel parcel$$3, int flags) {
        // Stored with writeSerializable and cast back to ObservableField when read.
        parcel$$3.writeSerializable(dataHandler$$2.uiConfig);
    }

    /**
     * This is the handler Parcels.unwrap gives to DataHandler.create.
     */
    @Override    public CertificationLandlordAuditActivity.DataHandler getParcel() {
        return dataHandler$$1;
    }
}
