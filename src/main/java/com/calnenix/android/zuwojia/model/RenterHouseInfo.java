/*
 * Landlord-side record of one room: tenant details, contract and bill status, day counts, location
 * names, rent strings and a local selection flag. Equality compares only room_id, and every
 * comparison between two different objects of this class writes a debug log line under the tag
 * Retrofit. status is a boxed Boolean and stays null when never set, unlike the primitive flags.
 */
package com.calnenix.android.zuwojia.model;

import com.calnenix.android.zuwojia.util.LogUtil;

/**
 * 房东房源信息
 */
public class RenterHouseInfo extends BaseModel {

    public String contract_id;
    public int pending_handle_meet; //  待处理约看数
    public String house_id;
    public String floor_id;
    public String room_id;

    public String tenant_name; //  租客姓名
    public String tenant_phone; //  租客电话
    public int contract_status; //  签约状态
    public int bill_status; //  帐单状态：0无待付款帐单、1有待付款帐单
    public int bill_expire_days;
    public boolean has_meet; //  是否有预约看房
    public int tenant_sex; //  租客性别
    public int lease_type;//  租赁类型
    public int contract_expire_days; //  合同到期，正数表示剩余天数，负数表示已到期
    public int next_payday_days; //  正数表示未逾期天数，负数表示逾期天数
    public String province_name;
    public String city_name;
    public String district_name;
    public String street_name;
    public String village;
    public String address;
    public String rent;  //  签约租金

    public String pic;

    public String room_number;

    public int floor_number;
    public int sex_limit;

    public int stock_quantity;
    public String model;
    public String bill_id;// 帐单id
    public boolean allow_continue_contract; // 是否允许续签

    public String contract_rent; //  合同租金
    public Boolean status;

    public int publish_type; //   房源类型

    public int remainder_days;//  公寓剩余天数

    public boolean isSelect;

    @Override
    public boolean equals(Object o) {
        boolean isRoomIdSame = false;

        // The same reference counts as equal and returns without logging.
        if (this == o) {
            isRoomIdSame = true;
        } else if (o == null || getClass() != o.getClass()) {
            isRoomIdSame = false;
        } else {
            RenterHouseInfo that = (RenterHouseInfo) o;

            // If the other object's room_id is null, the NullPointerException is caught and
            // printed, leaving the result false; a null room_id only on this side also gives
            // false.
            try {
                isRoomIdSame = that.room_id.equals(this.room_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.logDebug("Retrofit", "isRoomIdSame=" + isRoomIdSame);
        }

        return isRoomIdSame;
    }
}
