/*
 * Rent terms: payday, rent and deposit months as ints, and lease start and end as longs, mapped
 * from snake_case keys.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

/**
 * 合同中租金支付方面的信息
 */
public class ContractRentInfo extends BaseModel {

    public int payday;
    public int rent;
    @SerializedName("deposit_month")
    public int depositMonth;
    @SerializedName("rent_start_date")
    public long rentStartDate;
    @SerializedName("rent_end_date")
    public long rentEndDate;

}
