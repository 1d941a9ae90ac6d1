/*
 * Wraps a LoginGuideActivity.DataHandler so it can be written to and read from an Android Parcel.
 * The only field it carries is uiConfig. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection and hand off to the static write and read. Those two follow the same
 * layout: an identity int, then a present/absent marker and the serialized UIConfig. The identity
 * map turns repeat references into back-references to one instance.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implements ParcelWrapper so Parcels.unwrap can return the held handler through getParcel.
 */
public class LoginGuideActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler> {

  private com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler dataHandler;

  public LoginGuideActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Parcelable.Creator<LoginGuideActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<LoginGuideActivity$DataHandler$$Parcelable>() {
    @Override
    public LoginGuideActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh identity map per top-level read means that keys never leak between parcels.
      return new LoginGuideActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LoginGuideActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new LoginGuideActivity$DataHandler$$Parcelable[size];
    }
  };

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  /**
   * A handler that is already known writes only its key. A new one gets a key from put and then
   * writes -1 for a null uiConfig, or 1 followed by the serialized value. For example, a new
   * handler with uiConfig X writes: key, 1, X.
   */
  public static void write(com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler handler, Parcel parcel, final int flags, final IdentityCollection identityMap) {
    int identity = identityMap.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(handler));
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  /**
   * A key already present returns the existing instance, and a key that is only reserved throws.
   * Otherwise a new handler is built and its uiConfig is read with the same marker rule write
   * used.
   */
  public static com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler read(Parcel parcel, final IdentityCollection identityMap) {
    com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler handler;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler) identityMap.get(identity);
    }
    // The slot is reserved and filled before the field is read, so a reference back to this
    // instance during the read is caught.
    int reservation = identityMap.reserve();
    handler = new com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity.DataHandler();
    identityMap.put(reservation, handler);
    android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig> uiConfigField;
    // A marker of zero or more means present, and the value is wrapped in a new ObservableField.
    if ((parcel.readInt() >= 0)) {
      uiConfigField = new android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig>((com.calnenix.android.zuwojia.BaseDataHandler.UIConfig) parcel.readSerializable());
    } else {
      uiConfigField = null;
    }
    handler.uiConfig = uiConfigField;
    // The handler is also stored under the key that came from the parcel, so later back-references
    // resolve to it.
    identityMap.put(identity, handler);
    return handler;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
