/*
 * Carries a single field, the order number, as text.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 充值服务器返回的数据模型
 */
public class ChargeBean implements Serializable {

    public String order_no;
}
