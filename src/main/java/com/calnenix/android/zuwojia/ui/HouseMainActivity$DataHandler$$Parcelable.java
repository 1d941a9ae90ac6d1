/*
 * Moves a HouseMainActivity.DataHandler in and out of an Android Parcel. writeToParcel and
 * createFromParcel each start a new IdentityCollection and hand off to the static write and read
 * methods. write puts an integer handle first. Only the first time an instance is seen does it
 * follow with currentTab and then the uiConfig presence flag and value. read consumes the values
 * in exactly that order, so the two methods must change together. A handle that repeats resolves
 * to the instance already built.
 */
package com.calnenix.android.zuwojia.ui;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HouseMainActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<HouseMainActivity.DataHandler> {

  private HouseMainActivity.DataHandler dataHandler$$3;

  public static final Parcelable.Creator<HouseMainActivity$DataHandler$$Parcelable> CREATOR
      = new Creator<HouseMainActivity$DataHandler$$Parcelable>() {
    @Override
    public HouseMainActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new HouseMainActivity$DataHandler$$Parcelable(HouseMainActivity$DataHandler$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public HouseMainActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new HouseMainActivity$DataHandler$$Parcelable[size];
    }
  };

  public HouseMainActivity$DataHandler$$Parcelable(HouseMainActivity.DataHandler dataHandler$$2) {
    dataHandler$$3 = dataHandler$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    IdentityCollection identityMap$$1 = new IdentityCollection();
    HouseMainActivity$DataHandler$$Parcelable.write(dataHandler$$3, parcel$$1, flags, identityMap$$1);
  }

  public static HouseMainActivity.DataHandler read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    HouseMainActivity.DataHandler dataHandler$$0;
    // The handle is always the first int, matching the first writeInt in write.
    int handle$$1 = parcel$$2.readInt();
    if (identityMap$$2.containsKey(handle$$1)) {
      // A handle that is reserved but not yet filled means this instance is still being built
      // further up the call chain, so reading cannot go on.
      if (identityMap$$2.isReserved(handle$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      dataHandler$$0 = (HouseMainActivity.DataHandler) identityMap$$2.get(handle$$1);
    } else {
      // The handle is reserved before construction so that any nested read of the same handle is
      // detected as a loop instead of recursing.
      int assignedHandle$$1 = identityMap$$2.reserve();
      dataHandler$$0 = new HouseMainActivity.DataHandler();
      identityMap$$2.put(assignedHandle$$1, dataHandler$$0);

      // model class field
      dataHandler$$0.currentTab = parcel$$2.readInt();
      // model class field
      int serializable$$0 = parcel$$2.readInt();
      // write stores -1 for a null uiConfig and 1 otherwise, followed by the Serializable
      // UIConfig, so a negative flag restores null and any other value wraps the read value in a
      // new ObservableField.
      ObservableField<BaseDataHandler.UIConfig> v$$0 = serializable$$0 < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$2.readSerializable());
      dataHandler$$0.uiConfig = v$$0;
      // The instance is also registered under the handle read from the parcel, so later
      // occurrences of that handle return this same object.
      identityMap$$2.put(handle$$1, dataHandler$$0);
    }
    return dataHandler$$0;
  }

  public static void write(HouseMainActivity.DataHandler dataHandler$$1, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$4) {
    // getKey gives -1 for an instance not yet written; an instance already written is emitted as
    // its handle alone.
    int size$$0 = identityMap$$4.getKey(dataHandler$$1);
    if (size$$0 != -1) {
      parcel$$4.writeInt(size$$0);
    } else {
      // put assigns and returns a new handle, which is written before the fields so that read can
      // reserve it first.
      parcel$$4.writeInt(identityMap$$4.put(dataHandler$$1));

      // model class field
      parcel$$4.writeInt(dataHandler$$1.currentTab);
      // model class field
      if (dataHandler$$1.uiConfig == null) {
        parcel$$4.writeInt(-1);
      } else {
        parcel$$4.writeInt(1);
        // Only the UIConfig held inside the ObservableField is written, not the wrapper itself.
        parcel$$4.writeSerializable(dataHandler$$1.uiConfig.get());
      }
    }
  }

  @Override
  public HouseMainActivity.DataHandler getParcel() {
    return dataHandler$$3;
  }
}
