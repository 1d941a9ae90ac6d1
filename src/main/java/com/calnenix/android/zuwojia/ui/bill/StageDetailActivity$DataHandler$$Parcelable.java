/*
 * Converts a StageDetailActivity.DataHandler to and from an Android Parcel, with write and read as
 * exact mirrors. Each instance is stored as an identity id, followed by a flag of -1 or 1 and,
 * when present, the serialized UIConfig. An IdentityCollection created for each write or read lets
 * a repeated instance be encoded by its id alone and rebuilt as the same object.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StageDetailActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<StageDetailActivity.DataHandler> {

  /**
   * The handler wrapped here and returned by getParcel.
   */
  private StageDetailActivity.DataHandler dataHandler$$3;

  public StageDetailActivity$DataHandler$$Parcelable(StageDetailActivity.DataHandler dataHandler$$3) {
    this.dataHandler$$3 = dataHandler$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$6, int flags) {
    // Each top-level write starts with an empty identity map, so ids are only meaningful within
    // this parcel.
    write(dataHandler$$3, parcel$$6, flags, new IdentityCollection());
  }

  public static void write(StageDetailActivity.DataHandler dataHandler$$3, Parcel parcel$$6, int flags, IdentityCollection identityMap$$2) {
    // -1 marks an instance not yet written; otherwise only its earlier id is stored.
    int identity$$3 = identityMap$$2.getKey(dataHandler$$3);
    if (identity$$3 != -1) {
      parcel$$6.writeInt(identity$$3);
    } else {
      parcel$$6.writeInt(identityMap$$2.put(dataHandler$$3));
      // The ObservableField itself is not written, only its value, so read must wrap the value in
      // a new field.
      if (dataHandler$$3.uiConfig == null) {
        parcel$$6.writeInt(-1);
      } else {
        parcel$$6.writeInt(1);
        parcel$$6.writeSerializable(dataHandler$$3.uiConfig.get());
      }
    }
  }

  public static final Parcelable.Creator<StageDetailActivity$DataHandler$$Parcelable> CREATOR = new Creator<StageDetailActivity$DataHandler$$Parcelable>() {

    @Override
    public StageDetailActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$25) {
      // Reading also starts with an empty identity map, matching writeToParcel.
      return new StageDetailActivity$DataHandler$$Parcelable(read(parcel$$25, new IdentityCollection()));
    }

    @Override
    public StageDetailActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new StageDetailActivity$DataHandler$$Parcelable[size];
    }
  };

  public static StageDetailActivity.DataHandler read(Parcel parcel$$26, IdentityCollection identityMap$$4) {
    StageDetailActivity.DataHandler dataHandler;
    int id$$3 = parcel$$26.readInt();
    if (identityMap$$4.containsKey(id$$3)) {
      // A reserved id means its instance is still under construction, so resolving it would return
      // an unfinished object; reading throws instead.
      if (identityMap$$4.isReserved(id$$3)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (StageDetailActivity.DataHandler) identityMap$$4.get(id$$3);
    } else {
      // Registers the new object under a reserved key first, then under the id read from the
      // stream after its field is filled.
      int i$$6 = identityMap$$4.reserve();
      dataHandler = new StageDetailActivity.DataHandler();
      identityMap$$4.put(i$$6, dataHandler);
      // Consumes the flag and, only when it is not negative, the serialized UIConfig, matching
      // write's order.
      dataHandler.uiConfig = parcel$$26.readInt() < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$26.readSerializable());
      identityMap$$4.put(id$$3, dataHandler);
    }
    return dataHandler;
  }

  @Override
  public StageDetailActivity.DataHandler getParcel() {
    // Parcels.unwrap in DataHandler.create gets the restored handler from here.
    return dataHandler$$3;
  }

}
