/*
 * Moves a FeedbackActivity.DataHandler into and out of an Android Parcel. The static write and
 * read share one IdentityCollection per top-level call and must keep the same field order. That
 * order is an identity int, then, for a new instance, a presence flag and the feedbackContent
 * string, the versionCode string, and a presence flag with the Serializable UIConfig. An instance
 * already recorded in the collection is written as its identity only, and read returns the object
 * built earlier for it.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class FeedbackActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler> {

    private com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler dataHandler;

    public FeedbackActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler getParcel() {
        return dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per parcel, so identities never leak between writes.
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Reads fields in exactly the order write produced them; a repeated identity returns the
     * existing object, and one still reserved means a construction cycle, which is reported.
     */
    public static com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler)identityMap.get(identity);
            }
        }
        // The instance is recorded before its fields are read, so references back to it resolve to
        // this object.
        int newIdentity = identityMap.reserve();
        com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler dataHandler = new com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler();
        identityMap.put(newIdentity, dataHandler);
        // A negative flag leaves feedbackContent null; otherwise the next string is wrapped in a
        // new ObservableField.
        dataHandler.feedbackContent = ((parcel.readInt() < 0)?null:new ObservableField((String)parcel.readString()));
        // versionCode has no flag, because writeString and readString carry null themselves.
        dataHandler.versionCode = parcel.readString();
        dataHandler.uiConfig = ((parcel.readInt() < 0)?null:new ObservableField((BaseDataHandler.UIConfig)parcel.readSerializable()));
        identityMap.put(identity, dataHandler);
        return dataHandler;
    }

    static public void write(com.calnenix.android.zuwojia.ui.personal.FeedbackActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dataHandler);
        // A handler already written in this parcel is stored as its identity alone.
        if ((identity != -1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            // For example, content "hi", versionCode null and uiConfig null write [id, 1, "hi",
            // null, -1].
            if ((dataHandler.feedbackContent == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String)dataHandler.feedbackContent.get());
            }
            parcel.writeString(dataHandler.versionCode);
            if ((dataHandler.uiConfig == null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable((BaseDataHandler.UIConfig)dataHandler.uiConfig.get());
            }
        }
    }

    public static final Parcelable.Creator<FeedbackActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<FeedbackActivity$DataHandler$$Parcelable>() {

        @Override
        public FeedbackActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedbackActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedbackActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new FeedbackActivity$DataHandler$$Parcelable[size];
        }
    };

}
