/*
 * Writes a CountDownTimerView.DataHandler into an Android Parcel and reads it back. writeToParcel
 * writes -1 for a null handler, or 1 followed by the handler's eight digit fields. The Parcel
 * constructor reads that marker and, unless it is -1, rebuilds the handler from the same eight
 * ints. Creator is the hook Android calls to rebuild the wrapper, and getParcel returns the
 * handler inside it.
 */
package com.calnenix.android.zuwojia.view;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CountDownTimerView$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<CountDownTimerView.DataHandler> {
    private CountDownTimerView.DataHandler dataHandler$$0;
    public static final CountDownTimerView$DataHandler$$Parcelable.Creator CREATOR = new CountDownTimerView$DataHandler$$Parcelable.Creator();

    public CountDownTimerView.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public CountDownTimerView$DataHandler$$Parcelable(CountDownTimerView.DataHandler handler) {
        this.dataHandler$$0 = handler;
    }

    public CountDownTimerView$DataHandler$$Parcelable(Parcel parcel) {
        CountDownTimerView.DataHandler handler = null;
        // Any marker other than -1 means a handler follows; a -1 leaves the wrapped handler null.
        if(parcel.readInt() != -1) {
            handler = this.readDataHandler(parcel);
        }

        this.dataHandler$$0 = handler;
    }

    private CountDownTimerView.DataHandler readDataHandler(Parcel parcel) {
        // Reads must keep exactly the order used in writeDataHandler; swapping two lines would put
        // each value into the wrong digit field.
        CountDownTimerView.DataHandler handler = new CountDownTimerView.DataHandler();
        handler.secondsDecade = parcel.readInt();
        handler.dayUnit = parcel.readInt();
        handler.minutesDecade = parcel.readInt();
        handler.dayDecade = parcel.readInt();
        handler.minutesUnit = parcel.readInt();
        handler.secondsUnit = parcel.readInt();
        handler.hoursDecade = parcel.readInt();
        handler.hoursUnit = parcel.readInt();
        return handler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writeDataHandler(this.dataHandler$$0, parcel, flags);
        }

    }

    private void writeDataHandler(CountDownTimerView.DataHandler handler, Parcel parcel, int flags) {
        // Order secondsDecade, dayUnit, minutesDecade, dayDecade, minutesUnit, secondsUnit,
        // hoursDecade, hoursUnit; readDataHandler relies on this exact sequence.
        parcel.writeInt(handler.secondsDecade);
        parcel.writeInt(handler.dayUnit);
        parcel.writeInt(handler.minutesDecade);
        parcel.writeInt(handler.dayDecade);
        parcel.writeInt(handler.minutesUnit);
        parcel.writeInt(handler.secondsUnit);
        parcel.writeInt(handler.hoursDecade);
        parcel.writeInt(handler.hoursUnit);
    }

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator<CountDownTimerView$DataHandler$$Parcelable> {
        public Creator() {
        }

        public CountDownTimerView$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new CountDownTimerView$DataHandler$$Parcelable(parcel);
        }

        public CountDownTimerView$DataHandler$$Parcelable[] newArray(int size) {
            return new CountDownTimerView$DataHandler$$Parcelable[size];
        }
    }
}
