package com.calnenix.android.zuwojia.ui.message;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LandlordMessageHouseActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<LandlordMessageHouseActivity.DataHandler> {
    private LandlordMessageHouseActivity.DataHandler dataHandler$$0;
    public static final LandlordMessageHouseActivity$DataHandler$$Parcelable.Creator CREATOR = new LandlordMessageHouseActivity$DataHandler$$Parcelable.Creator();

    public LandlordMessageHouseActivity$DataHandler$$Parcelable(Parcel parcel) {
        this.dataHandler$$0 = parcel.readInt() == -1?null:this.readcom_calnenix_android_zuwojia_ui_message_LandlordMessageHouseActivity$DataHandler(parcel);
    }

    public LandlordMessageHouseActivity$DataHandler$$Parcelable(LandlordMessageHouseActivity.DataHandler dataHandler) {
        this.dataHandler$$0 = dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writecom_calnenix_android_zuwojia_ui_message_LandlordMessageHouseActivity$DataHandler(this.dataHandler$$0, parcel, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LandlordMessageHouseActivity.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    private LandlordMessageHouseActivity.DataHandler readcom_calnenix_android_zuwojia_ui_message_LandlordMessageHouseActivity$DataHandler(Parcel parcel) {
        LandlordMessageHouseActivity.DataHandler handler = new LandlordMessageHouseActivity.DataHandler();
        handler.uiConfig = (ObservableField)parcel.readSerializable();
        return handler;
    }

    private void writecom_calnenix_android_zuwojia_ui_message_LandlordMessageHouseActivity$DataHandler(LandlordMessageHouseActivity.DataHandler handler, Parcel parcel, int flags) {
        parcel.writeSerializable(handler.uiConfig);
    }

    public static final class Creator implements android.os.Parcelable.Creator<LandlordMessageHouseActivity$DataHandler$$Parcelable> {
        public Creator() {
        }

        @Override
        public LandlordMessageHouseActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new LandlordMessageHouseActivity$DataHandler$$Parcelable(parcel);
        }

        @Override
        public LandlordMessageHouseActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new LandlordMessageHouseActivity$DataHandler$$Parcelable[size];
        }
    }
}
