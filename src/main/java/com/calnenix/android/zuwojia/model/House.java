/*
 * Detailed house listing that extends BaseModel with location, size, rent, lease kind, occupants,
 * media, devices, fees and status, and is marked deprecated. Several text fields start as empty
 * strings, so readers see "" rather than null until they are set, and rentHouseType starts as
 * RENT_MONTH. Its one method, getleaseType, turns leaseType and roommate into a display label.
 */
package com.calnenix.android.zuwojia.model;

import com.calnenix.android.zuwojia.model.e.HouseRentType;
import com.calnenix.android.zuwojia.model.e.LeaseType;
import com.calnenix.android.zuwojia.model.e.MeetState;

import java.util.ArrayList;

/**
 * 楼盘模型，包含楼盘的具体信息
 */
@Deprecated
public class House extends BaseModel {

    public LeaseType leaseType;

    public HouseRentType rentHouseType = HouseRentType.RENT_MONTH;

    public String houseType = "";

    /**
     * 楼盘发布的地址
     */
    public String address = "";

    /**
     * 楼盘的详细发布地址
     */
    public String detailPlace;

    public int area;
    public long deadline;
    public int floor;
    public int totalFloor;
    /**
     * 租金
     */
    public double rent;

    /**
     * 合租时的室友人数
     */
    public int roommate;

    /**
     * 入住时间
     */
    public long checkInTime;

    public String coverImg = "";
    public double lat;
    public double lng;
    /**
     * 是否有电梯
     */
    public int hasLift;

    public String pics;

    public int hasReward;
    public int reward;
    public int rentOut;
    /**
     * 联系信息
     */
    public String contact;

    /**
     * 所属小区
     */
    public String village = "";

    public int meetCount;

    public boolean isCollected;

    public int rentType;

    /**
     * 休息时间
     */
    public String restDay;

    public MeetState meetState;
    /**
     * Starts at -1 rather than 0, so an unset value differs from a zero.
     */
    public int sexLimit = -1;

    public String roomNo = "";

    /**
     * 当前房间租约
     */
    public Contract contract;

    public int collectCount;
    public String lookTime;
    public double masterKind;

    public int contractState;
    public String billId;

    public boolean isHouseReported;

    public int deposit_month;

    /**
     * The deposit text fields default to empty strings, unlike the int deposit_month.
     */
    public String deposit_monthStr = "";

    public String deposit_money="";

    /**
     * 房东的信息
     */
    public User houseUser;
    /**
     * 房客的信息
     */
    public User tenantUser;
    /**
     * 房屋地区
     */
    public District houseDistrict;
    public ArrayList<Image> houseImages;

    public ArrayList<HouseInfo> houseInfoMap;

    public ArrayList<HouseDevice> houseDevices;
    public ArrayList<Fee> houseFees;
    /**
     * 红点情况
     */
    public RedPoint redPoint;

    /**
     * 其他条款
     */
    public String otherTerm = "";

    /********************** Methods **********************/

    public String getleaseType(){
        String str = "整租";
        String states = "合租(" + roommate + "室友)";
        // Any leaseType other than TOGETHER_RENT, null included, gives "整租"; with TOGETHER_RENT
        // and roommate 2 the result is "合租(2室友)".
        str = leaseType != LeaseType.TOGETHER_RENT ? str : states;
        return str;
    }
}
