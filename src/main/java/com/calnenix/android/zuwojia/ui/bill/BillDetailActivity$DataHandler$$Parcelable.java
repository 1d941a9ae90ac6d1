/*
 * Converts a BillDetailActivity.DataHandler to and from an Android Parcel so it can be stored in a
 * Bundle. The wrapper holds one DataHandler. writeToParcel passes it to write with a fresh
 * IdentityCollection, and CREATOR passes a fresh one to read and wraps the result. An instance
 * already seen in the same pass is stored as just its integer key. The only field carried is
 * uiConfig, so read must consume ints and the Serializable in exactly the order write produced
 * them.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillDetailActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<BillDetailActivity.DataHandler> {

  private BillDetailActivity.DataHandler dataHandler$$0;

  public BillDetailActivity$DataHandler$$Parcelable(BillDetailActivity.DataHandler dataHandler$$2) {
    dataHandler$$0 = dataHandler$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(BillDetailActivity.DataHandler dataHandler$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // A key of -1 means the instance is not in this map yet. A known instance writes only its key
    // and skips its fields, and read then resolves it from its own map.
    int identity$$0 = identityMap$$0.getKey(dataHandler$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(dataHandler$$1));
      // The int -1 marks a null uiConfig and 1 means a value follows. Only the ObservableField's
      // current UIConfig is written, not the field object itself.
      if (dataHandler$$1.uiConfig == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeSerializable(dataHandler$$1.uiConfig.get());
      }
    }
  }

  public static final Parcelable.Creator<BillDetailActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<BillDetailActivity$DataHandler$$Parcelable>() {

  @Override
  public BillDetailActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$2) {
    return new BillDetailActivity$DataHandler$$Parcelable(read(parcel$$2, new IdentityCollection()));
  }

  @Override
  public BillDetailActivity$DataHandler$$Parcelable[] newArray(int i) {
    return new BillDetailActivity$DataHandler$$Parcelable[i];
  }

  };

  public static BillDetailActivity.DataHandler read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key that is reserved but not yet filled belongs to an instance still being built further
      // up, so it cannot be returned.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BillDetailActivity.DataHandler) identityMap$$1.get(identity$$1);
    } else {
      // The new instance is put under a reserved key before its fields are read. It is put again
      // under the key taken from the parcel, so later references to that key return this object.
      int dataHandler_id$$0 = identityMap$$1.reserve();
      BillDetailActivity.DataHandler dataHandler$$3 = new BillDetailActivity.DataHandler();
      identityMap$$1.put(dataHandler_id$$0, dataHandler$$3);
      // A negative marker gives null. Otherwise the deserialized UIConfig is wrapped in a new
      // ObservableField, matching write's int-then-Serializable layout.
      dataHandler$$3.uiConfig = parcel$$3.readInt() < 0
        ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$3.readSerializable());
      identityMap$$1.put(identity$$1, dataHandler$$3);
      return dataHandler$$3;
    }
  }

  @Override
  public BillDetailActivity.DataHandler getParcel() {
    return dataHandler$$0;
  }

}
