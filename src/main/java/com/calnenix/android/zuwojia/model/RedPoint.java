/*
 * Three int counters, for contract, bill and meeting tips.
 */
package com.calnenix.android.zuwojia.model;

public class RedPoint extends BaseModel {

    public int contractTips;
    public int billTips;
    public int meetTips;

}
