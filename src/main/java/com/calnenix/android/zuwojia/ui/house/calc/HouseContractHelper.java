package com.calnenix.android.zuwojia.ui.house.calc;

import android.databinding.ObservableArrayList;
import android.support.v4.util.ArrayMap;

import com.calnenix.android.zuwojia.model.MessageHouseBean;
import com.calnenix.android.zuwojia.model.e.HouseRentType;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Number rules of the house and contract forms.
 */
public class HouseContractHelper {

    /**
     * Digits after the decimal point of a typed or formatted amount, e.g. "12.345" gives 3 and
     * "12.0" gives 0 (a trailing zero is not counted).
     */
    public static int countDecimalDigits(String amount) {
        int dot = amount == null ? -1 : amount.indexOf('.');
        if (dot < 0) {
            return 0;
        }
        String decimals = amount.substring(dot + 1).replaceAll("0+$", "");
        return decimals.length();
    }

    /** Months of rent paid at once, by rent type value (monthly, quarterly, half-yearly, yearly). */
    public static final int[] RENT_MULTIPLIERS = MessagePusher.paymentPeriods;

    /** The amount with the given number of decimals, rounded half up, e.g. ("12.345", 2) gives "12.35". */
    public static String formatAmount(String amount, int decimals) {
        return new BigDecimal(amount).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A rent as typed into the form: "2500.00" gives "2500", "2500.50" gives "2500.5"; null gives "". */
    public static String formatRent(String rent) {
        if (rent == null || rent.isEmpty()) {
            return "";
        }
        return new BigDecimal(rent).stripTrailingZeros().toPlainString();
    }

    public static String getRentTypeName(Integer rentType) {
        return rentType == null || rentType < 0 || rentType >= RENT_MULTIPLIERS.length ? "" : MessagePusher.getPaymentTypeName(rentType);
    }

    public static ArrayList<HouseRentType> getRentTypes() {
        return new ArrayList<>(Arrays.asList(HouseRentType.values()));
    }

    /** Deposit choices: one to three months of rent. */
    public static ObservableArrayList<String> getDepositMonths() {
        ObservableArrayList<String> months = new ObservableArrayList<>();
        for (int i = 1; i <= 3; i++) {
            months.add("押" + i + "个月");
        }
        return months;
    }

    /**
     * A lease period (milliseconds) is invalid when it does not end after it starts or is shorter than
     * one rent period of the given type.
     */
    public static boolean isInvalidPeriod(Long start, Long end, HouseRentType rentType) {
        if (start == null || end == null || end <= start) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(Calendar.MONTH, RENT_MULTIPLIERS[rentType.getValue()]);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return end < c.getTimeInMillis();
    }

    /** The ids joined with commas, e.g. "3,5". */
    public static String joinIds(ArrayMap<Long, MessageHouseBean> items) {
        return MessagePusher.joinMessageIds(items);
    }
}
