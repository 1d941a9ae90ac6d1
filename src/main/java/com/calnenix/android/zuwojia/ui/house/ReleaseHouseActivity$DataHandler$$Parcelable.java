/*
 * Converts a ReleaseHouseActivity.DataHandler to an Android Parcel and back, so Parceler can keep
 * the release form state in a Bundle. When saving, the wrapper holds a handler, and writeToParcel
 * writes a presence flag before writeDataHandler writes every field. When restoring, CREATOR calls
 * the Parcel constructor, which checks the flag and lets readDataHandler build a fresh handler.
 * Reading and writing match by position only, because both walk the fields in the same fixed
 * order. Any field added, removed or moved in one method must change the same way in the other, or
 * every later value is read from the wrong slot.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.model.e.HouseResourceType;

import java.util.ArrayList;
import java.util.Hashtable;

import org.parceler.ParcelWrapper;

public class ReleaseHouseActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<ReleaseHouseActivity.DataHandler>
{
  /**
   * Android finds the factory through a public static field named CREATOR; without it the Parcel
   * could not be turned back into this wrapper.
   */
  public static final ParcelableCreator CREATOR = new ParcelableCreator();
  /**
   * The wrapped handler may be null; it is then stored as the single -1 flag and restored as null.
   */
  private ReleaseHouseActivity.DataHandler dataHandler;

  /**
   * Used when saving: wraps an existing handler so writeToParcel can write it out.
   */
  public ReleaseHouseActivity$DataHandler$$Parcelable(ReleaseHouseActivity.DataHandler dataHandler)
  {
    this.dataHandler = dataHandler;
  }

  /**
   * Used when restoring: the leading int is the flag from writeToParcel, -1 for a null handler and
   * 1 otherwise.
   */
  public ReleaseHouseActivity$DataHandler$$Parcelable(Parcel parcel)
  {
    this.dataHandler = parcel.readInt() == -1 ? null : readDataHandler(parcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public ReleaseHouseActivity.DataHandler getParcel()
  {
    // Parcels.unwrap gets the restored handler through this getter.
    return this.dataHandler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The reader expects this flag before any field, so a null handler is told apart from one
    // whose first field is null.
    if (this.dataHandler == null)
    {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    writeDataHandler(this.dataHandler, parcel, flags);
  }

  /**
   * Both Creator methods hand off to the typed helpers, so instances and arrays come out as this
   * wrapper type.
   */
  public static final class ParcelableCreator
    implements Parcelable.Creator
  {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
      return createParcelable(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
      return createArray(size);
    }

    public ReleaseHouseActivity$DataHandler$$Parcelable[] createArray(int size)
    {
      return new ReleaseHouseActivity$DataHandler$$Parcelable[size];
    }

    public ReleaseHouseActivity$DataHandler$$Parcelable createParcelable(Parcel parcel)
    {
      return new ReleaseHouseActivity$DataHandler$$Parcelable(parcel);
    }
  }

  private ReleaseHouseActivity.DataHandler readDataHandler(Parcel parcel)
  {
    // Starts from a new handler with its default values and then overwrites each field in write
    // order, so restored values replace the defaults rather than merge with them.
    ReleaseHouseActivity.DataHandler handler = new ReleaseHouseActivity.DataHandler();
    handler.selectTownDistrict = (ObservableField) parcel.readSerializable();

    // A list is stored as its size and then its elements; a negative size (the writer uses -1)
    // restores null, and 0 restores an empty list.
    int lookTimeSize = parcel.readInt();
    ArrayList<Integer> lookTimes;
    if (lookTimeSize < 0)
    {
      lookTimes = null;
    }
    else
    {
      lookTimes = new ArrayList<>();
      for (int index = 0; index < lookTimeSize; index++)
      {
        // Each element is a flag and then, only when the flag is not negative, the value; the flag
        // is read first. Example: [7, null] is stored as 2, 1, 7, -1 and comes back as [7, null].
        lookTimes.add(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
      }
    }
    handler.selectedLookTime = lookTimes;
    handler.selectableLookTimes = (Hashtable) parcel.readSerializable();
    handler.selectedLeaseType = parcel.readInt();
    // Observable booleans travel as Parcelables, read with this class's loader, while observable
    // fields travel as Serializables; each read must use the same path its field was written with.
    handler.isReward = (ObservableBoolean) parcel.readParcelable(ReleaseHouseActivity$DataHandler$$Parcelable.class.getClassLoader());
    handler.idCard = (ObservableField) parcel.readSerializable();
    handler.imageFilePaths = (ObservableArrayList) parcel.readSerializable();
    handler.remark = (ObservableField) parcel.readSerializable();
    handler.house = (ObservableField) parcel.readSerializable();

    int roomSize = parcel.readInt();
    ArrayList<String> rooms;
    if (roomSize < 0)
    {
      rooms = null;
    }
    else
    {
      rooms = new ArrayList<>();
      for (int index = 0; index < roomSize; index++)
      {
        // readString gives back null for a string written as null, so string lists need no flag
        // per element.
        rooms.add(parcel.readString());
      }
    }
    handler.selectableRoom = rooms;
    handler.takePhotoPath = parcel.readString();
    handler.selectedHall = parcel.readInt();
    String resourceTypeName = parcel.readString();
    // The enum is restored from its constant name; a null name gives null, and a name with no
    // matching constant makes Enum.valueOf throw IllegalArgumentException.
    handler.houseResourceType = resourceTypeName == null ? null : Enum.valueOf(HouseResourceType.class, resourceTypeName);
    handler.selectDistrict = (ObservableField) parcel.readSerializable();
    // Plain booleans are stored as ints, and only 1 reads back as true.
    handler.isFirstPublish = parcel.readInt() == 1;

    int depositSize = parcel.readInt();
    ArrayList<String> deposits;
    if (depositSize < 0)
    {
      deposits = null;
    }
    else
    {
      deposits = new ArrayList<>();
      for (int index = 0; index < depositSize; index++)
      {
        deposits.add(parcel.readString());
      }
    }
    handler.selectableDeposit = deposits;
    handler.selectedToilet = parcel.readInt();
    handler.isModifyPhone = (ObservableBoolean) parcel.readParcelable(ReleaseHouseActivity$DataHandler$$Parcelable.class.getClassLoader());
    handler.rewardMoney = (ObservableField) parcel.readSerializable();

    int deviceSize = parcel.readInt();
    ArrayList<FeeDeviceInfo> devices;
    if (deviceSize < 0)
    {
      devices = null;
    }
    else
    {
      devices = new ArrayList<>();
      for (int index = 0; index < deviceSize; index++)
      {
        // Each FeeDeviceInfo is read back as a separate Serializable, matching the loop in
        // writeDataHandler.
        devices.add((FeeDeviceInfo) parcel.readSerializable());
      }
    }
    handler.allDevices = devices;

    int leaseTypeSize = parcel.readInt();
    ArrayList<String> leaseTypes;
    if (leaseTypeSize < 0)
    {
      leaseTypes = null;
    }
    else
    {
      leaseTypes = new ArrayList<>();
      for (int index = 0; index < leaseTypeSize; index++)
      {
        leaseTypes.add(parcel.readString());
      }
    }
    handler.selectableLeaseType = leaseTypes;
    handler.address = (ObservableField) parcel.readSerializable();
    handler.isAutoAgree = (ObservableBoolean) parcel.readParcelable(ReleaseHouseActivity$DataHandler$$Parcelable.class.getClassLoader());
    handler.totalMoney = (ObservableField) parcel.readSerializable();
    handler.selectedTownDistrict = parcel.readInt();
    handler.isMan = (ObservableBoolean) parcel.readParcelable(ReleaseHouseActivity$DataHandler$$Parcelable.class.getClassLoader());

    int toiletSize = parcel.readInt();
    ArrayList<String> toilets;
    if (toiletSize < 0)
    {
      toilets = null;
    }
    else
    {
      toilets = new ArrayList<>();
      for (int index = 0; index < toiletSize; index++)
      {
        toilets.add(parcel.readString());
      }
    }
    handler.selectableToilet = toilets;
    handler.currentStep = (ObservableField) parcel.readSerializable();
    handler.isLoading = parcel.readInt() == 1;
    handler.realName = (ObservableField) parcel.readSerializable();
    handler.isAuthentic = (ObservableBoolean) parcel.readParcelable(ReleaseHouseActivity$DataHandler$$Parcelable.class.getClassLoader());
    handler.cityDistrictEntity = (CityDistrictEntity) parcel.readSerializable();
    handler.phone = (ObservableField) parcel.readSerializable();

    int hallSize = parcel.readInt();
    ArrayList<String> halls;
    if (hallSize < 0)
    {
      halls = null;
    }
    else
    {
      halls = new ArrayList<>();
      for (int index = 0; index < hallSize; index++)
      {
        halls.add(parcel.readString());
      }
    }
    handler.selectableHall = halls;

    int feeSize = parcel.readInt();
    ArrayList<FeeDeviceInfo> fees = null;
    if (feeSize >= 0)
    {
      fees = new ArrayList<>();
      for (int index = 0; index < feeSize; index++)
      {
        fees.add((FeeDeviceInfo) parcel.readSerializable());
      }
    }
    handler.allFees = fees;
    handler.selectedDepositIndex = parcel.readInt();
    handler.selectedRoom = parcel.readInt();
    handler.selectedDistrict = parcel.readInt();
    // uiConfig is the last value in the stream and must stay last in writeDataHandler too.
    handler.uiConfig = (ObservableField) parcel.readSerializable();
    return handler;
  }

  /**
   * Writes every handler field in exactly the order readDataHandler reads them; flags is passed on
   * only to the nested Parcelable writes.
   */
  private void writeDataHandler(ReleaseHouseActivity.DataHandler handler, Parcel parcel, int flags)
  {
    parcel.writeSerializable(handler.selectTownDistrict);
    if (handler.selectedLookTime == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      // A non-null list writes its size and then, for each element, either 1 and the value or -1
      // for a null entry.
      parcel.writeInt(handler.selectedLookTime.size());
      for (Integer lookTime : handler.selectedLookTime)
      {
        if (lookTime == null)
        {
          parcel.writeInt(-1);
          continue;
        }
        parcel.writeInt(1);
        parcel.writeInt(lookTime);
      }
    }
    parcel.writeSerializable(handler.selectableLookTimes);
    parcel.writeInt(handler.selectedLeaseType);
    parcel.writeParcelable(handler.isReward, flags);
    parcel.writeSerializable(handler.idCard);
    parcel.writeSerializable(handler.imageFilePaths);
    parcel.writeSerializable(handler.remark);
    parcel.writeSerializable(handler.house);
    // String lists write only the size and the strings, because writeString already records null
    // strings.
    if (handler.selectableRoom == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.selectableRoom.size());
      for (String room : handler.selectableRoom)
      {
        parcel.writeString(room);
      }
    }
    parcel.writeString(handler.takePhotoPath);
    parcel.writeInt(handler.selectedHall);
    HouseResourceType houseResourceType = handler.houseResourceType;
    // Writing the constant's name rather than its ordinal means the stored value does not depend
    // on the enum's order.
    parcel.writeString(houseResourceType == null ? null : houseResourceType.name());
    parcel.writeSerializable(handler.selectDistrict);
    // Stored as 1 or 0 to match the == 1 check on reading.
    parcel.writeInt(handler.isFirstPublish ? 1 : 0);
    if (handler.selectableDeposit == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.selectableDeposit.size());
      for (String deposit : handler.selectableDeposit)
      {
        parcel.writeString(deposit);
      }
    }
    parcel.writeInt(handler.selectedToilet);
    parcel.writeParcelable(handler.isModifyPhone, flags);
    parcel.writeSerializable(handler.rewardMoney);
    if (handler.allDevices == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.allDevices.size());
      for (FeeDeviceInfo info : handler.allDevices)
      {
        parcel.writeSerializable(info);
      }
    }
    if (handler.selectableLeaseType == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.selectableLeaseType.size());
      for (String leaseType : handler.selectableLeaseType)
      {
        parcel.writeString(leaseType);
      }
    }
    parcel.writeSerializable(handler.address);
    parcel.writeParcelable(handler.isAutoAgree, flags);
    parcel.writeSerializable(handler.totalMoney);
    parcel.writeInt(handler.selectedTownDistrict);
    parcel.writeParcelable(handler.isMan, flags);
    if (handler.selectableToilet == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.selectableToilet.size());
      for (String toilet : handler.selectableToilet)
      {
        parcel.writeString(toilet);
      }
    }
    parcel.writeSerializable(handler.currentStep);
    parcel.writeInt(handler.isLoading ? 1 : 0);
    parcel.writeSerializable(handler.realName);
    parcel.writeParcelable(handler.isAuthentic, flags);
    parcel.writeSerializable(handler.cityDistrictEntity);
    parcel.writeSerializable(handler.phone);
    if (handler.selectableHall == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.selectableHall.size());
      for (String hall : handler.selectableHall)
      {
        parcel.writeString(hall);
      }
    }
    if (handler.allFees == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(handler.allFees.size());
      for (FeeDeviceInfo info : handler.allFees)
      {
        parcel.writeSerializable(info);
      }
    }
    parcel.writeInt(handler.selectedDepositIndex);
    parcel.writeInt(handler.selectedRoom);
    parcel.writeInt(handler.selectedDistrict);
    parcel.writeSerializable(handler.uiConfig);
  }
}
