/*
 * Wraps a WebViewActivity.DataHandler as a Parcelable so it can be put in a Bundle and rebuilt
 * later. write and read share an IdentityCollection that records each instance once. The first
 * occurrence writes an identity number followed by the uiConfig field; a repeat writes only the
 * number, and read returns the instance it already built. CREATOR starts a fresh collection for
 * each parcel it reads.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WebViewActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<WebViewActivity.DataHandler> {

    private WebViewActivity.DataHandler dataHandler;

    public static final Parcelable.Creator<WebViewActivity$DataHandler$$Parcelable> CREATOR = new Creator<WebViewActivity$DataHandler$$Parcelable>() {
        @Override
        public WebViewActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per read means identities are resolved only within this one
            // parcel.
            return new WebViewActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public WebViewActivity$DataHandler$$Parcelable[] newArray(int i) {
            return new WebViewActivity$DataHandler$$Parcelable[i];
        }
    };

    public WebViewActivity$DataHandler$$Parcelable(WebViewActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public WebViewActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.dataHandler, parcel, i, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static WebViewActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        WebViewActivity.DataHandler dataHandler;
        // The identity was written first by write, so read reads it before any field.
        int identity = parcel.readInt();

        // A known identity that is still only reserved means the object is referring to itself
        // while it is being built, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (WebViewActivity.DataHandler) identityMap.get(identity);
        } else {
            dataHandler = new WebViewActivity.DataHandler();
            // The slot is reserved before the fields are read, which lets a nested reference be
            // detected as a loop. The uiConfig flag follows: a negative int such as -1 gives null,
            // and any other value is followed by a serialized UIConfig that is wrapped in a new
            // ObservableField.
            identityMap.put(identityMap.reserve(), dataHandler);
            ((BaseDataHandler) dataHandler).uiConfig = parcel.readInt() < 0 ? null
                    : new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable());
            identityMap.put(identity, dataHandler);
        }
        return dataHandler;
    }


    public static void write(WebViewActivity.DataHandler dataHandler, Parcel parcel, int i, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written; any other key means it was written
        // earlier, so only its identity goes out.
        int identity = identityMap.getKey(dataHandler);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(dataHandler));
        // -1 marks a null field and 1 marks a serialized UIConfig that follows, matching read's
        // check for a negative flag.
        if (((BaseDataHandler) dataHandler).uiConfig == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeSerializable(((BaseDataHandler) dataHandler).uiConfig.get());
        }
    }
}
