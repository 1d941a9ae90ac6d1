/*
 * Lets FinancialFragment.DataHandler pass through an Android Parcel, so that DataHandler.create
 * can rebuild it with Parcels.unwrap from saved state. writeToParcel and the Parcel constructor
 * use the same layout. That layout is an int marker, -1 for null and 1 for present, followed only
 * by uiConfig as a Serializable.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FinancialFragment$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<FinancialFragment.DataHandler> {
  private FinancialFragment.DataHandler dataHandler;
  public static final Parcelable.Creator<FinancialFragment$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<FinancialFragment$DataHandler$$Parcelable>() {
    @Override
    public FinancialFragment$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new FinancialFragment$DataHandler$$Parcelable(parcel);
    }

    @Override
    public FinancialFragment$DataHandler$$Parcelable[] newArray(int size) {
      return new FinancialFragment$DataHandler$$Parcelable[size];
    }
  };

  public FinancialFragment$DataHandler$$Parcelable(Parcel parcel) {
    // Reading the marker first keeps this constructor symmetric with writeToParcel; after -1
    // nothing more was written for this handler.
    if(parcel.readInt() == -1) {
    	dataHandler = null;
    } else {
    	dataHandler = (readDataHandler(parcel));
    }
  }

  public FinancialFragment$DataHandler$$Parcelable(FinancialFragment.DataHandler dataHandler) {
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

  private FinancialFragment.DataHandler readDataHandler(Parcel parcel) {
    FinancialFragment.DataHandler handler = new FinancialFragment.DataHandler();
    // A handler rebuilt here keeps default values for every field except uiConfig.
    handler.uiConfig = (ObservableField) parcel.readSerializable();
    return handler;
  }

  private void writeDataHandler(FinancialFragment.DataHandler handler, Parcel parcel, int flags) {
    parcel.writeSerializable(handler.uiConfig);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FinancialFragment.DataHandler getParcel() {
    return dataHandler;
  }
}
