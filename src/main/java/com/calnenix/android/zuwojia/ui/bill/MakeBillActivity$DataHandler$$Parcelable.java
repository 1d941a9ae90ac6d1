/*
 * Carries a MakeBillActivity.DataHandler through an Android Parcel, in the wrapper form that
 * Parcels.unwrap reads back. writeToParcel writes a marker, -1 for a null handler and 1 otherwise.
 * It then writes the handler's uiConfig as a Serializable. The Parcel constructor reads the marker
 * and rebuilds a handler holding only that field. CREATOR is how Android invokes the constructor,
 * so the write and read order must agree.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MakeBillActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<MakeBillActivity.DataHandler>
{

    /**
     * Android finds this by its exact name when it unparcels the wrapper, so it must stay public
     * and static.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();
    private MakeBillActivity.DataHandler dataHandler;

    public MakeBillActivity$DataHandler$$Parcelable(Parcel parcel)
    {
        MakeBillActivity.DataHandler datahandler = null;
        // A marker of -1 yields a null handler without reading further.
        if (parcel.readInt() != -1)
            datahandler = readDataHandler(parcel);
        dataHandler = datahandler;
    }

    public MakeBillActivity$DataHandler$$Parcelable(MakeBillActivity.DataHandler datahandler)
    {
        dataHandler = datahandler;
    }

    public int describeContents()
    {
        return 0;
    }

    public MakeBillActivity.DataHandler getParcel()
    {
        return dataHandler;
    }

    private MakeBillActivity.DataHandler readDataHandler(Parcel parcel)
    {
        MakeBillActivity.DataHandler datahandler = new MakeBillActivity.DataHandler();
        // Only uiConfig is read back, so other handler fields keep their defaults. This must
        // mirror writeDataHandler.
        datahandler.uiConfig = (ObservableField)parcel.readSerializable();
        return datahandler;
    }

    private void writeDataHandler(MakeBillActivity.DataHandler datahandler, Parcel parcel, int i)
    {
        parcel.writeSerializable(datahandler.uiConfig);
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        if (dataHandler == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeDataHandler(dataHandler, parcel, i);
        }
    }

    public static final class ParcelableCreator
        implements android.os.Parcelable.Creator
    {

        public Object createFromParcel(Parcel parcel)
        {
            return createParcelable(parcel);
        }

        public MakeBillActivity$DataHandler$$Parcelable createParcelable(Parcel parcel)
        {
            return new MakeBillActivity$DataHandler$$Parcelable(parcel);
        }

        public MakeBillActivity$DataHandler$$Parcelable[] newParcelableArray(int i)
        {
            return new MakeBillActivity$DataHandler$$Parcelable[i];
        }

        public Object[] newArray(int i)
        {
            return newParcelableArray(i);
        }
    }
}
