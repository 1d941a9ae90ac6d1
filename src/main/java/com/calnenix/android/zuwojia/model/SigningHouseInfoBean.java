/*
 * Details of a house under contract: contract id and state, the tenant's and landlord's phones,
 * community, floor and room, bill id and contract count, renewal and input-type codes, meeting and
 * favourite counters, a payment flag, and lease start and end as longs. toString prints a fixed
 * subset of these fields.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 签约中房源信息BEAN
 */
public class SigningHouseInfoBean extends BaseModel {
    private static final String TAG = "SigningHouseInfoBean";

    public String contract_id;
    public int contract_state; // 合同状态
    public String tenant_phone; //  租客电话
    public String renter_phone; //   房东电话
    public String village;
    public String floor_number; //  楼层号
    public String room_number; //  房间号
    public long bill_id;
    public int contracts;
    public int allow_continue_contract;//  是否允许续签（1可以 0不可以）
    public int input_type; // 录入类型（1后台录入，2房东录入）
    public int meet_count; // 待处理约看数
    public int collect_count; // 收藏数
    public boolean otoPayStatus;
    public String room_id;
    public long rent_end_date; //  租约到期日期
    public long rent_start_date;

    @Override
    public String toString() {
        // Leaves out input_type, meet_count, collect_count and rent_start_date, so those never
        // show in printed output; otoPayStatus comes last even though it is declared earlier.
        return "SigningHouseInfoBean{" +
                "contract_id='" + contract_id + '\'' +
                ", contract_state=" + contract_state +
                ", tenant_phone='" + tenant_phone + '\'' +
                ", renter_phone='" + renter_phone + '\'' +
                ", village='" + village + '\'' +
                ", floor_number='" + floor_number + '\'' +
                ", room_number='" + room_number + '\'' +
                ", bill_id=" + bill_id +
                ", contracts=" + contracts +
                ", allow_continue_contract=" + allow_continue_contract +
                ", room_id='" + room_id + '\'' +
                ", rent_end_date=" + rent_end_date +
                ", otoPayStatus=" + otoPayStatus +
                '}';
    }
}
