/*
 * Carries a HouseContractManageActivity.DataHandler across an Android Parcel. Writing puts an int
 * marker first: -1 for a null handler, 1 otherwise. When the handler is present, the marker is
 * followed by the handler's uiConfig as a Serializable. The Parcel constructor reads the marker
 * and, unless it is -1, builds a new handler that holds only that uiConfig. CREATOR lets the
 * platform call that constructor when unparcelling, and getParcel hands back the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.bill;

public class HouseContractManageActivity$DataHandler$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler> {

  private com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler dataHandler$$0;

  public HouseContractManageActivity$DataHandler$$Parcelable(android.os.Parcel parcel$$0) {
    // Reads must follow the same order as writeToParcel: the marker, then uiConfig only when the
    // marker is not -1.
    dataHandler$$0 = parcel$$0.readInt() == -1 ? null : readcom_calnenix_android_zuwojia_ui_bill_HouseContractManageActivity$DataHandler(parcel$$0);
  }

  public HouseContractManageActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler dataHandler$$1) {
    dataHandler$$0 = dataHandler$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    if (dataHandler$$0 == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      writecom_calnenix_android_zuwojia_ui_bill_HouseContractManageActivity$DataHandler(dataHandler$$0, parcel$$1, flags);
    }
  }

  private com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler readcom_calnenix_android_zuwojia_ui_bill_HouseContractManageActivity$DataHandler(android.os.Parcel parcel$$2) {
    com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler dataHandler$$2 = new com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler();
    // Only uiConfig is restored. Any other state of the handler is whatever its no-argument
    // constructor sets.
    dataHandler$$2.uiConfig = (android.databinding.ObservableField)parcel$$2.readSerializable();
    return dataHandler$$2;
  }

  private void writecom_calnenix_android_zuwojia_ui_bill_HouseContractManageActivity$DataHandler(com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler dataHandler$$3, android.os.Parcel parcel$$3, int flags$$0) {
    // writeSerializable uses Java serialization, so both the ObservableField and the value it
    // holds must be serializable for the write to succeed.
    parcel$$3.writeSerializable(dataHandler$$3.uiConfig);
  }

  @Override
  public int describeContents() {
    // Zero, because the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity.DataHandler getParcel() {
    return dataHandler$$0;
  }

  /**
   * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
   * Parcel.
   */
  public static final android.os.Parcelable.Creator<HouseContractManageActivity$DataHandler$$Parcelable> CREATOR = new android.os.Parcelable.Creator<HouseContractManageActivity$DataHandler$$Parcelable>() {
    @Override
    public HouseContractManageActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new HouseContractManageActivity$DataHandler$$Parcelable(parcel$$4);
    }

    @Override
    public HouseContractManageActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseContractManageActivity$DataHandler$$Parcelable[size];
    }
  };
}
