/*
 * Serializes a HouseMapInfoActivity.DataHandler into a Parcel and restores it, so the activity's
 * UI config outlives recreation. writeToParcel and the CREATOR each create a new
 * IdentityCollection and call the static write and read methods. These number each handler, so a
 * repeat instance becomes a single identity int. The written order is the identity, then -1 or 1
 * for whether uiConfig exists, then the serialized UIConfig, and read consumes them in the same
 * order.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HouseMapInfoActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<HouseMapInfoActivity.DataHandler> {

  private HouseMapInfoActivity.DataHandler dataHandler;

  public HouseMapInfoActivity$DataHandler$$Parcelable(HouseMapInfoActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  public static void write(HouseMapInfoActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this handler has not been seen during this write, so its fields follow; any other
    // value is a back-reference.
    int identity = identityMap.getKey(dataHandler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(dataHandler));
      if (dataHandler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // UIConfig has to be Serializable; a field that holds null comes back as a new
        // ObservableField holding null.
        parcel.writeSerializable(dataHandler.uiConfig.get());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public HouseMapInfoActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Parcelable.Creator<HouseMapInfoActivity$DataHandler$$Parcelable> CREATOR = new Creator<HouseMapInfoActivity$DataHandler$$Parcelable>() {
    @Override
    public HouseMapInfoActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new HouseMapInfoActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HouseMapInfoActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseMapInfoActivity$DataHandler$$Parcelable[size];
    }
  };

  public static HouseMapInfoActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved slot is an instance whose fields are still being read higher in the call chain,
      // so deserialization stops here instead.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (HouseMapInfoActivity.DataHandler) identityMap.get(identity);
      }
    } else {
      int reservation = identityMap.reserve();
      HouseMapInfoActivity.DataHandler dataHandler = new HouseMapInfoActivity.DataHandler();
      // The handler is registered before its fields are read and again under the identity from the
      // parcel, so repeat references resolve to this object.
      identityMap.put(reservation, dataHandler);
      ObservableField<BaseDataHandler.UIConfig> uiConfig = null;
      // A flag of -1 leaves uiConfig null; otherwise a fresh ObservableField wraps the
      // deserialized value.
      if (parcel.readInt() >= 0) {
        uiConfig = new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable());
      }
      dataHandler.uiConfig = uiConfig;
      identityMap.put(identity, dataHandler);
      return dataHandler;
    }
  }

}
