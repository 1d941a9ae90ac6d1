/*
 * Wraps a ReportActivity.DataHandler so it can be written to and rebuilt from a Parcel.
 * writeToParcel writes a presence marker, -1 for null and 1 otherwise, and then the fields. The
 * Parcel constructor reads the marker and, when it is not -1, rebuilds the handler through
 * readDataHandler. The read and write helpers must keep the same field order: an int for
 * isHouseOwner, a long for targetId, then uiConfig by Java serialization. Creator lets the
 * platform build instances from a Parcel, and getParcel returns the wrapped object.
 */
package com.calnenix.android.zuwojia.ui.meet;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ReportActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler>
{
  private com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler$$40;
  /**
   * Android unmarshals a Parcelable through this public static CREATOR field, so it must keep this
   * name.
   */
  public final static Creator CREATOR = new Creator();

  public ReportActivity$DataHandler$$Parcelable(Parcel parcel$$31)
  {
    com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandlerParcel$$0;
    // Only -1 means null; any other marker value is taken to mean a DataHandler follows.
    if ((parcel$$31.readInt()) == -1) {
      dataHandlerParcel$$0 = null;
    } else {
      dataHandlerParcel$$0 = readDataHandler(parcel$$31);
    }
    dataHandler$$40 = dataHandlerParcel$$0;
  }

  public ReportActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler$$41)
  {
    dataHandler$$40 = dataHandler$$41;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$32, int flags)
  {
    if (dataHandler$$40 == null) {
      parcel$$32.writeInt(-1);
    } else {
      parcel$$32.writeInt(0x1);
      writeDataHandler(dataHandler$$40, parcel$$32, flags);
    }
  }

  private com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler readDataHandler(Parcel parcel$$33)
  {
    com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler$$42;
    dataHandler$$42 = new com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler();
    // The boolean travels as an int, and only the value 1 reads back as true.
    dataHandler$$42.isHouseOwner = (parcel$$33.readInt()) == 1;
    dataHandler$$42.targetId = (parcel$$33.readLong());
    // readSerializable returns Object, so the cast to ObservableField is what restores the type;
    // this read must stay third to match writeDataHandler.
    dataHandler$$42.uiConfig = ((ObservableField)parcel$$33.readSerializable());
    return dataHandler$$42;
  }

  private void writeDataHandler(com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler$$43, Parcel parcel$$34, int flags)
  {
    // Write order must mirror readDataHandler exactly, or every later field is read from the wrong
    // offset.
    parcel$$34.writeInt(dataHandler$$43.isHouseOwner ? 1 : 0);
    parcel$$34.writeLong(dataHandler$$43.targetId);
    parcel$$34.writeSerializable(dataHandler$$43.uiConfig);
  }

  @Override
  public com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler getParcel()
  {
    return dataHandler$$40;
  }

  public static final class Creator
    implements Parcelable.Creator<ReportActivity$DataHandler$$Parcelable>
  {

    @Override
    public ReportActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$35)
    {
      return new ReportActivity$DataHandler$$Parcelable(parcel$$35);
    }

    @Override
    public ReportActivity$DataHandler$$Parcelable[] newArray(int size)
    {
      return new ReportActivity$DataHandler$$Parcelable[size];
    }

  }

}
