/*
 * Carries a LandlordBillDetailActivity.DataHandler through an Android Parcel, in the wrapper form
 * that the Parceler library's Parcels.unwrap reads back. writeToParcel first writes a presence
 * marker: -1 for a null handler, 1 otherwise. After the marker it writes the handler's uiConfig as
 * a Serializable. The Parcel constructor reads the marker and, unless it is -1, builds a fresh
 * handler from that one field. CREATOR is the hook Android calls to run that constructor, so the
 * write and read sequences must stay in step.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LandlordBillDetailActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<LandlordBillDetailActivity.DataHandler>
{

    /**
     * Android looks this field up by name when it recreates the wrapper from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();
    private LandlordBillDetailActivity.DataHandler dataHandler;

    public LandlordBillDetailActivity$DataHandler$$Parcelable(Parcel parcel)
    {
        LandlordBillDetailActivity.DataHandler datahandler = null;
        // A marker of -1 means a null handler was written and nothing follows; any other value
        // means the uiConfig follows.
        if (parcel.readInt() != -1)
            datahandler = readDataHandler(parcel);
        dataHandler = datahandler;
    }

    public LandlordBillDetailActivity$DataHandler$$Parcelable(LandlordBillDetailActivity.DataHandler datahandler)
    {
        dataHandler = datahandler;
    }

    public int describeContents()
    {
        return 0;
    }

    public LandlordBillDetailActivity.DataHandler getParcel()
    {
        return dataHandler;
    }

    private LandlordBillDetailActivity.DataHandler readDataHandler(Parcel parcel)
    {
        LandlordBillDetailActivity.DataHandler datahandler = new LandlordBillDetailActivity.DataHandler();
        // Only uiConfig is restored, so any other handler state keeps its constructor default.
        // This read must mirror the single writeSerializable in writeDataHandler.
        datahandler.uiConfig = (ObservableField)parcel.readSerializable();
        return datahandler;
    }

    private void writeDataHandler(LandlordBillDetailActivity.DataHandler datahandler, Parcel parcel, int i)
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
            // The marker is written before the payload because the constructor reads it first to
            // decide whether a payload exists.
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

        public LandlordBillDetailActivity$DataHandler$$Parcelable createParcelable(Parcel parcel)
        {
            return new LandlordBillDetailActivity$DataHandler$$Parcelable(parcel);
        }

        public LandlordBillDetailActivity$DataHandler$$Parcelable[] newParcelableArray(int i)
        {
            return new LandlordBillDetailActivity$DataHandler$$Parcelable[i];
        }

        public Object[] newArray(int i)
        {
            return newParcelableArray(i);
        }
    }
}
