/*
 * Lets a CreditSesameActivity.DataHandler travel inside a Bundle as a Parcelable that
 * Parcels.unwrap can turn back into the handler. The static write and read mirror each other: an
 * identity int first, then, only for a new instance, a marker int and the serialized UIConfig.
 * Both top-level entry points begin with an empty IdentityCollection.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameActivity.DataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CreditSesameActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<DataHandler>
{

    public static final Creator<CreditSesameActivity$DataHandler$$Parcelable> CREATOR = new Creator() {


        public CreditSesameActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity map per top-level read means instance sharing never reaches beyond
            // this parcel.
            return new CreditSesameActivity$DataHandler$$Parcelable(CreditSesameActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CreditSesameActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new CreditSesameActivity$DataHandler$$Parcelable[size] ;
        }

    }
    ;
    private DataHandler dataHandler;

    public CreditSesameActivity$DataHandler$$Parcelable(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public static DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        DataHandler dataHandler;
        if (identityMap .containsKey(identity)) {
            // Reaching an identity that is still reserved means its own construction is not
            // finished, so the read throws instead of returning it.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler = ((DataHandler) identityMap .get(identity));
        } else {
            // Registering the new handler under a reservation before its field is read lets nested
            // references to it resolve to this object.
            int reservation = identityMap .reserve();
            dataHandler = new DataHandler();
            identityMap .put(reservation, dataHandler);
            // The marker is read before the value: below zero leaves uiConfig null, anything else
            // wraps the deserialized UIConfig in a new ObservableField.
            dataHandler .uiConfig = parcel .readInt() < 0 ? null
                    : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel .readSerializable());
            identityMap .put(identity, dataHandler);
        }
        return dataHandler;
    }

    public static void write(DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A handler already in the map is written as its identity alone, so one object written
        // twice comes back as one object.
        int identity = identityMap .getKey(dataHandler);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(dataHandler));
            // Only a null ObservableField writes -1. A field holding null writes 1 plus a null
            // serializable and is read back as a field holding null.
            if (dataHandler .uiConfig == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeSerializable(dataHandler .uiConfig.get());
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public DataHandler getParcel() {
        return dataHandler;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

}
