/*
 * Flattens a MeetMessageActivity.DataHandler into an Android Parcel and rebuilds it from one, so
 * the handler can sit in a Bundle. write and read must stay in lockstep: each first handles an
 * identity int, then, for a handler not yet seen, a presence marker and the serialized UIConfig.
 * The IdentityCollection carried through both calls lets a handler already met in the same pass be
 * written, or returned, as just its identity number.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetMessageActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MeetMessageActivity.DataHandler> {
  private MeetMessageActivity.DataHandler dataHandler;

  public MeetMessageActivity$DataHandler$$Parcelable(MeetMessageActivity.DataHandler handler) {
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
   * getKey gives -1 for a handler not yet in the map; only then are fields written, so a repeated
   * reference costs one int.
   */
  public static void write(MeetMessageActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(handler));
      // A null field is written as marker -1 alone; otherwise marker 1 precedes the value, and
      // read tests the marker with "< 0".
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  @Override
  public MeetMessageActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Creator<MeetMessageActivity$DataHandler$$Parcelable> CREATOR = new Creator<MeetMessageActivity$DataHandler$$Parcelable>() {
    public MeetMessageActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new MeetMessageActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public MeetMessageActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new MeetMessageActivity$DataHandler$$Parcelable[size];
    }
  };

  /**
   * The slot is reserved and filled before any field is read, so a nested reference back to this
   * handler resolves to it; an identity still marked reserved means a loop and stops
   * deserialization.
   */
  public static MeetMessageActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if(identityMap.containsKey(identity)) {
      if(identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");  else return(MeetMessageActivity.DataHandler)identityMap.get(identity);}
    int reservation = identityMap.reserve();MeetMessageActivity.DataHandler handler = new MeetMessageActivity.DataHandler();
    identityMap.put(reservation, handler);
    handler.uiConfig = parcel.readInt() < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
    identityMap.put(identity, handler);
    return handler;
  }
}
