/*
 * Converts AuthenticActivity.DataHandler to and from an Android Parcel with the Parceler library,
 * so the handler can be stored in a saved-state Bundle. write and read keep the same field order:
 * an identity key, then the sex field, then the UI config. An IdentityCollection lets an object
 * that was already written be stored as just its key and restored as the same instance.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthenticActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<AuthenticActivity.DataHandler> {
    private AuthenticActivity.DataHandler dataHandler;

    public static final Creator<AuthenticActivity$DataHandler$$Parcelable> CREATOR
            = new Creator<AuthenticActivity$DataHandler$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        public AuthenticActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unwrap starts with an empty identity map.
            return new AuthenticActivity$DataHandler$$Parcelable(AuthenticActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AuthenticActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new AuthenticActivity$DataHandler$$Parcelable[size];
        }
    };

    public AuthenticActivity$DataHandler$$Parcelable(AuthenticActivity.DataHandler handler) {
        dataHandler = handler;
    }

    @SuppressWarnings({"unchecked"})
    public static AuthenticActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AuthenticActivity.DataHandler dataHandler;
        // A key already in the map means the object was read earlier in this parcel. A reserved
        // key means the object is still being built; this is treated as a loop and reading fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = (AuthenticActivity.DataHandler) identityMap.get(identity);
        } else {
            // The new instance is recorded under a reserved key before its fields are read, so
            // nested references to it resolve to this object.
            int key = identityMap.reserve();
            dataHandler = new AuthenticActivity.DataHandler();
            identityMap.put(key, dataHandler);
            ObservableField<Integer> observableField;
            // The first int says whether the ObservableField exists, and the second says whether
            // its value is null. A negative flag means null at each level.
            if (parcel.readInt() < 0) {
                observableField = null;
            } else {
                Integer integer;
                if (parcel.readInt() < 0) {
                    integer = null;
                } else {
                    integer = Integer.valueOf(parcel.readInt());
                }
                observableField = new ObservableField<Integer>(integer);
            }
            dataHandler.sex = (ObservableField<Integer>) observableField;
            ObservableField<BaseDataHandler.UIConfig> observableField1;
            if (parcel.readInt() < 0) {
                observableField1 = null;
            } else {
                // The UI config is read back through Java serialization.
                observableField1 = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
            }
            dataHandler.uiConfig = (ObservableField<BaseDataHandler.UIConfig>) observableField1;
            identityMap.put(identity, dataHandler);
        }
        return dataHandler;
    }

    public static void write(AuthenticActivity.DataHandler dataHandler, Parcel parcel, int parcelFlags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written. An object already written is stored as
        // its key alone.
        int key = identityMap.getKey(dataHandler);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            // Flags are -1 for null and 1 for present, matching the negative checks in read. For
            // example, sex holding 0 writes 1, 1, 0.
            if (dataHandler.sex == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                if (dataHandler.sex.get() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(dataHandler.sex.get().intValue());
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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    @Override
    public AuthenticActivity.DataHandler getParcel() {
        return dataHandler;
    }
}
