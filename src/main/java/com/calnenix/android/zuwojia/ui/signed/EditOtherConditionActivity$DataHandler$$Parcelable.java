/*
 * Wraps an EditOtherConditionActivity.DataHandler so it can travel through an Android Parcel and
 * be recovered with Parceler's unwrap. Writing puts an int marker first (-1 for a null handler, 1
 * otherwise) and then the handler's uiConfig as a Java-serialized object. Reading checks the same
 * marker in the same order and rebuilds a fresh handler around the deserialized uiConfig. The
 * nested creator is the entry point Android uses to rebuild the wrapper from a parcel.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class EditOtherConditionActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<EditOtherConditionActivity.DataHandler> {
    /**
     * The wrapped handler, which may be null; getParcel hands it back after a round trip.
     */
    private EditOtherConditionActivity.DataHandler dataHandler$$0;

    /**
     * Android looks for a public static CREATOR field on every Parcelable class, so removing or
     * renaming it breaks unparceling.
     */
    public static final EditOtherConditionActivity$DataHandler$$Parcelable.DataHandlerParcelableCreator CREATOR = new EditOtherConditionActivity$DataHandler$$Parcelable.DataHandlerParcelableCreator();

    public EditOtherConditionActivity$DataHandler$$Parcelable(Parcel parcel$$0) {
        // The leading int tells a null handler from a present one; any value other than -1 means
        // the uiConfig follows.
        this.dataHandler$$0 = parcel$$0.readInt() == -1?null:this.readDataHandler(parcel$$0);
    }

    public EditOtherConditionActivity$DataHandler$$Parcelable(EditOtherConditionActivity.DataHandler dataHandler$$2) {
        this.dataHandler$$0 = dataHandler$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // The marker is written before anything else because the reading constructor consumes it
        // first; the two sides must keep the same order.
        if(dataHandler$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            this.writeDataHandler(dataHandler$$0, parcel$$0, flags);
        }

    }

    private EditOtherConditionActivity.DataHandler readDataHandler(Parcel parcel$$0) {
        EditOtherConditionActivity.DataHandler dataHandler$$1 = new EditOtherConditionActivity.DataHandler();
        // Only uiConfig is restored; any other state the handler holds comes from its default
        // constructor.
        dataHandler$$1.uiConfig = (ObservableField)parcel$$0.readSerializable();
        return dataHandler$$1;
    }

    private void writeDataHandler(EditOtherConditionActivity.DataHandler dataHandler$$2, Parcel parcel$$0, int flags) {
        parcel$$0.writeSerializable(dataHandler$$2.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcels.unwrap calls this to get the handler back out of the wrapper.
     */
    public EditOtherConditionActivity.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public static final class DataHandlerParcelableCreator implements Creator<EditOtherConditionActivity$DataHandler$$Parcelable> {
        public DataHandlerParcelableCreator() {
        }

        public EditOtherConditionActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new EditOtherConditionActivity$DataHandler$$Parcelable(parcel$$0);
        }

        /**
         * Used by Android when it needs an array of wrappers, for example for a Parcelable array.
         */
        public EditOtherConditionActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new EditOtherConditionActivity$DataHandler$$Parcelable[size];
        }
    }
}
