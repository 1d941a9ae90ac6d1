/*
 * Carries one bill's period, state, tenant and landlord, amount and payment fields; the amount is
 * text and times are longs.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 费用账单
 */
public class Bill extends BaseModel {

    public int month;
    public int year;
    public int bill_state;
    public int rent_pay_type;// 租金支付类型
    public String tenant_id; // 租户ID
    public String tenant_name; // 租户姓名
    public String renter_id; // 房东ID
    public String renter_name; // 房东姓名
    public String bill_amount;
    public int pay_model;
    public int isFirstBill; // 是否为首次账单
    public long bill_start_time;
    public long bill_end_time;
    public long pay_rent_time;
    public String order_no;
}
