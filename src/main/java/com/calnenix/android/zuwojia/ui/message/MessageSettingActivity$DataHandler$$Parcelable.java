/*
 * Converts a MessageSettingActivity.DataHandler to and from an Android Parcel so the handler can
 * travel in a Bundle. writeToParcel and CREATOR each open a new IdentityCollection and hand off to
 * the static write and read, whose layouts must match: identity key, presence marker, then the
 * serialized UIConfig. An object met twice in one pass is written once and restored as one
 * instance.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageSettingActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MessageSettingActivity.DataHandler> {

  private MessageSettingActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<MessageSettingActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MessageSettingActivity$DataHandler$$Parcelable>() {
    @Override
    public MessageSettingActivity$DataHandler$$Parcelable createFromParcel(final Parcel parcel) {
      return new MessageSettingActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MessageSettingActivity$DataHandler$$Parcelable[] newArray(final int size) {
      return new MessageSettingActivity$DataHandler$$Parcelable[size];
    }
  };

  public MessageSettingActivity$DataHandler$$Parcelable(MessageSettingActivity.DataHandler handler) {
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
   * A handler already recorded in identityMap is written as its key alone. A new one is recorded
   * by put, then followed by -1 when uiConfig is null, or by 1 and the field's current value. The
   * handler itself must not be null, since its field is read.
   */
  public static void write(MessageSettingActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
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

  public static MessageSettingActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int mappedId = parcel.readInt();
    if (identityMap.containsKey(mappedId)) {
      // A key that is still only reserved belongs to an object whose read has not finished, so
      // returning it would hand back a half-built handler.
      if (identityMap.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MessageSettingActivity.DataHandler) identityMap.get(mappedId);
    }
    MessageSettingActivity.DataHandler handler = new MessageSettingActivity.DataHandler();
    int reservedId = identityMap.reserve();
    identityMap.put(reservedId, handler);
    ObservableField<BaseDataHandler.UIConfig> uiConfig = null;
    int presence = parcel.readInt();
    if (presence < 0) {
      uiConfig = null;
    } else {
      // Any non-negative marker means write stored 1 and a Serializable follows; the value is
      // wrapped in a new ObservableField even when it is null.
      uiConfig = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
    }
    handler.uiConfig = uiConfig;
    identityMap.put(mappedId, handler);
    return handler;
  }

  @Override
  public MessageSettingActivity.DataHandler getParcel() {
    return dataHandler;
  }

}
