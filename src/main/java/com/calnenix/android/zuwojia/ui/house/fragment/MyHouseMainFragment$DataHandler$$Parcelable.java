/*
 * Lets a MyHouseMainFragment.DataHandler travel inside an Android Parcel through the Parceler
 * library. writeToParcel and CREATOR both hand off to the static write and read methods, each with
 * a fresh IdentityCollection. The stream holds an int id, then, only for an instance not seen
 * before, the isVisibility parcelable, a -1/1 flag and the serialized UIConfig. An id that repeats
 * is written alone, and read hands back the instance already built, so shared references stay
 * shared. read must consume values in exactly the order write emits them.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyHouseMainFragment$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MyHouseMainFragment.DataHandler> {

    private MyHouseMainFragment.DataHandler dataHandler;

    public MyHouseMainFragment$DataHandler$$Parcelable(MyHouseMainFragment.DataHandler paramDataHandler) {
        dataHandler = paramDataHandler;
    }

    public static final Parcelable.Creator<MyHouseMainFragment$DataHandler$$Parcelable> CREATOR =
            new Parcelable.Creator<MyHouseMainFragment$DataHandler$$Parcelable>() {
                public MyHouseMainFragment$DataHandler$$Parcelable createFromParcel(
                        Parcel parcel) {
                    return new MyHouseMainFragment$DataHandler$$Parcelable(
                            MyHouseMainFragment$DataHandler$$Parcelable
                                    .read(parcel, new IdentityCollection()));
                }

                public MyHouseMainFragment$DataHandler$$Parcelable[] newArray(int size) {
                    return new MyHouseMainFragment$DataHandler$$Parcelable[size];
                }
            };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags,new IdentityCollection());
    }

    /**
     * The id comes first. A known id returns the stored instance. A reserved id means that
     * instance is still being built, so reading cannot go on.
     */
    public static MyHouseMainFragment.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        MyHouseMainFragment.DataHandler dataHandler;
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (MyHouseMainFragment.DataHandler) identityMap.get(id);
        } else {

            // The new handler is registered under a reserved slot before any of its fields are
            // read. It is stored under the written id only once its fields are filled.
            int reservation = identityMap.reserve();
            dataHandler = new MyHouseMainFragment.DataHandler();
            identityMap.put(reservation,dataHandler);
            dataHandler.isVisibility  = ((android.databinding.ObservableBoolean) parcel.readParcelable(MyHouseMainFragment$DataHandler$$Parcelable.class.getClassLoader()));
            // A negative flag means the field was null and no payload follows. Any other value
            // means a serialized UIConfig comes next, and it is wrapped in a new ObservableField.
            dataHandler.uiConfig  = (parcel.readInt() < 0
                    ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable()));
            identityMap.put(id,dataHandler);
        }
        return dataHandler;
    }

    public static void write(MyHouseMainFragment.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written. put registers it and returns the new
        // key, which is written as its id.
        int id = identityMap.getKey(dataHandler);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            parcel.writeParcelable(dataHandler.isVisibility , flags);
            // A null field is written as -1 with no payload. Otherwise 1 is written, followed by
            // the field's current value rather than the ObservableField itself.
            if (dataHandler.uiConfig  == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig .get());
            }
        }
    }

    /**
     * Parcels.unwrap reads the handler back through this getter.
     */
    public MyHouseMainFragment.DataHandler getParcel() {
        return dataHandler;
    }
}
