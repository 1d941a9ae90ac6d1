/*
 * Wraps a HouseMainActivity.DataHandler so it can travel in an Android Parcel through the Parceler
 * ParcelWrapper interface. writeToParcel writes a presence marker (-1 for null, 1 otherwise) and
 * then the handler's fields. The parcel constructor reads the marker and then the same fields, in
 * the same order. CREATOR lets the framework rebuild the wrapper from a parcel, and getParcel
 * returns the wrapped handler.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

  public class HouseMainActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseMainActivity.DataHandler> {
  private HouseMainActivity.DataHandler dataHandler;
  public static final DataHandlerCreator CREATOR = new DataHandlerCreator();

  public static final class DataHandlerCreator implements Parcelable.Creator<HouseMainActivity$DataHandler$$Parcelable> {


    @Override
    public HouseMainActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new HouseMainActivity$DataHandler$$Parcelable(parcel);
    }

    @Override
    public HouseMainActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseMainActivity$DataHandler$$Parcelable[size];
    }
  }

  public HouseMainActivity$DataHandler$$Parcelable(android.os.Parcel parcel) {
    // The leading int is the null marker written by writeToParcel: -1 means no handler was
    // written, so nothing else is read; any other value means the fields follow.
    dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
  }

  public HouseMainActivity$DataHandler$$Parcelable(HouseMainActivity.DataHandler handler) {
    dataHandler = handler;
  }

  private com.calnenix.android.zuwojia.ui.house.HouseMainActivity.DataHandler readDataHandler(android.os.Parcel parcel)  {
    com.calnenix.android.zuwojia.ui.house.HouseMainActivity.DataHandler handler = new com.calnenix.android.zuwojia.ui.house.HouseMainActivity.DataHandler();
    String tabName = parcel.readString();
    // The tab travels as its constant name, so a null tab round-trips as null and any other name
    // is turned back into the matching TabPosition constant.
    handler.mCurrentTab = tabName == null ? null : Enum.valueOf(HouseMainActivity.TabPosition.class, tabName);
    // Booleans are stored as ints, 1 for true and 0 for false, so any value other than 1 reads
    // back as false.
    handler.refreshMyHouse = parcel.readInt() == 1;
    handler.isShowMyHouse = parcel.readInt() == 1;
    // uiConfig is read back with Java serialization and cast to the raw ObservableField type.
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

  /**
   * The order here (tab name, refreshMyHouse, isShowMyHouse, uiConfig) must match readDataHandler
   * exactly, because a Parcel has no field names and is read back by position.
   */
  private void writeDataHandler(com.calnenix.android.zuwojia.ui.house.HouseMainActivity.DataHandler handler, android.os.Parcel parcel, int flags)  {
    HouseMainActivity.TabPosition currentTab = handler.mCurrentTab;
    parcel.writeString(currentTab == null ? null : currentTab.name());
    parcel.writeInt(handler.refreshMyHouse ? 1 : 0);
    parcel.writeInt(handler.isShowMyHouse ? 1 : 0);
    parcel.writeSerializable(handler.uiConfig);
  }

  @Override
  public com.calnenix.android.zuwojia.ui.house.HouseMainActivity.DataHandler getParcel() {
    return dataHandler;
  }
}
