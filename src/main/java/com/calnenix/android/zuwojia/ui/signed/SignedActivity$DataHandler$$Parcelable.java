/*
 * Carries a SignedActivity.DataHandler through an Android Parcel as a Parceler ParcelWrapper. It
 * writes the handler's fields in a fixed order and reads them back in that same order into a new
 * DataHandler. A leading int marks the handler itself: -1 for null, 1 otherwise. Each list is
 * written as its size, or -1 for null, followed by its elements. ParcelCreator rebuilds the
 * wrapper through the Parcel constructor, and getParcel returns the wrapped handler, which is the
 * object Parcels.unwrap hands back in DataHandler.create.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SignedActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<SignedActivity.DataHandler> {
    /**
     * The wrapped handler; may be null, in which case writeToParcel emits only the -1 marker.
     */
    private SignedActivity.DataHandler dataHandler$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public SignedActivity$DataHandler$$Parcelable(Parcel parcel){
        // Reads the marker written by writeToParcel: -1 means a null handler was written, and any
        // other value means the field stream follows.
        SignedActivity.DataHandler dataHandler$$1 = parcel.readInt() == -1 ? null : readcom_calnenix_android_zuwojia_ui_signed_SignedActivity$DataHandler(parcel);
        dataHandler$$0 = dataHandler$$1;
    }

    public SignedActivity$DataHandler$$Parcelable(SignedActivity.DataHandler dataHandler$$1){
        dataHandler$$0 = dataHandler$$1;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (dataHandler$$0 == null){
            parcel.writeInt(-1);
        }else{
            parcel.writeInt(1);
            writecom_calnenix_android_zuwojia_ui_signed_SignedActivity$DataHandler(dataHandler$$0, parcel, flags);
        }
    }

    /**
     * Every read here must match the write method one for one, since a Parcel carries no field
     * names; moving or dropping one read shifts every later value onto the wrong field.
     */
    private SignedActivity.DataHandler readcom_calnenix_android_zuwojia_ui_signed_SignedActivity$DataHandler(Parcel parcel$$1) {
        int int$$0;
        SignedActivity.DataHandler dataHandler$$3 = new SignedActivity.DataHandler();
        dataHandler$$3.tenantUser = (com.calnenix.android.zuwojia.model.UserEntity)parcel$$1.readSerializable();
        int$$0=parcel$$1.readInt();
        java.util.ArrayList<com.calnenix.android.zuwojia.model.FeeDeviceInfo> list$$0;
        // A negative count stands for a null list, so null and empty stay distinct: a list of two
        // fees comes back as count 2 then two serializables, and an empty list as 0 with no
        // elements.
        if (int$$0 < 0){
            list$$0=null;
        }else{
            list$$0=new java.util.ArrayList<com.calnenix.android.zuwojia.model.FeeDeviceInfo>();
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                com.calnenix.android.zuwojia.model.FeeDeviceInfo feeDeviceInfo$$0 = (com.calnenix.android.zuwojia.model.FeeDeviceInfo)parcel$$1.readSerializable();
                list$$0.add(feeDeviceInfo$$0);
            }
        }
        dataHandler$$3.fees = list$$0;
        // Booleans travel as ints, and only 1 reads back as true.
        dataHandler$$3.isAgreeFeeAndDevice = parcel$$1.readInt() == 1;
        int$$0=parcel$$1.readInt();
        java.util.ArrayList<com.calnenix.android.zuwojia.model.FeeDeviceInfo> list$$1;
        if (int$$0 < 0){
            list$$1=null;
        }else{
            list$$1=new java.util.ArrayList<com.calnenix.android.zuwojia.model.FeeDeviceInfo>();
            for (int int$$2 = 0; int$$2 < int$$0; int$$2++) {
                com.calnenix.android.zuwojia.model.FeeDeviceInfo feeDeviceInfo$$1 = (com.calnenix.android.zuwojia.model.FeeDeviceInfo)parcel$$1.readSerializable();
                list$$1.add(feeDeviceInfo$$1);
            }
        }
        dataHandler$$3.devices = list$$1;
        dataHandler$$3.hostUser = (com.calnenix.android.zuwojia.model.UserEntity)parcel$$1.readSerializable();
        dataHandler$$3.promiseInfo = (java.util.HashMap<String, Object>)parcel$$1.readSerializable();
        dataHandler$$3.isMutifyHouse = parcel$$1.readInt() == 1;
        dataHandler$$3.otherTerms = (String)parcel$$1.readString();
        dataHandler$$3.hostAccount = (com.calnenix.android.zuwojia.model.Account)parcel$$1.readSerializable();
        dataHandler$$3.isAgreeProtocol = parcel$$1.readInt() == 1;
        // uiConfig goes through Java serialization, so the field and its contents must be
        // Serializable for the round trip to work.
        dataHandler$$3.uiConfig = (android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig>)parcel$$1.readSerializable();
        return dataHandler$$3;
    }

    private void writecom_calnenix_android_zuwojia_ui_signed_SignedActivity$DataHandler(SignedActivity.DataHandler dataHandler$$2, Parcel parcel$$0, int flags$$0) {
        parcel$$0.writeSerializable(dataHandler$$2.tenantUser);
        // -1 marks a null list; otherwise the size goes first so the reader knows how many
        // elements to pull.
        if (dataHandler$$2.fees == null){
            parcel$$0.writeInt(-1);
        }else{
            parcel$$0.writeInt(dataHandler$$2.fees.size());
            for (com.calnenix.android.zuwojia.model.FeeDeviceInfo feeDeviceInfo$$2 : dataHandler$$2.fees) {
                parcel$$0.writeSerializable(feeDeviceInfo$$2);
            }
        }
        parcel$$0.writeInt(dataHandler$$2.isAgreeFeeAndDevice ? 1 : 0);
        if (dataHandler$$2.devices == null){
            parcel$$0.writeInt(-1);
        }else{
            parcel$$0.writeInt(dataHandler$$2.devices.size());
            for (com.calnenix.android.zuwojia.model.FeeDeviceInfo feeDeviceInfo$$3 : dataHandler$$2.devices) {
                parcel$$0.writeSerializable(feeDeviceInfo$$3);
            }
        }
        parcel$$0.writeSerializable(dataHandler$$2.hostUser);
        parcel$$0.writeSerializable(dataHandler$$2.promiseInfo);
        parcel$$0.writeInt(dataHandler$$2.isMutifyHouse ? 1 : 0);
        parcel$$0.writeString(dataHandler$$2.otherTerms);
        parcel$$0.writeSerializable(dataHandler$$2.hostAccount);
        parcel$$0.writeInt(dataHandler$$2.isAgreeProtocol ? 1 : 0);
        parcel$$0.writeSerializable(dataHandler$$2.uiConfig);
    }

    public int describeContents() {
        return 0;
    }

    public SignedActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    /**
     * The framework finds this Parcelable.Creator through the public static CREATOR field;
     * newArray only allocates an array of null slots.
     */
    public static final class ParcelCreator implements Parcelable.Creator<SignedActivity$DataHandler$$Parcelable> {
        @Override
        public SignedActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new SignedActivity$DataHandler$$Parcelable(parcel$$2);
        }

        @Override
        public SignedActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new SignedActivity$DataHandler$$Parcelable[size];
        }
    }
}
