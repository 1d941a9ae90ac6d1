/*
 * Serializable statistics payload: contract and listing counts as ints, money figures as strings,
 * and a list of per-month income entries.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseStatsBean implements Serializable {

    public String receivable;

    public int bill_been_expire;

    public String income;

    public String rate;

    public int contract_yes_count;

    public int contract_no_count;

    public int contract_in_count;

    public int all_count;

    public int publish_count;

    public int contract_will_expire;

    public ArrayList<IncomeListBean> income_list;

    /**
     * One income point, keyed by year and month, with its amount kept as a string.
     */
    public static class IncomeListBean implements Serializable {

        public int month;

        public int year;

        public String count;
    }
}
