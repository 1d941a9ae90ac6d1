/*
 * Wraps a HouseManageFragment.DataHandler so it can be written to an Android Parcel and rebuilt
 * from one. Parceler's IdentityCollection lets each instance be written once and later referred to
 * by an integer key. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and delegate to write and read. Because of this, read must consume the exact
 * order that write produces: the identity key, three Parcelable fields, then a uiConfig presence
 * flag followed by the serialized UIConfig.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class HouseManageFragment$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<HouseManageFragment.DataHandler>
{

  /**
   * Handler handed to the constructor; getParcel returns it unchanged.
   */
  private HouseManageFragment.DataHandler dataHandler$$0;

  public HouseManageFragment$DataHandler$$Parcelable(HouseManageFragment.DataHandler paramDataHandler$$0)
  {
    this.dataHandler$$0 = paramDataHandler$$0;
  }

  public static final Parcelable.Creator<HouseManageFragment$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<HouseManageFragment$DataHandler$$Parcelable>()
  {

    @Override
    public HouseManageFragment$DataHandler$$Parcelable createFromParcel(Parcel parcel$$42)
    {
      // A new IdentityCollection per call means identity keys are only meaningful within this one
      // read pass.
      return new HouseManageFragment$DataHandler$$Parcelable(read(parcel$$42, new IdentityCollection()));
    }

    @Override
    public HouseManageFragment$DataHandler$$Parcelable[] newArray(int size)
    {
      return new HouseManageFragment$DataHandler$$Parcelable[size];
    }

  }
;

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$43, int flags)
  {
    write(dataHandler$$0, parcel$$43, flags, new IdentityCollection());
  }

  public static void write(HouseManageFragment.DataHandler dataHandler$$2, Parcel parcel$$44, int flags, IdentityCollection identityMap$$20)
  {
    // getKey yields -1 for an instance not yet written in this pass, so a repeated reference costs
    // only one int.
    int identity$$21 = identityMap$$20.getKey(dataHandler$$2);
    if (identity$$21 != -1)
    {
      parcel$$44.writeInt(identity$$21);
    }
    else
    {
      // The new key is written before the fields so read can register the instance before filling
      // it.
      parcel$$44.writeInt(identityMap$$20.put(dataHandler$$2));
      parcel$$44.writeParcelable(dataHandler$$2.signingStatus, flags);
      parcel$$44.writeParcelable(dataHandler$$2.bZuState, flags);
      parcel$$44.writeParcelable(dataHandler$$2.orderUnreadPoint, flags);
      // A -1 flag marks a null uiConfig, and read treats any negative flag as null. Only the held
      // UIConfig value is serialized, not the ObservableField itself.
      if (dataHandler$$2.uiConfig == null)
      {
        parcel$$44.writeInt(-1);
      }
      else
      {
        parcel$$44.writeInt(1);
        parcel$$44.writeSerializable(dataHandler$$2.uiConfig.get());
      }
    }
  }

  public static HouseManageFragment.DataHandler read(Parcel parcel$$45, IdentityCollection identityMap$$21)
  {
    int identity$$22 = parcel$$45.readInt();
    if (identityMap$$21.containsKey(identity$$22))
    {
      // A key that is reserved but not yet filled means the instance is still being built, so
      // following it would loop.
      if (identityMap$$21.isReserved(identity$$22))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (HouseManageFragment.DataHandler) identityMap$$21.get(identity$$22);
    }
    // The slot is reserved and filled with the empty handler before the fields are read, so nested
    // back-references resolve to this same object.
    int key$$21 = identityMap$$21.reserve();

    HouseManageFragment.DataHandler dataHandler$$3 = new HouseManageFragment.DataHandler();
    identityMap$$21.put(key$$21, dataHandler$$3);
    // The wrapper's class loader is used to resolve the Parcelable classes of these fields.
    dataHandler$$3.signingStatus = parcel$$45.readParcelable(HouseManageFragment$DataHandler$$Parcelable.class.getClassLoader());
    dataHandler$$3.bZuState = parcel$$45.readParcelable(HouseManageFragment$DataHandler$$Parcelable.class.getClassLoader());
    dataHandler$$3.orderUnreadPoint = parcel$$45.readParcelable(HouseManageFragment$DataHandler$$Parcelable.class.getClassLoader());
    int int$$7 = parcel$$45.readInt();
    // The value is rewrapped in a new ObservableField, so no listeners from the written side carry
    // over.
    dataHandler$$3.uiConfig = (int$$7 < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$45.readSerializable()));

    // Also storing the instance under the key read from the parcel makes later references to that
    // key in this pass return it.
    identityMap$$21.put(identity$$22, dataHandler$$3);
    return dataHandler$$3;
  }

  @Override
  public HouseManageFragment.DataHandler getParcel()
  {
    return dataHandler$$0;
  }
}
