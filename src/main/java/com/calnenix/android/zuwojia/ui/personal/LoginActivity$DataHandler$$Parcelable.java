/*
 * Wraps a LoginActivity.DataHandler so it can travel inside an Android Parcel, such as a
 * saved-state Bundle. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read. These write and read the same
 * sequence in the same order: an identity int, then a present/absent marker and value for
 * password, phone and uiConfig. The identity map lets an instance that was already written be sent
 * as its key alone, so read hands back the same object.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implements ParcelWrapper so that Parcels.unwrap can return the held DataHandler through
 * getParcel.
 */
public class LoginActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler> {

  /**
   * The wrapped instance. On the write side it is the instance passed in; on the read side it is
   * the one rebuilt by read.
   */
  private com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler dataHandler;

  public LoginActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Parcelable.Creator<LoginActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<LoginActivity$DataHandler$$Parcelable>() {
    @Override
    public LoginActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts with an empty identity map, so keys from an earlier parcel
      // never resolve here.
      return new LoginActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public LoginActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new LoginActivity$DataHandler$$Parcelable[size];
    }
  };

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  /**
   * If the handler is already in identityMap, only its key is written, as a back-reference.
   * Otherwise put assigns a new key, which is written first, followed by each field. A null field
   * writes -1; a present field writes 1 and then its value. For example, password "a", phone null
   * and uiConfig X write: key, 1, "a", -1, 1, X.
   */
  public static void write(com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler handler, Parcel parcel, final int flags, final IdentityCollection identityMap) {
    int identity = identityMap.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(handler));
      if (handler.password == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeString(handler.password.get());
      }
      if (handler.phone == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeString(handler.phone.get());
      }
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // writeSerializable takes a Serializable, so UIConfig must implement Serializable; read
        // casts the result back to UIConfig.
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  /**
   * Reads the identity key first. A key already in the map returns the existing instance. A key
   * that is still only reserved throws, because the instance is still being built. Otherwise a new
   * handler is built and its fields are read in write's order.
   */
  public static com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler read(Parcel parcel, final IdentityCollection identityMap) {
    com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler handler;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler) identityMap.get(identity);
    }
    // The slot is reserved and filled before any field is read, so a nested reference to this
    // instance during the reads can be detected.
    int reservation = identityMap.reserve();
    handler = new com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler();
    identityMap.put(reservation, handler);
    android.databinding.ObservableField<java.lang.String> passwordField;
    // Any marker of zero or more counts as present. Each value is wrapped in a new
    // ObservableField, so listeners on the old field objects are not carried over.
    if ((parcel.readInt() >= 0)) {
      passwordField = new android.databinding.ObservableField<java.lang.String>(parcel.readString());
    } else {
      passwordField = null;
    }
    handler.password = passwordField;
    android.databinding.ObservableField<java.lang.String> phoneField;
    if ((parcel.readInt() >= 0)) {
      phoneField = new android.databinding.ObservableField<java.lang.String>(parcel.readString());
    } else {
      phoneField = null;
    }
    handler.phone = phoneField;
    android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig> uiConfigField;
    if ((parcel.readInt() >= 0)) {
      uiConfigField = new android.databinding.ObservableField<com.calnenix.android.zuwojia.BaseDataHandler.UIConfig>((com.calnenix.android.zuwojia.BaseDataHandler.UIConfig) parcel.readSerializable());
    } else {
      uiConfigField = null;
    }
    handler.uiConfig = uiConfigField;
    // The handler is also registered under the key that came from the parcel, so later
    // back-references to that key resolve to it.
    identityMap.put(identity, handler);
    return handler;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
