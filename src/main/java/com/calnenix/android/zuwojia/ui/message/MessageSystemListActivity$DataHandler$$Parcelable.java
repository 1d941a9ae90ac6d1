/*
 * Carries MessageSystemListActivity.DataHandler through an Android Parcel. writeToParcel and
 * CREATOR each start with an empty IdentityCollection and call write and read, which must agree on
 * the order: identity key, presence marker, serialized UIConfig. Recording each handler under a
 * key lets repeats within a pass be reduced to the key alone.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageSystemListActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MessageSystemListActivity.DataHandler> {

  private MessageSystemListActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<MessageSystemListActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MessageSystemListActivity$DataHandler$$Parcelable>() {
    @Override
    public MessageSystemListActivity$DataHandler$$Parcelable createFromParcel(final Parcel parcel) {
      return new MessageSystemListActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MessageSystemListActivity$DataHandler$$Parcelable[] newArray(final int size) {
      return new MessageSystemListActivity$DataHandler$$Parcelable[size];
    }
  };

  public MessageSystemListActivity$DataHandler$$Parcelable(MessageSystemListActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  /**
   * Only the first visit to a handler writes its content: the key from put, then -1 for a null
   * uiConfig or 1 and its value. Later visits write just the key found by getKey.
   */
  public static void write(MessageSystemListActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
    int mappedId = identityMap.getKey(handler);
    if (mappedId != -1) {
      parcel.writeInt(mappedId);
    } else {
      mappedId = identityMap.put(handler);
      parcel.writeInt(mappedId);
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  /**
   * A stored key returns the existing object unless it is reserved, meaning its read is still
   * running, which is treated as an instance loop. New handlers are reserved first, filled in,
   * then mapped to the key read from the parcel.
   */
  public static MessageSystemListActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int mappedId = parcel.readInt();
    if (identityMap.containsKey(mappedId)) {
      if (identityMap.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MessageSystemListActivity.DataHandler) identityMap.get(mappedId);
    }
    MessageSystemListActivity.DataHandler handler = new MessageSystemListActivity.DataHandler();
    int reservedId = identityMap.reserve();
    identityMap.put(reservedId, handler);
    ObservableField<BaseDataHandler.UIConfig> uiConfig = null;
    int presence = parcel.readInt();
    // Mirrors write: a negative marker restores a null field, and any other marker a new
    // ObservableField around the read value.
    if (presence < 0) {
      uiConfig = null;
    } else {
      uiConfig = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
    }
    handler.uiConfig = uiConfig;
    identityMap.put(mappedId, handler);
    return handler;
  }

  @Override
  public MessageSystemListActivity.DataHandler getParcel() {
    return dataHandler;
  }

}
