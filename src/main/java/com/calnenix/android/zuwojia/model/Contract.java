/*
 * Lease record linking a house, the landlord and tenant users, the landlord's account and the rent
 * terms; some JSON keys map to camelCase fields.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 合同信息
 */
public class Contract extends BaseModel {

    public String house_id;

    @SerializedName("full_address")
    public String fullAddress;

    @SerializedName("landlord_account_id")
    public String landlordAccountId;

    @SerializedName("landlord_user_id")
    public String landlordUserId;

    public String tenant_user_id;

    public User landlordUser;

    public User tenantUser;

    public Account landlordAccount;

    @SerializedName("rent_info")
    public ContractRentInfo rentInfo;

    /**
     * The devices and fees strings sit beside the contractDevices and contractFees lists, and this
     * class does not keep them in sync.
     */
    public String devices;

    public String fees;

    public House house;

    public ArrayList<Device> contractDevices;

    public ArrayList<Fee> contractFees;

}
