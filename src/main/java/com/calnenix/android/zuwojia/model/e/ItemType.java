/*
 * Three payment-detail kinds with no attached values, told apart only by name and order.
 */
package com.calnenix.android.zuwojia.model.e;

/**
 * 缴款明细 类型
 */
public enum ItemType {
    ONE,
    TWO,
    THIRD;
}
