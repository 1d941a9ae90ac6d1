/*
 * Flat lease record holding confirmation and contract state, rent terms, devices and fees, the
 * house, renter and tenant, and the signing, viewing and download links.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractBean implements Serializable {


    public int confirm_state;
    public long confirm_time;
    public int contract_state;
    public int current_contract;
    public String deposit;
    /**
     * Devices and fees share the FeeDeviceInfo type.
     */
    public ArrayList<FeeDeviceInfo> devices;
    public ArrayList<FeeDeviceInfo> fees;
    public String full_address;
    /**
     * Lease dates are longs, while payday and rent below are text, unlike the int fields in
     * ContractRentInfo.
     */
    public long rent_end_date;
    public long rent_start_date;
    public String rider;
    public SignHouseInfo house;
    public String renter_id;
    public SignRenter renter;
    public String tenant_id;
    public UserEntity tenant;
    public int input_type;
    public String floor_id;
    public String house_id;
    public String id;
    public int publish_type;
    public int use_fadada;//是否使用法大大签署电子合同
    public String room_id;
    public String origin_contract_id;//原始合同的id
    public String payday;
    public String rent;
    public int rent_pay_type;
    public int push_state;
    public String sign_url;//法大大签署链接
    public String tenant_is_real; //租客是否是真人
    public String view_url;//查看合同地址
    public String return_url;//签署法大大合同后，返回的链接
    public String download_url;
    public long update_time;
}
