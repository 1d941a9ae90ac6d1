/*
 * Model of a house's signing state: contract and bill ids, room and tenant details, the renewal
 * flag and the payment status.
 */
package com.calnenix.android.zuwojia.model.e;

import com.calnenix.android.zuwojia.model.BaseModel;

public class SigningHouseInfoBean extends BaseModel {

	private static final String TAG = "SigningHouseInfoBean";

	public int allow_continue_contract;// 是否允许续约

	public String room_number;

	public long rent_end_date;

	public int contract_state;

	public String tenant_phone;

	public long bill_id;// 账单Id

	public String village;

    public String contract_id;

    /**
     * floor_number is a string here, unlike the int in ContractInfoBean, so the two cannot be
     * compared directly.
     */
    public String floor_number;

	public String room_id;

	public String renter_phone;

	public boolean otoPayStatus;

	public int contracts;
}
