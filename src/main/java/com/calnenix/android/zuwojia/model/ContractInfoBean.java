/*
 * Serializable contract summary: state, rent period, tenant contact, rent and deposit, and the
 * room's location and layout fields.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class ContractInfoBean implements Serializable {

    public int contract_state; //合同状态

    /**
     * Start and end are longs; this class does not fix their unit.
     */
    public long rent_start_date; //开始时间

    public long rent_end_date; //结束时间

    public String tenant_name; //租客姓名

    public String tenant_phone; //租客手机号

    /**
     * Rent and deposit are strings, not numbers, so callers must parse them before doing any
     * arithmetic.
     */
    public String rent; //租金

    public String deposit; //押金

    public String room_number; //房间号

    public int floor_number;

    public String village; //所在小区

    public String city; //所在市

    public String cover_img; //封面图

    public String full_address;

    public String address;

    public int model_hall_num; //几厅

    public int model_room_num; //几卧

    public int model_kitchen_num;

    public int model_toilet_num;

    public int publish_type; //发布方式

    public String area_custom;

    public int area; //面积

    public String province; //省

    public String district;

    public String street;

}
