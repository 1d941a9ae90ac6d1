package com.calnenix.android.zuwojia.ui.message;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LandlordMessageActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<LandlordMessageActivity.DataHandler> {
    private LandlordMessageActivity.DataHandler dataHandler$$0;
    public static final LandlordMessageActivity$DataHandler$$Parcelable.Creator CREATOR = new LandlordMessageActivity$DataHandler$$Parcelable.Creator();

    public LandlordMessageActivity$DataHandler$$Parcelable(Parcel parcel) {
        this.dataHandler$$0 = parcel.readInt() == -1?null:this.readcom_calnenix_android_zuwojia_ui_message_LandlordMessageActivity$DataHandler(parcel);
    }

    public LandlordMessageActivity$DataHandler$$Parcelable(LandlordMessageActivity.DataHandler dataHandler) {
        this.dataHandler$$0 = dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(this.dataHandler$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writecom_calnenix_android_zuwojia_ui_message_LandlordMessageActivity$DataHandler(this.dataHandler$$0, parcel, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LandlordMessageActivity.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    private LandlordMessageActivity.DataHandler readcom_calnenix_android_zuwojia_ui_message_LandlordMessageActivity$DataHandler(Parcel parcel) {
        LandlordMessageActivity.DataHandler handler = new LandlordMessageActivity.DataHandler();
        handler.uiConfig = (ObservableField)parcel.readSerializable();
        return handler;
    }

    private void writecom_calnenix_android_zuwojia_ui_message_LandlordMessageActivity$DataHandler(LandlordMessageActivity.DataHandler handler, Parcel parcel, int flags) {
        parcel.writeSerializable(handler.uiConfig);
    }

    public static final class Creator implements android.os.Parcelable.Creator<LandlordMessageActivity$DataHandler$$Parcelable> {
        public Creator() {
        }

        @Override
        public LandlordMessageActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            return new LandlordMessageActivity$DataHandler$$Parcelable(parcel);
        }

        @Override
        public LandlordMessageActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new LandlordMessageActivity$DataHandler$$Parcelable[size];
        }
    }
}
