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
}
