/*
 * Turns a TransferAccountsActivity.DataHandler into Parcel data and back, so the handler can be
 * stored in a Bundle and rebuilt later. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods. Those methods tag each
 * handler with an integer identity, so an instance met twice is written once and is later referred
 * to by that number. The layout is the identity, then a uiConfig flag (-1 for null, 1 otherwise),
 * then the serialized UIConfig, and read must consume these values in exactly this order.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransferAccountsActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<TransferAccountsActivity.DataHandler> {

  private TransferAccountsActivity.DataHandler dataHandler;

  public TransferAccountsActivity$DataHandler$$Parcelable(TransferAccountsActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  public static void write(TransferAccountsActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this handler has not yet been written in this pass; otherwise only its
    // identity goes out, and read resolves it from its own map.
    int identity = identityMap.getKey(dataHandler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the handler and returns its new identity, which is written ahead of the
      // fields so read sees the same number first.
      parcel.writeInt(identityMap.put(dataHandler));
      if (dataHandler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // The UIConfig must be Serializable; if the field holds null, the reader gets a new
        // ObservableField wrapping null.
        parcel.writeSerializable(dataHandler.uiConfig.get());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public TransferAccountsActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Parcelable.Creator<TransferAccountsActivity$DataHandler$$Parcelable> CREATOR = new Creator<TransferAccountsActivity$DataHandler$$Parcelable>() {
    @Override
    public TransferAccountsActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new TransferAccountsActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TransferAccountsActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new TransferAccountsActivity$DataHandler$$Parcelable[size];
    }
  };

  public static TransferAccountsActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved identity belongs to an object still being built further up the read, so handing
      // it out would return a half-filled instance.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (TransferAccountsActivity.DataHandler) identityMap.get(identity);
      }
    } else {
      int reservation = identityMap.reserve();
      TransferAccountsActivity.DataHandler dataHandler = new TransferAccountsActivity.DataHandler();
      // The instance is registered before its fields are read and again under the parcel's
      // identity, so later back-references to that number return this same object.
      identityMap.put(reservation, dataHandler);
      ObservableField<BaseDataHandler.UIConfig> uiConfig = null;
      // Flag -1 restores uiConfig as null; the flag 1 means a serialized UIConfig follows, which
      // is wrapped in a new ObservableField rather than the original one.
      if (parcel.readInt() >= 0) {
        uiConfig = new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable());
      }
      dataHandler.uiConfig = uiConfig;
      identityMap.put(identity, dataHandler);
      return dataHandler;
    }
  }

}
