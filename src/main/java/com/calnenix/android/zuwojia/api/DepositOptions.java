package com.calnenix.android.zuwojia.api;

import java.util.ArrayList;

/**
 * The deposit choices of a rent promise: entry i is i + 1 months of rent; the last entry lets the
 * landlord type an amount instead.
 */
public class DepositOptions {

    public static ArrayList<String> getOptions() {
        ArrayList<String> options = new ArrayList<>();
        for (int months = 1; months <= 3; months++) {
            options.add(months + "个月");
        }
        options.add("其他金额");
        return options;
    }
}
