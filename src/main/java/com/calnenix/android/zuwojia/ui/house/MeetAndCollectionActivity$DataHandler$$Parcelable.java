/*
 * Wraps a MeetAndCollectionActivity.DataHandler so it can be written to and rebuilt from an
 * Android Parcel. A presence flag comes first (-1 for null, 1 otherwise), followed only by the
 * serialized uiConfig. The Parcel constructor reads the same sequence back, and CREATOR lets the
 * platform invoke it.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;

/**
 * getParcel returns the wrapped handler, which is null when a null was written.
 */
public class MeetAndCollectionActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MeetAndCollectionActivity.DataHandler> {
    private MeetAndCollectionActivity.DataHandler dataHandler;

    /**
     * Android finds this Creator through the static field named CREATOR.
     */
    public static final MeetAndCollectionParcelCreator CREATOR = new MeetAndCollectionParcelCreator();

    public MeetAndCollectionActivity$DataHandler$$Parcelable(Parcel input) {
        // Reads the presence flag first; -1 restores null.
        dataHandler = input.readInt() == -1
                ? null
                : readDataHandler(input);
    }

    public MeetAndCollectionActivity$DataHandler$$Parcelable(MeetAndCollectionActivity.DataHandler object) {
        dataHandler = object;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, flags);
        }
    }

    /**
     * Only uiConfig is carried, so this must stay in step with writeDataHandler if fields are
     * added.
     */
    private MeetAndCollectionActivity.DataHandler readDataHandler(Parcel input) {
        MeetAndCollectionActivity.DataHandler dataHandler = new MeetAndCollectionActivity.DataHandler();
        dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) input.readSerializable();
        return dataHandler;
    }

    private void writeDataHandler(MeetAndCollectionActivity.DataHandler object, Parcel parcel, int n) {
        parcel.writeSerializable(object.uiConfig);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    @Override
    public MeetAndCollectionActivity.DataHandler getParcel() {
        return dataHandler;
    }

    /**
     * Both callbacks delegate to typed helpers that build the wrapper or an array of n null slots.
     */
    public static final class MeetAndCollectionParcelCreator implements Parcelable.Creator {
        public MeetAndCollectionActivity$DataHandler$$Parcelable fromParcel(Parcel parcel) {
            return new MeetAndCollectionActivity$DataHandler$$Parcelable(parcel);
        }

        public MeetAndCollectionActivity$DataHandler$$Parcelable[] parcelArray(int n) {
            return new MeetAndCollectionActivity$DataHandler$$Parcelable[n];
        }

        @Override
        public Object[] newArray(int n) {
            return this.parcelArray(n);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.fromParcel(parcel);
        }
    }

}
