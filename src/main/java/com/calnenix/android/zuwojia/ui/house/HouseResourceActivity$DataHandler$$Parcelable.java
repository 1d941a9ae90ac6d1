/*
 * Wraps a HouseResourceActivity.DataHandler so it can travel in an Android Parcel through the
 * Parceler ParcelWrapper interface. writeToParcel writes a presence marker, -1 for null and 1
 * otherwise. For a present handler it then writes only the inherited uiConfig, using Java
 * serialization. The parcel constructor reads the marker and, unless it is -1, builds a new
 * handler and reads uiConfig back into it. CREATOR lets the framework rebuild the wrapper, and
 * getParcel returns the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

  public class HouseResourceActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseResourceActivity.DataHandler> {
  private HouseResourceActivity.DataHandler dataHandler;
  public static final DataHandlerCreator CREATOR = new DataHandlerCreator();

  public static final class DataHandlerCreator implements Parcelable.Creator<HouseResourceActivity$DataHandler$$Parcelable> {


    @Override
    public HouseResourceActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new HouseResourceActivity$DataHandler$$Parcelable(parcel);
    }

    @Override
    public HouseResourceActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseResourceActivity$DataHandler$$Parcelable[size];
    }
  }

  public HouseResourceActivity$DataHandler$$Parcelable(android.os.Parcel parcel) {
    // A marker of -1 means a null handler was written and no uiConfig follows, so nothing more is
    // read.
    dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
  }

  public HouseResourceActivity$DataHandler$$Parcelable(HouseResourceActivity.DataHandler handler) {
    dataHandler = handler;
  }

  private com.calnenix.android.zuwojia.ui.house.HouseResourceActivity.DataHandler readDataHandler(android.os.Parcel parcel)  {
    com.calnenix.android.zuwojia.ui.house.HouseResourceActivity.DataHandler handler = new com.calnenix.android.zuwojia.ui.house.HouseResourceActivity.DataHandler();
    // uiConfig is the only field carried, and it is cast back to the raw ObservableField type.
    handler.uiConfig = (ObservableField) parcel.readSerializable();
    return handler;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    if (dataHandler == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeDataHandler(dataHandler, parcel, flags);
    }
  }

  private void writeDataHandler(com.calnenix.android.zuwojia.ui.house.HouseResourceActivity.DataHandler handler, android.os.Parcel parcel, int flags)  {
    // This must stay in step with readDataHandler: any field added on one side has to be added at
    // the same position on the other.
    parcel.writeSerializable(handler.uiConfig);
  }

  @Override
  public com.calnenix.android.zuwojia.ui.house.HouseResourceActivity.DataHandler getParcel() {
    return dataHandler;
  }
}
