/*
 * Wraps WebLoginActivity.DataHandler so it can travel through an Android Parcel, which is how
 * Parcels.unwrap in DataHandler.create gets it back from a saved-state Bundle. writeToParcel and
 * the Parcel constructor use the same layout. That layout is an int marker, -1 for a null handler
 * and 1 otherwise, followed by the uiConfig field as a Serializable. Only uiConfig crosses the
 * Parcel; a rebuilt handler otherwise starts from its no-argument constructor.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class WebLoginActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<WebLoginActivity.DataHandler> {
  private WebLoginActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<WebLoginActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<WebLoginActivity$DataHandler$$Parcelable>() {
    @Override
    public WebLoginActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new WebLoginActivity$DataHandler$$Parcelable(parcel);
    }

    @Override
    public WebLoginActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new WebLoginActivity$DataHandler$$Parcelable[size];
    }
  };

  public WebLoginActivity$DataHandler$$Parcelable(Parcel parcel) {
    // The marker must be read first. After -1 nothing else was written, so reading uiConfig here
    // would consume bytes that belong to the next value in the Parcel.
    if(parcel.readInt() == -1) {
    	dataHandler = null;
    } else {
    	dataHandler = (readDataHandler(parcel));
    }
  }

  public WebLoginActivity$DataHandler$$Parcelable(WebLoginActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if(dataHandler == null) {
    	parcel.writeInt(-1);
    } else {
    	parcel.writeInt(1);
    	writeDataHandler(dataHandler, parcel, flags);
    }
  }

  private WebLoginActivity.DataHandler readDataHandler(Parcel parcel) {
    WebLoginActivity.DataHandler handler = new WebLoginActivity.DataHandler();
    // Reads back whatever writeDataHandler stored, null included; the cast to ObservableField is
    // unchecked.
    handler.uiConfig = (ObservableField) parcel.readSerializable();
    return handler;
  }

  private void writeDataHandler(WebLoginActivity.DataHandler handler, Parcel parcel, int flags) {
    parcel.writeSerializable(handler.uiConfig);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public WebLoginActivity.DataHandler getParcel() {
    return dataHandler;
  }
}
