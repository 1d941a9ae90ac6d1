/*
 * Turns a ReportActivity.DataHandler into Parcel data and back, so the report screen's handler can
 * be saved in a Bundle. The int order written by write is exactly the order read consumes: an
 * identity, then, for a first occurrence only, a marker and the serialized UIConfig. A shared
 * IdentityCollection maps handlers to identities, so one instance is written once and restored as
 * one object.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReportActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<ReportActivity.DataHandler> {
  private ReportActivity.DataHandler dataHandler;

  public ReportActivity$DataHandler$$Parcelable(ReportActivity.DataHandler handler) {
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
   * An identity of -1 means this handler is new in this pass, so its fields follow; a known one is
   * written as its number only.
   */
  public static void write(ReportActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(handler));
      // Marker -1 stands for a null field with no value after it; marker 1 means a serialized
      // UIConfig follows.
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  @Override
  public ReportActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static final Creator<ReportActivity$DataHandler$$Parcelable> CREATOR = new Creator<ReportActivity$DataHandler$$Parcelable>() {
    public ReportActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new ReportActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public ReportActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new ReportActivity$DataHandler$$Parcelable[size];
    }
  };

  /**
   * Registering the new handler under a reserved slot before reading its fields lets references
   * back to it resolve; meeting a reserved identity again means an instance loop and throws.
   */
  public static ReportActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if(identityMap.containsKey(identity)) {
      if(identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");  else return(ReportActivity.DataHandler)identityMap.get(identity);}
    int reservation = identityMap.reserve();ReportActivity.DataHandler handler = new ReportActivity.DataHandler();
    identityMap.put(reservation, handler);
    handler.uiConfig = parcel.readInt() < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
    identityMap.put(identity, handler);
    return handler;
  }
}
