/*
 * One named rent line item whose amount and period bounds are all text.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 费用账单租金明细
 */
public class BillRentDetail extends BaseModel {
    public String name;
    public String money;
    public String rent_start_time;
    public String rent_end_time;
}
