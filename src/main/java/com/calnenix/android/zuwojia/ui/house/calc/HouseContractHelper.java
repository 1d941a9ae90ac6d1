package com.calnenix.android.zuwojia.ui.house.calc;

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
    public static final int[] RENT_MULTIPLIERS = {1, 3, 6, 12};

    /** Names of the house message types 1 and 2. */
    public static final String[] typeLabels = {"房源消息", "账单消息"};

    private static final String[] RENT_TYPE_NAMES = {"月付", "季付", "半年付", "年付"};

    /** The amount with the given number of decimals, rounded half up, e.g. ("12.345", 2) gives "12.35". */
    public static String formatAmount(String amount, int decimals) {
        return new java.math.BigDecimal(amount).setScale(decimals, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A rent as typed into the form: "2500.00" gives "2500", "2500.50" gives "2500.5"; null gives "". */
    public static String formatRent(String rent) {
        if (rent == null || rent.isEmpty()) {
            return "";
        }
        return new java.math.BigDecimal(rent).stripTrailingZeros().toPlainString();
    }

    public static String getRentTypeName(Integer rentType) {
        return rentType == null || rentType < 0 || rentType >= RENT_TYPE_NAMES.length ? "" : RENT_TYPE_NAMES[rentType];
    }

    public static java.util.ArrayList<com.calnenix.android.zuwojia.model.e.HouseRentType> getRentTypes() {
        return new java.util.ArrayList<>(java.util.Arrays.asList(com.calnenix.android.zuwojia.model.e.HouseRentType.values()));
    }

    /** Deposit choices: one to three months of rent. */
    public static android.databinding.ObservableArrayList<String> getDepositMonths() {
        android.databinding.ObservableArrayList<String> months = new android.databinding.ObservableArrayList<>();
        for (int i = 1; i <= 3; i++) {
            months.add("押" + i + "个月");
        }
        return months;
    }

    /**
     * A lease period (milliseconds) is invalid when it does not end after it starts or is shorter than
     * one rent period of the given type.
     */
    public static boolean isInvalidPeriod(Long start, Long end, com.calnenix.android.zuwojia.model.e.HouseRentType rentType) {
        if (start == null || end == null || end <= start) {
            return true;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(java.util.Calendar.MONTH, RENT_MULTIPLIERS[rentType.getValue()]);
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        return end < c.getTimeInMillis();
    }

    /** The keys joined with commas, e.g. {3, 5} gives "3,5". */
    public static String joinIds(java.util.Map<Long, ?> items) {
        StringBuilder sb = new StringBuilder();
        for (Long id : items.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
