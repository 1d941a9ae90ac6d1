/*
 * One installment option: stage number, fee and amount totals as Number, and a selection flag.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 费用的期数，金额，手续费
 */
public class StageFeeEntity extends BaseModel {

    public int stage;
    public Number stageFeeCount;
    public Number stageMoneyCount;
    public boolean isSelect;
}
