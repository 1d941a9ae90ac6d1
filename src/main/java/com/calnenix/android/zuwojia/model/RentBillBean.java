/*
 * Rent bill record: bill number and state, received and paid amounts as doubles, pay type, and
 * pending, pay and first times as longs.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 租金帐单BEAN
 */
public class RentBillBean extends BaseModel {

    public double actual_price; //  实收租金
    public String bill_number; //  帐单号
    public long pay_time; //  支付时间
    public int bill_state; //  帐单状态
    public long pending_time; // 创建时间
    public int pay_type;
    public long first_time;
    public double paid_price; //  已收租金

}
