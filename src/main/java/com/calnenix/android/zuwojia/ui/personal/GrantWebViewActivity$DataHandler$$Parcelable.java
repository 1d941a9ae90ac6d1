/*
 * Lets a GrantWebViewActivity.DataHandler travel through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read. Those
 * two must agree on field order: an identity id, then a presence int for uiConfig, then the
 * serialized UIConfig. An instance seen again in the same pass is sent as its id alone and rebuilt
 * as the same object.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GrantWebViewActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler>
{

  private com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler dataHandler$$0;
  public static final Parcelable.Creator<GrantWebViewActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<GrantWebViewActivity$DataHandler$$Parcelable>() {


    @Override
    public GrantWebViewActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$71) {
      return new GrantWebViewActivity$DataHandler$$Parcelable(GrantWebViewActivity$DataHandler$$Parcelable.read(parcel$$71, new  IdentityCollection()));
    }

    @Override
    public GrantWebViewActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new GrantWebViewActivity$DataHandler$$Parcelable[size];
    }

  }
  ;
   public GrantWebViewActivity$DataHandler$$Parcelable(com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler dataHandler$$4) {
    dataHandler$$0 = dataHandler$$4;
  }

  @Override
  public void writeToParcel(Parcel parcel$$72, int flags) {
    write(dataHandler$$0, parcel$$72, flags, new  IdentityCollection());
  }

  public static void write(com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler dataHandler$$5, Parcel parcel$$73, int flags$$35, IdentityCollection identityMap$$27) {
    // getKey gives -1 for an instance not yet written; otherwise only its earlier id goes out, and
    // read maps that id back to the instance it already built.
    int identity$$27 = identityMap$$27.getKey(dataHandler$$5);
    if (identity$$27 != -1) {
      parcel$$73.writeInt(identity$$27);
    } else {
      parcel$$73.writeInt(identityMap$$27.put(dataHandler$$5));
      // Presence marker: 1 followed by the serializable UIConfig, or -1 when the ObservableField
      // itself is null; read tests the marker with < 0, so the two values must stay on opposite
      // sides of zero.
      if (dataHandler$$5.uiConfig != null) {
        parcel$$73.writeInt(1);
        parcel$$73.writeSerializable(dataHandler$$5.uiConfig.get());
      } else {
        parcel$$73.writeInt(-1);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler getParcel() {
    return dataHandler$$0;
  }

  public static com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler read(Parcel parcel$$74, IdentityCollection identityMap$$28) {
    com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler dataHandler$$7;
    int id$$28 = parcel$$74.readInt();
    int key$$38 = id$$28;
    // A known id is either reserved, meaning that instance is still being built and this is a
    // loop, or complete, in which case it is a back reference to reuse.
    if (identityMap$$28.containsKey(key$$38)) {
      if (identityMap$$28.isReserved(key$$38)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        dataHandler$$7 = ((com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler) identityMap$$28.get(key$$38));
      }
    } else {
      // Register the new instance under a reserved key before reading fields, then under the id
      // taken from the parcel, so later back references carrying that id resolve to this object.
      int key$$39 = identityMap$$28.reserve();
      dataHandler$$7 = new com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity.DataHandler();
      identityMap$$28.put(key$$39, dataHandler$$7);
      // Only the UIConfig value is parcelled, so it is rewrapped here in a new ObservableField.
      dataHandler$$7.uiConfig = (parcel$$74.readInt() < 0?null:new ObservableField<BaseDataHandler.UIConfig>(((com.calnenix.android.zuwojia.BaseDataHandler.UIConfig) parcel$$74.readSerializable())));
      identityMap$$28.put(id$$28, dataHandler$$7);
    }
    return dataHandler$$7;
  }

}
