/*
 * Writes a PicturesGrid.DataHandler into a Parcel and reads it back, keeping the null state of
 * both the handler and its list. The layout is one int (-1 for no handler, 1 otherwise), then the
 * list size (or -1 for no list), then each path as a string. The reading constructor must consume
 * exactly this order, so a field added on one side must be added on the other.
 */
package com.calnenix.android.zuwojia.view;

import android.databinding.ObservableArrayList;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Carries a PicturesGrid.DataHandler through a Parcel: the count of paths, then each path.
 */
public class PicturesGrid$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<PicturesGrid.DataHandler> {
    private PicturesGrid.DataHandler dataHandler$$0;
    /**
     * Android looks up this static field by name to rebuild the wrapper from a Parcel.
     */
    public static final PicturesGrid$DataHandler$$Parcelable.Creator CREATOR = new PicturesGrid$DataHandler$$Parcelable.Creator();

    public PicturesGrid.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public PicturesGrid$DataHandler$$Parcelable(PicturesGrid.DataHandler handler) {
        this.dataHandler$$0 = handler;
    }

    public PicturesGrid$DataHandler$$Parcelable(Parcel parcel) {
        PicturesGrid.DataHandler handler = null;
        // A leading -1 marks a null handler.
        if (parcel.readInt() != -1) {
            handler = new PicturesGrid.DataHandler();
            int size = parcel.readInt();
            // -1 marks a null list.
            handler.imagePaths = size < 0 ? null : new ObservableArrayList<String>();
            for (int i = 0; i < size; i++) {
                handler.imagePaths.add(parcel.readString());
            }
        }
        this.dataHandler$$0 = handler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.dataHandler$$0 == null) {
            parcel.writeInt(-1);
            return;
        }
        // For example, a handler with paths a and b writes 1, 2, "a", "b"; one with a null list
        // writes 1, -1.
        parcel.writeInt(1);
        ObservableArrayList<String> paths = this.dataHandler$$0.imagePaths;
        if (paths == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(paths.size());
        for (String path : paths) {
            parcel.writeString(path);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator<PicturesGrid$DataHandler$$Parcelable> {
        public PicturesGrid$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new PicturesGrid$DataHandler$$Parcelable(parcel);
        }

        public PicturesGrid$DataHandler$$Parcelable[] newArray(int size) {
            return new PicturesGrid$DataHandler$$Parcelable[size];
        }
    }
}
