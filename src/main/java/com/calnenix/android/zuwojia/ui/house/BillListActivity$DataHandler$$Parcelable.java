/*
 * Lets BillListActivity.DataHandler travel inside an Android Parcel. writeToParcel writes -1 for a
 * null handler, or 1 followed by the handler's uiConfig as a Serializable. The Parcel constructor
 * reads the same marker and rebuilds the handler in that order. CREATOR lets the platform rebuild
 * wrappers from a Parcel, and getParcel hands back the wrapped handler, which is what
 * Parcels.unwrap returns.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BillListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<BillListActivity.DataHandler> {

  public static final BillListActivity$DataHandler$$Parcelable.BillDataHandlerCreator CREATOR = new BillListActivity$DataHandler$$Parcelable.BillDataHandlerCreator();
  private BillListActivity.DataHandler dataHandler;

  public BillListActivity$DataHandler$$Parcelable(Parcel parcel) {
    // A -1 marker means a null handler was written. Any other value means the handler's fields
    // follow.
    this.dataHandler = parcel.readInt() == -1?null:this.readDataHandler(parcel);
  }

  public BillListActivity$DataHandler$$Parcelable(BillListActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if(this.dataHandler == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writeDataHandler(this.dataHandler, parcel, flags);
    }
  }

  private BillListActivity.DataHandler readDataHandler(Parcel parcel) {
    // Only uiConfig is carried, so every other field of the rebuilt handler keeps the value a new
    // DataHandler starts with.
    BillListActivity.DataHandler handler = new BillListActivity.DataHandler();
    handler.uiConfig = (ObservableField)parcel.readSerializable();
    return handler;
  }

  private void writeDataHandler(BillListActivity.DataHandler handler, Parcel parcel, int flags) {
    parcel.writeSerializable(handler.uiConfig);
  }

  public int describeContents() {
    return 0;
  }

  public BillListActivity.DataHandler getParcel() {
    return this.dataHandler;
  }

  /**
   * The platform uses this to rebuild wrappers read from a Parcel and to size arrays of them.
   */
  public static final class BillDataHandlerCreator implements Creator {

    public BillListActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new BillListActivity$DataHandler$$Parcelable(parcel);
    }

    public BillListActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new BillListActivity$DataHandler$$Parcelable[size];
    }
  }
}
