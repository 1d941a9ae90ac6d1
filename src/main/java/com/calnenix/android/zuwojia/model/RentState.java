package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 房子的出租状态
 */
public class RentState implements Serializable {

    // 房子的出租状态(0空缺 1签约 2维修)
    public int state;

}
