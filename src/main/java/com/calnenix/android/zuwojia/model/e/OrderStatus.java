package com.calnenix.android.zuwojia.model.e;

/**
 * Without SerializedName, Gson matches these by exact constant name.
 */
public enum OrderStatus {

    COMPLETED, // 已支付 已签约成功
    ACTIVE, // 已预定 预签约成功
    INACTIVE; // 未支付 无预/签约

}
