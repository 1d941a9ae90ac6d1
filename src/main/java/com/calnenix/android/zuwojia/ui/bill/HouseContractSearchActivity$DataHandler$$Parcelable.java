/*
 * Carries a HouseContractSearchActivity.DataHandler through an Android Parcel. writeToParcel first
 * writes an int marker, -1 when no handler is wrapped and 1 when one is. When a handler is
 * present, the marker is followed by that handler's uiConfig written as a Serializable. The Parcel
 * constructor reads the marker back and, for any value other than -1, creates a new handler and
 * fills only its uiConfig. CREATOR is how the platform reaches that constructor, and getParcel
 * returns the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.bill;

public class HouseContractSearchActivity$DataHandler$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler> {

  private com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler dataHandler$$0;

  public HouseContractSearchActivity$DataHandler$$Parcelable(android.os.Parcel parcel$$0) {
    // The read order must match writeToParcel: the marker, then uiConfig only when the marker is
    // not -1.
    dataHandler$$0 = parcel$$0.readInt() == -1 ? null : readcom_calnenix_android_zuwojia_ui_bill_HouseContractSearchActivity$DataHandler(parcel$$0);
  }

  public HouseContractSearchActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler dataHandler$$1) {
    dataHandler$$0 = dataHandler$$1;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    if (dataHandler$$0 == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      writecom_calnenix_android_zuwojia_ui_bill_HouseContractSearchActivity$DataHandler(dataHandler$$0, parcel$$1, flags);
    }
  }

  private com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler readcom_calnenix_android_zuwojia_ui_bill_HouseContractSearchActivity$DataHandler(android.os.Parcel parcel$$2) {
    com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler dataHandler$$2 = new com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler();
    // uiConfig is the only field carried. Everything else on the handler comes from its
    // no-argument constructor.
    dataHandler$$2.uiConfig = (android.databinding.ObservableField)parcel$$2.readSerializable();
    return dataHandler$$2;
  }

  private void writecom_calnenix_android_zuwojia_ui_bill_HouseContractSearchActivity$DataHandler(com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler dataHandler$$3, android.os.Parcel parcel$$3, int flags$$0) {
    // Java serialization is used here, so the ObservableField and its current value must both be
    // serializable for the write to succeed.
    parcel$$3.writeSerializable(dataHandler$$3.uiConfig);
  }

  @Override
  public int describeContents() {
    // Zero, since no file descriptors are written.
    return 0;
  }

  @Override
  public com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.DataHandler getParcel() {
    return dataHandler$$0;
  }

  /**
   * The platform looks up this field by the name CREATOR to recreate the wrapper from a Parcel.
   */
  public static final android.os.Parcelable.Creator<HouseContractSearchActivity$DataHandler$$Parcelable> CREATOR = new android.os.Parcelable.Creator<HouseContractSearchActivity$DataHandler$$Parcelable>() {
    @Override
    public HouseContractSearchActivity$DataHandler$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      return new HouseContractSearchActivity$DataHandler$$Parcelable(parcel$$4);
    }

    @Override
    public HouseContractSearchActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseContractSearchActivity$DataHandler$$Parcelable[size];
    }
  };
}
