/*
 * Carries a HouseListFragment.DataHandler through an Android Parcel for Parceler. writeToParcel
 * and the CREATOR each start a new IdentityCollection and hand off to the static write and read,
 * which must stay in step. The format is an identity int first, then, for currentTab and then
 * uiConfig, a presence flag (-1 absent, 1 present) followed by the value. An instance already
 * recorded in the collection is written, and read back, by its identity key alone.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HouseListFragment$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseListFragment.DataHandler> {

    /**
     * Each unparcel gets its own IdentityCollection, so identity keys only match objects within
     * one parcel.
     */
    public static final Parcelable.Creator<HouseListFragment$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<HouseListFragment$DataHandler$$Parcelable>() {
                                @Override
                                public HouseListFragment$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
                                    return new HouseListFragment$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
                                }

                                @Override
                                public HouseListFragment$DataHandler$$Parcelable[] newArray(int size) {
                                    return new HouseListFragment$DataHandler$$Parcelable[size];
                                }
                            };
    private HouseListFragment.DataHandler dataHandler;

    public HouseListFragment$DataHandler$$Parcelable(HouseListFragment.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    /**
     * An identity that is already complete returns the stored instance. A reserved one means that
     * object is still being built, so reading it again would loop, and it is refused.
     */
    public static HouseListFragment.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        HouseListFragment.DataHandler result;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            result = (HouseListFragment.DataHandler) identityMap.get(identity);
        } else {
            // The new instance is registered under a reserved slot before its fields are read, so
            // references met while reading it resolve to this same object.
            int reservation = identityMap.reserve();
            HouseListFragment.DataHandler dataHandler = new HouseListFragment.DataHandler();
            identityMap.put(reservation, dataHandler);
            ObservableField<Integer> currentTab;
            if (parcel.readInt() < 0) {
                currentTab = null;
            } else {
                // currentTab uses two flags: the outer one says whether the ObservableField
                // exists, the inner one whether it holds a value. A present field with a null
                // value becomes an ObservableField holding null.
                Integer value = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
                currentTab = new ObservableField<>(value);
            }
            dataHandler.currentTab = currentTab;
            // uiConfig is read with Java serialization and cast, so its class must match what
            // write stored.
            dataHandler.uiConfig = parcel.readInt() >= 0
                    ? new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable()) : null;
            identityMap.put(identity, dataHandler);
            result = dataHandler;
        }
        return result;
    }

    public static void write(HouseListFragment.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written in this parcel. Otherwise only the key is
        // written, and read will return the earlier instance.
        int key = identityMap.getKey(dataHandler);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            // Example: currentTab holding 2 writes 1, 1, 2; a field holding null writes 1, -1; a
            // null field writes -1 alone.
            if (dataHandler.currentTab == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                if (dataHandler.currentTab.get() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(dataHandler.currentTab.get().intValue());
                }
            }
            if (dataHandler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig.get());
            }
        }
    }

    @Override
    public HouseListFragment.DataHandler getParcel() {
        return dataHandler;
    }
}
