/*
 * Carries an EvictionTenantActivity.DataHandler through an Android Parcel by writing a presence
 * flag and then its uiConfig field as a Serializable. writeToParcel writes -1 for a null handler,
 * or 1 followed by the field. The Parcel constructor reads that flag and builds a new DataHandler
 * only when the flag is not -1. getParcel hands back the wrapped instance, and the read and write
 * helpers must keep the same field order.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class EvictionTenantActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<EvictionTenantActivity.DataHandler>
{

    public static final ParcelableCreator CREATOR = new ParcelableCreator();
    private EvictionTenantActivity.DataHandler dataHandler$$0;

    /**
     * Rebuilds the wrapper from a parcel written by writeToParcel, so it must read the flag before
     * any field data.
     */
    public EvictionTenantActivity$DataHandler$$Parcelable(Parcel parcel)
    {
        Object obj;
        // -1 marks a null handler, so nothing else was written; any other flag means the uiConfig
        // value follows.
        if (parcel.readInt() == -1)
        {
            obj = null;
        } else
        {
            obj = readcom_calnenix_android_zuwojia_ui_house_EvictionTenantActivity$DataHandler(parcel);
        }
        dataHandler$$0 = ((EvictionTenantActivity.DataHandler) (obj));
    }

    public EvictionTenantActivity$DataHandler$$Parcelable(EvictionTenantActivity.DataHandler datahandler)
    {
        dataHandler$$0 = datahandler;
    }

    @Override
    public int describeContents()
    {
        // Returning 0 declares that no file descriptors or other special contents are written.
        return 0;
    }

    @Override
    public EvictionTenantActivity.DataHandler getParcel()
    {
        return dataHandler$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        if (dataHandler$$0 == null)
        {
            // A null handler is written as the single int -1, which the Parcel constructor uses to
            // skip reading the body.
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            writecom_calnenix_android_zuwojia_ui_house_EvictionTenantActivity$DataHandler(dataHandler$$0, parcel, i);
            return;
        }
    }

    /**
     * Android calls createFromParcel to rebuild a wrapper and newArray to size arrays of wrappers.
     */
    public static final class ParcelableCreator
        implements android.os.Parcelable.Creator
    {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return newInstance(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public EvictionTenantActivity$DataHandler$$Parcelable[] createArray(int i)
        {
            return new EvictionTenantActivity$DataHandler$$Parcelable[i];
        }

        public EvictionTenantActivity$DataHandler$$Parcelable newInstance(Parcel parcel)
        {
            return new EvictionTenantActivity$DataHandler$$Parcelable(parcel);
        }

        public ParcelableCreator()
        {
        }
    }


    private EvictionTenantActivity.DataHandler readcom_calnenix_android_zuwojia_ui_house_EvictionTenantActivity$DataHandler(Parcel parcel)
    {
        EvictionTenantActivity.DataHandler datahandler = new EvictionTenantActivity.DataHandler();
        // uiConfig goes through Java serialization, so the ObservableField and the UIConfig it
        // holds must be Serializable. This read must mirror the write below.
        datahandler.uiConfig = (ObservableField)parcel.readSerializable();
        return datahandler;
    }

    private void writecom_calnenix_android_zuwojia_ui_house_EvictionTenantActivity$DataHandler(EvictionTenantActivity.DataHandler datahandler, Parcel parcel, int i)
    {
        parcel.writeSerializable(datahandler.uiConfig);
    }
}
