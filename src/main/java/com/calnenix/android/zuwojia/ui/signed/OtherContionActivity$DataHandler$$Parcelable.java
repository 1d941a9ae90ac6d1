/*
 * Wraps an OtherContionActivity.DataHandler so it can be written to and read back from an Android
 * Parcel through Parceler. A leading int marks the handler as null (-1) or present (1); for a
 * present handler, uiConfig follows as a serialized object. The reading constructor consumes the
 * same values in the same order and builds a new handler around the restored uiConfig. The nested
 * creator lets Android rebuild the wrapper from a parcel.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class OtherContionActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<OtherContionActivity.DataHandler> {
    /**
     * The wrapped handler; null is allowed and survives the round trip as null.
     */
    private OtherContionActivity.DataHandler dataHandler$$0;

    /**
     * Android requires this public static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final OtherContionActivity$DataHandler$$Parcelable.OtherContionDataHandlerCreator CREATOR = new OtherContionActivity$DataHandler$$Parcelable.OtherContionDataHandlerCreator();

    public OtherContionActivity$DataHandler$$Parcelable(Parcel parcel$$0) {
        // -1 means a null handler was written; anything else means uiConfig follows in the parcel.
        this.dataHandler$$0 = parcel$$0.readInt() == -1?null:this.readDataHandler(parcel$$0);
    }

    public OtherContionActivity$DataHandler$$Parcelable(OtherContionActivity.DataHandler dataHandler$$2) {
        this.dataHandler$$0 = dataHandler$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // The marker goes first so the reading constructor can decide whether to read further.
        if(dataHandler$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            this.writeDataHandler(dataHandler$$0, parcel$$0, flags);
        }

    }

    private OtherContionActivity.DataHandler readDataHandler(Parcel parcel$$0) {
        OtherContionActivity.DataHandler dataHandler$$1 = new OtherContionActivity.DataHandler();
        // Only uiConfig is carried across; other handler state comes from the no-argument
        // constructor.
        dataHandler$$1.uiConfig = (ObservableField)parcel$$0.readSerializable();
        return dataHandler$$1;
    }

    private void writeDataHandler(OtherContionActivity.DataHandler dataHandler$$2, Parcel parcel$$0, int flags) {
        parcel$$0.writeSerializable(dataHandler$$2.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Called by Parcels.unwrap to hand the restored handler back to callers.
     */
    public OtherContionActivity.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public static final class OtherContionDataHandlerCreator implements Creator<OtherContionActivity$DataHandler$$Parcelable> {
        public OtherContionDataHandlerCreator() {
        }

        public OtherContionActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new OtherContionActivity$DataHandler$$Parcelable(parcel$$0);
        }

        /**
         * Required by Parcelable.Creator for building arrays of wrappers.
         */
        public OtherContionActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new OtherContionActivity$DataHandler$$Parcelable[size];
        }
    }
}
