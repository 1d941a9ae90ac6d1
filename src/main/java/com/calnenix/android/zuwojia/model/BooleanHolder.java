/*
 * Wraps one mutable boolean, false by default, so code sharing the reference sees changes.
 */
package com.calnenix.android.zuwojia.model;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder() {
    }

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
