/*
 * Static helpers that turn app values into display text and check input: decimals at 0 to 2
 * places, rent and payment type codes to Chinese labels, masked id numbers, phone and blank
 * checks, and timestamps in several date layouts. The two list builders return a new Condition
 * list on each call, one flat list of price ranges and one two-level list of lease types, so a
 * caller can change its copy without affecting later calls.
 */
package com.calnenix.android.zuwojia.util;

import android.text.TextUtils;

import com.calnenix.android.zuwojia.model.Condition;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * d1 picks the number of decimals: 0 gives pattern "0", 1 gives "0.0", and any other value
     * gives two places. So formatDecimal(2.456, 3) yields "2.46", and formatDecimal(2.5, 0) yields
     * "2" under DecimalFormat's default half-even rounding.
     */
    public static String formatDecimal(double d, int d1) {
        String s = "0.00";
        if (d1 == 0) {
            s = "0";
        } else if (d1 == 1) {
            s = "0.0";
        }
        return new DecimalFormat(s).format(d);
    }

    /**
     * Maps rent period codes 0 to 3 to monthly, quarterly, half-yearly and yearly labels; any
     * other code, including a negative one, gives the no-rent-type label.
     */
    public static String getRentTypeName(int rentType) {
        String s = "无租赁类型";
        if (rentType == 0) {
            s = "月付";
        } else if (rentType == 1) {
            s = "季付";
        } else if (rentType == 2) {
            s = "半年付";
        } else if (rentType == 3) {
            s = "年付";
        }
        return s;
    }

    /**
     * Codes 1 to 10 map to payment-channel labels; 0 and any unlisted value fall through to "无".
     */
    public static String getPaymentTypeName(int paymentType) {
        String s = "无";
        if (paymentType == 1) {
            s = "支付宝";
        } else if (paymentType == 2) {
            s = "微信";
        } else if (paymentType == 3) {
            s = "银联卡";
        } else if (paymentType == 4) {
            s = "微信公众号";
        } else if (paymentType == 5) {
            s = "支付宝网页支付";
        } else if (paymentType == 6) {
            s = "线下支付";
        } else if (paymentType == 7) {
            s = "微信线下扫码支付";
        } else if (paymentType == 8) {
            s = "花呗分期";
        } else if (paymentType == 9) {
            s = "支付宝线下扫码支付";
        } else if (paymentType == 10) {
            s = "花呗";
        }

        return s;
    }


    /**
     * Keeps the first 5 and last 4 characters, so an 18-character id shows as 5 characters, "****",
     * then 4. A missing id or one shorter than 5 characters shows only "****".
     */
    public static String maskIdNumber(String idNumber) {
        // Ids of 5 to 8 characters keep overlapping ends, e.g. "123456" becomes "12345****3456".
        if (idNumber == null || idNumber.length() < 5) {
            return "****";
        }
        return idNumber.substring(0, 5) + "****" + idNumber.substring(idNumber.length() - 4);
    }

    /**
     * Accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7 or 8 as the second digit,
     * e.g. "13000000000". Spaces or a +86 prefix fail the match, and a null argument throws a
     * NullPointerException from the matcher.
     */
    public static boolean isPhoneNumber(String phone) {
        //正则规则
        String REG_PHONE = "^1[34578]\\d{9}$";
        Pattern p = Pattern.compile(REG_PHONE);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean isBlank(String s) {
        // Only null and the empty string count as blank; a string of spaces returns false.
        return null == s || "".equals(s) || s.length() <= 0;
    }

    public static String formatDate(long t){
        // Each date formatter builds a new SimpleDateFormat per call, so threads never share one
        // instance. t is epoch milliseconds, shown in the device's default time zone.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(t));
    }

    public static String formatIsoDate(long t){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    public static String formatChineseDate(long t){
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(t));
    }

    public static String formatDateTime(long t) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(t));
    }
    public static String formatShortDateTime(long t) {
        // The pattern has two spaces between day and hour, e.g. "03/07  14:05".
        return new SimpleDateFormat("MM/dd  HH:mm").format(new Date(t));
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        // pattern follows SimpleDateFormat syntax; a malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static boolean isValidValue(String s) {
        // Rejects null, the empty string and the exact text "0"; "0.0" or " 0" still count as
        // valid.
        return !isEmpty(s) && !"0".equals(s);
    }

    public static boolean isEmpty(String s) {
        // TextUtils.isEmpty is true for null and for zero length, and the equals check matches a
        // subset of those cases.
        return TextUtils.isEmpty(s) || "".equals(s);
    }

    /**
     * Builds the price filter options. Id -1 is the no-limit entry and ids 1 to 7 are ranges in
     * yuan. maxValue 0 appears only on the no-limit entry and on the open-ended top range. The
     * middle ranges share their edges, e.g. 2000 is both the max of id 2 and the min of id 3,
     * while id 1 stops at 999.
     */
    public static List<Condition> getPriceConditions() {
        List<Condition> priceConditions = new ArrayList<>();
        Condition unlimited = new Condition();
        unlimited.id = -1;
        unlimited.name = "不限";
        unlimited.minValue = 0;
        unlimited.maxValue = 0;
        priceConditions.add(unlimited);

        Condition condition1 = new Condition();
        condition1.id = 1;
        condition1.name = "1000元以下";
        condition1.minValue = 0;
        condition1.maxValue = 999;
        priceConditions.add(condition1);

        Condition condition2 = new Condition();
        condition2.id = 2;
        condition2.name = "1000-2000元";
        condition2.minValue = 1000;
        condition2.maxValue = 2000;
        priceConditions.add(condition2);

        Condition condition3 = new Condition();
        condition3.id = 3;
        condition3.name = "2000-3000元";
        condition3.minValue = 2000;
        condition3.maxValue = 3000;
        priceConditions.add(condition3);

        Condition condition4 = new Condition();
        condition4.id = 4;
        condition4.name = "3000-5000元";
        condition4.minValue = 3000;
        condition4.maxValue = 5000;
        priceConditions.add(condition4);

        Condition condition5 = new Condition();
        condition5.id = 5;
        condition5.name = "5000-8000元";
        condition5.minValue = 5000;
        condition5.maxValue = 8000;
        priceConditions.add(condition5);

        Condition condition6 = new Condition();
        condition6.id = 6;
        condition6.name = "8000-10000元";
        condition6.minValue = 8000;
        condition6.maxValue = 10000;
        priceConditions.add(condition6);

        Condition condition7 = new Condition();
        condition7.id = 7;
        condition7.name = "10000元以上";
        condition7.minValue = 10000;
        condition7.maxValue = 0;
        priceConditions.add(condition7);

        return priceConditions;
    }

    /**
     * Builds a two-level lease filter. The top entries are no-limit (-1), shared (1) and whole
     * (0). Each of the last two gets its own new districtTowns list of no-limit (-1), male (1) and
     * female (0). The top no-limit entry gets no districtTowns assigned.
     */
    public static List<Condition> getLeaseConditions() {
        List<Condition> leaseConditions = new ArrayList<>();
        //不限
        Condition unlimited = new Condition();
        unlimited.name = "不限";
        unlimited.id = -1;
        leaseConditions.add(unlimited);
        //合租
        Condition shared = new Condition();
        shared.name = "合租";
        shared.id = 1;
        List<Condition> districtTowns1 = new ArrayList<>();
        Condition sharedUnlimited = new Condition();
        sharedUnlimited.name = "不限";
        sharedUnlimited.id = -1;
        districtTowns1.add(sharedUnlimited);
        Condition manCondition = new Condition();
        manCondition.name = "男生";
        manCondition.id = 1;
        districtTowns1.add(manCondition);
        Condition womanCondition = new Condition();
        womanCondition.name = "女生";
        womanCondition.id = 0;
        districtTowns1.add(womanCondition);
        shared.districtTowns = districtTowns1;
        leaseConditions.add(shared);

        //整租
        Condition entire = new Condition();
        entire.name = "整租";
        entire.id = 0;
        List<Condition> districtTowns2 = new ArrayList<>();
        Condition entireUnlimited = new Condition();
        entireUnlimited.name = "不限";
        entireUnlimited.id = -1;
        districtTowns2.add(entireUnlimited);
        Condition manCondition2 = new Condition();
        manCondition2.name = "男生";
        manCondition2.id = 1;
        districtTowns2.add(manCondition2);
        Condition womanCondition2 = new Condition();
        womanCondition2.name = "女生";
        womanCondition2.id = 0;
        districtTowns2.add(womanCondition2);
        entire.districtTowns = districtTowns2;
        leaseConditions.add(entire);
        return leaseConditions;
    }
}
