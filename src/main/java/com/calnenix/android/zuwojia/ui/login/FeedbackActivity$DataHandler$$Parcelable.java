/*
 * Converts a FeedbackActivity.DataHandler to Parcel data and back, so the handler can be stored in
 * a Bundle. writeToParcel writes a presence marker and then the three fields. The Parcel
 * constructor, reached through CREATOR, reads the same marker and fields in the same order, and
 * getParcel returns the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FeedbackActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<FeedbackActivity.DataHandler> {
    private FeedbackActivity.DataHandler dataHandler;

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final DataHandlerCreator CREATOR = new DataHandlerCreator();

    public FeedbackActivity$DataHandler$$Parcelable(Parcel parcel) {
        FeedbackActivity.DataHandler handler;
        // -1 marks a null handler
        int marker = parcel.readInt();
        // Any marker other than -1 counts as present, and writeToParcel only writes -1 or 1.
        if (marker == -1) {
            handler = null;
        } else {
            handler = readDataHandler(parcel);
        }

        this.dataHandler = handler;
    }

    public FeedbackActivity$DataHandler$$Parcelable(FeedbackActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FeedbackActivity.DataHandler handler = this.dataHandler;
        if (handler == null) {
            parcel.writeInt(-1);
        } else {
            // Example: a handler with versionCode "12" writes 1, the serialized content, "12",
            // then the serialized uiConfig.
            parcel.writeInt(1);
            writeDataHandler(handler, parcel, flags);
        }
    }

    /**
     * Reads content, then versionCode, then uiConfig, matching writeDataHandler exactly, because
     * changing the order on one side misreads every later field.
     */
    private FeedbackActivity.DataHandler readDataHandler(Parcel parcel) {
        FeedbackActivity.DataHandler handler = new FeedbackActivity.DataHandler();
        handler.feedbackContent = (ObservableField) parcel.readSerializable();
        handler.versionCode = parcel.readString();
        handler.uiConfig = (ObservableField) parcel.readSerializable();
        return handler;
    }

    private void writeDataHandler(FeedbackActivity.DataHandler handler, Parcel parcel, int flags) {
        // writeSerializable needs these field values to be Serializable, or writing fails.
        parcel.writeSerializable(handler.feedbackContent);
        parcel.writeString(handler.versionCode);
        parcel.writeSerializable(handler.uiConfig);
    }

    @Override
    public FeedbackActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    public static final class DataHandlerCreator implements Parcelable.Creator<FeedbackActivity$DataHandler$$Parcelable> {
        @Override
        public FeedbackActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedbackActivity$DataHandler$$Parcelable(parcel);
        }

        @Override
        public FeedbackActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new FeedbackActivity$DataHandler$$Parcelable[size];
        }
    }
}
