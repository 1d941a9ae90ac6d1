/*
 * Holds one coupon as read from the server, with field names equal to the response keys.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 优惠券：coupon_id 为空的是“不使用优惠券”一项
 */
public class CouponModel extends BaseModel {
    private String coupon_id;
    private String coupon_name;
    private String type_name;
    private String discount_amount; // 折扣金额（整数）
    private long end_time; // 到期时间（秒）
    private int used_status; // 0未使用 1已使用

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * type_name is the only field with a setter, so it is the one value that can change after
     * reading.
     */
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getUsed_status() {
        return used_status;
    }
}
