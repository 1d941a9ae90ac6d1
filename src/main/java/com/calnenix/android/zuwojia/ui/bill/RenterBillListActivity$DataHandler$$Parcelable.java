/*
 * Saves and restores a RenterBillListActivity.DataHandler through an Android Parcel so it can sit
 * in a Bundle. The write and read methods mirror each other, and their order of values must match:
 * an identity id, then a presence flag, then the serialized UIConfig. An IdentityCollection shared
 * within one pass maps instances to ids. This lets an instance met a second time be written as
 * just its id and read back as the same object.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RenterBillListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<RenterBillListActivity.DataHandler> {

  /**
   * The wrapped handler; getParcel returns it.
   */
  private RenterBillListActivity.DataHandler dataHandler$$2;

  public RenterBillListActivity$DataHandler$$Parcelable(RenterBillListActivity.DataHandler dataHandler$$2) {
    this.dataHandler$$2 = dataHandler$$2;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel carries no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags) {
    // A fresh IdentityCollection per call means back-references only resolve inside this one
    // parcel.
    write(dataHandler$$2, parcel$$3, flags, new IdentityCollection());
  }

  public static void write(RenterBillListActivity.DataHandler dataHandler$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    // The code treats -1 as "not written yet"; any other value is the id of an earlier write of
    // this same instance.
    int identity$$1 = identityMap$$1.getKey(dataHandler$$2);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      // put assigns a new id, which goes first so read can key the rebuilt instance on it.
      parcel$$3.writeInt(identityMap$$1.put(dataHandler$$2));
      // Only the content of the ObservableField is written, behind a flag of -1 for null or 1 for
      // present; read builds a new ObservableField around it.
      if (dataHandler$$2.uiConfig == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeSerializable(dataHandler$$2.uiConfig.get());
      }
    }
  }

  public static final Parcelable.Creator<RenterBillListActivity$DataHandler$$Parcelable> CREATOR = new Creator<RenterBillListActivity$DataHandler$$Parcelable>() {

    @Override
    public RenterBillListActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$22) {
      return new RenterBillListActivity$DataHandler$$Parcelable(read(parcel$$22, new IdentityCollection()));
    }

    @Override
    public RenterBillListActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new RenterBillListActivity$DataHandler$$Parcelable[size];
    }
  };

  public static RenterBillListActivity.DataHandler read(Parcel parcel$$23, IdentityCollection identityMap$$3) {
    RenterBillListActivity.DataHandler dataHandler;
    int id$$2 = parcel$$23.readInt();
    if (identityMap$$3.containsKey(id$$2)) {
      // A reserved id belongs to an instance that is still being built, so a reference back to it
      // cannot be resolved and reading stops with an exception.
      if (identityMap$$3.isReserved(id$$2)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (RenterBillListActivity.DataHandler) identityMap$$3.get(id$$2);
    } else {
      // The new instance is registered under a reserved key before its fields are read, and under
      // the stream's id once complete, so later occurrences of that id return this same object.
      int i$$4 = identityMap$$3.reserve();
      dataHandler = new RenterBillListActivity.DataHandler();
      identityMap$$3.put(i$$4, dataHandler);
      // A negative flag restores uiConfig as null; otherwise the next value must be the
      // serializable UIConfig that write stored.
      dataHandler.uiConfig = parcel$$23.readInt() < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$23.readSerializable());
      identityMap$$3.put(id$$2, dataHandler);
    }
    return dataHandler;
  }

  @Override
  public RenterBillListActivity.DataHandler getParcel() {
    // Parcels.unwrap in DataHandler.create gets the restored handler from here.
    return dataHandler$$2;
  }

}
