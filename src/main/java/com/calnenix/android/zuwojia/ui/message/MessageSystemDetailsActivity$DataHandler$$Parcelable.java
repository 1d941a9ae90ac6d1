/*
 * Lets MessageSystemDetailsActivity.DataHandler be stored in and rebuilt from an Android Parcel.
 * The Parcelable entry points create a new IdentityCollection per pass and call the static write
 * and read, which share one record format: an int identity key, an int presence marker, and the
 * UIConfig as a Serializable. Because keys are tracked, a handler reached more than once in a pass
 * is written in full only the first time.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageSystemDetailsActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MessageSystemDetailsActivity.DataHandler> {

  private MessageSystemDetailsActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<MessageSystemDetailsActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MessageSystemDetailsActivity$DataHandler$$Parcelable>() {
    @Override
    public MessageSystemDetailsActivity$DataHandler$$Parcelable createFromParcel(final Parcel parcel) {
      return new MessageSystemDetailsActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MessageSystemDetailsActivity$DataHandler$$Parcelable[] newArray(final int size) {
      return new MessageSystemDetailsActivity$DataHandler$$Parcelable[size];
    }
  };

  public MessageSystemDetailsActivity$DataHandler$$Parcelable(MessageSystemDetailsActivity.DataHandler handler) {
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
   * getKey returning -1 means the handler is new to this pass. It is then registered, and its
   * uiConfig is written as -1 when absent, or as 1 plus the contained value. A null handler cannot
   * be written because its field is dereferenced.
   */
  public static void write(MessageSystemDetailsActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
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
   * For a fresh key the handler is registered under a reserved key before its field is read, and
   * under the real key afterwards. Meeting a key that is still reserved means a cycle, which
   * aborts with ParcelerRuntimeException.
   */
  public static MessageSystemDetailsActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int mappedId = parcel.readInt();
    if (identityMap.containsKey(mappedId)) {
      if (identityMap.isReserved(mappedId)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MessageSystemDetailsActivity.DataHandler) identityMap.get(mappedId);
    }
    MessageSystemDetailsActivity.DataHandler handler = new MessageSystemDetailsActivity.DataHandler();
    int reservedId = identityMap.reserve();
    identityMap.put(reservedId, handler);
    ObservableField<BaseDataHandler.UIConfig> uiConfig = null;
    int presence = parcel.readInt();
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
  public MessageSystemDetailsActivity.DataHandler getParcel() {
    return dataHandler;
  }

}
