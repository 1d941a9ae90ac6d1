/*
 * Result of continuing a payment: the state and amount as text, a long time value and an order
 * status.
 */
package com.calnenix.android.zuwojia.model;

import com.calnenix.android.zuwojia.model.e.OrderStatus;

/**
 * 继续支付后服务器返回的数据模型
 */
public class BillPayBean extends BaseModel {
    public String state;
    public String money;
    public long time;
    public OrderStatus status;

}
