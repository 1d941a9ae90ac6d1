/*
 * Packs DistrictPickerActivity.DataHandler into an Android Parcel and back. writeDataHandler
 * writes the fields in a fixed order: leftIndex, selectTownDistrict, the data list, the
 * selectableHall list, selectDistrict, rightIndex, then uiConfig. readDataHandler must read them
 * in exactly that order, since a Parcel holds no field names. Each list is written as its size
 * followed by its elements, with -1 standing for a null list. The whole handler is likewise
 * preceded by -1 when null or by 1 otherwise.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.model.District;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class DistrictPickerActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<DistrictPickerActivity.DataHandler> {

  public static final DistrictPickerActivity$DataHandler$$Parcelable.DistrictDataHandlerCreator CREATOR = new DistrictPickerActivity$DataHandler$$Parcelable.DistrictDataHandlerCreator();
  private DistrictPickerActivity.DataHandler dataHandler;

  public DistrictPickerActivity$DataHandler$$Parcelable(Parcel parcel) {
    // A -1 marker means a null handler was written. Any other value means the fields follow.
    this.dataHandler = parcel.readInt() == -1?null:this.readDataHandler(parcel);
  }

  public DistrictPickerActivity$DataHandler$$Parcelable(DistrictPickerActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if(this.dataHandler == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      this.writeDataHandler(this.dataHandler, parcel, flags);
    }
  }

  private DistrictPickerActivity.DataHandler readDataHandler(Parcel parcel) {
    // Fields are read in the exact order writeDataHandler wrote them. Moving one read shifts every
    // later value.
    DistrictPickerActivity.DataHandler handler = new DistrictPickerActivity.DataHandler();
    handler.leftIndex = parcel.readInt();
    handler.selectTownDistrict = (ObservableField)parcel.readSerializable();
    // -1 gives a null list and 0 an empty one. A value of 3, for example, reads three District
    // objects as Serializables.
    int dataSize = parcel.readInt();
    Object data;
    if(dataSize < 0) {
      data = null;
    } else {
      data = new ArrayList();

      for(int i = 0; i < dataSize; ++i) {
        Object item = (District)parcel.readSerializable();
        ((Collection)data).add(item);
      }
    }

    handler.data = (ArrayList)data;
    // Uses the same size scheme as data, but the elements are plain strings.
    int hallSize = parcel.readInt();
    Object selectableHall;
    if(hallSize < 0) {
      selectableHall = null;
    } else {
      selectableHall = new ArrayList();

      for(int i = 0; i < hallSize; ++i) {
        Object hall = parcel.readString();
        ((Collection)selectableHall).add(hall);
      }
    }

    handler.selectableHall = (ArrayList)selectableHall;
    // The fields after the two lists follow the write order: selectDistrict, rightIndex, uiConfig.
    handler.selectDistrict = (ObservableField)parcel.readSerializable();
    handler.rightIndex = parcel.readInt();
    handler.uiConfig = (ObservableField)parcel.readSerializable();
    return handler;
  }

  private void writeDataHandler(DistrictPickerActivity.DataHandler handler, Parcel parcel, int flags) {
    parcel.writeInt(handler.leftIndex);
    parcel.writeSerializable(handler.selectTownDistrict);
    // Writing -1 rather than 0 keeps a null list apart from an empty one, so the reader can
    // restore either.
    if(handler.data == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(handler.data.size());
      Iterator dataIterator = handler.data.iterator();

      while(dataIterator.hasNext()) {
        // Each element is written as a Serializable, matching readSerializable on the reading
        // side.
        District district = (District)dataIterator.next();
        parcel.writeSerializable(district);
      }
    }

    if(handler.selectableHall == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(handler.selectableHall.size());
      Iterator hallIterator = handler.selectableHall.iterator();

      while(hallIterator.hasNext()) {
        String hall = (String)hallIterator.next();
        parcel.writeString(hall);
      }
    }

    // The last three fields must stay in this order to match readDataHandler.
    parcel.writeSerializable(handler.selectDistrict);
    parcel.writeInt(handler.rightIndex);
    parcel.writeSerializable(handler.uiConfig);
  }

  public int describeContents() {
    return 0;
  }

  public DistrictPickerActivity.DataHandler getParcel() {
    return this.dataHandler;
  }

  /**
   * The platform uses this to rebuild wrappers read from a Parcel and to size arrays of them.
   */
  public static final class DistrictDataHandlerCreator implements Creator {

    public DistrictPickerActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new DistrictPickerActivity$DataHandler$$Parcelable(parcel);
    }

    public DistrictPickerActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new DistrictPickerActivity$DataHandler$$Parcelable[size];
    }
  }
}
