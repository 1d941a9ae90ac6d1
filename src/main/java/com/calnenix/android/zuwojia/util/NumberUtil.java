/*
 * Exact decimal arithmetic on any Number: each operand becomes a BigDecimal through its toString,
 * so a Double 0.1 enters as 0.1, and the BigDecimal result is returned typed as Number.
 */
package com.calnenix.android.zuwojia.util;

import java.math.BigDecimal;

public class NumberUtil {
    public static Number add(Number number1,Number number2){
        BigDecimal bd1 = new BigDecimal(number1.toString());
        BigDecimal bd2 = new BigDecimal(number2.toString());
        // No rounding takes place; a product's scale is the sum of the operands' scales, e.g. 1.5
        // times 2.25 gives 3.375.
        return bd1.add(bd2);
    }

    public static Number multiply(Number number1,Number number2){
        BigDecimal bd1 = new BigDecimal(number1.toString());
        BigDecimal bd2 = new BigDecimal(number2.toString());
        return bd1.multiply(bd2);
    }

    public static Number divide(Number number, Number number2, Integer integer, int rounding){
        // integer is the result scale and rounding is a BigDecimal rounding-mode constant, e.g. 10
        // divided by 3 at scale 2 with ROUND_HALF_UP gives 3.33. A zero divisor throws
        // ArithmeticException.
        if (integer < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal bd = new BigDecimal(number.toString());
        BigDecimal bd2 = new BigDecimal(number2.toString());
        return bd.divide(bd2,integer,rounding);
    }
    /**
     * 将String类型的value转换成一个小数点后保留integer位小数，并以roundingMode的方式来舍入的
     * BigDecimal的对象
     *
     * <p>
     * 由于String类型的value本身就是“精确”的，所以放心的用吧！不会引起double类型的误差的！
     * </p>
     *
     * @param value
     *            内容
     * @param integer
     *            保留小数点多少位
     * @param roundingMode
     *            短除法舍入模式
     * @return BigDecimal 对象
     */
    public static Number setScale(String value, Integer integer, int roundingMode) {
        if (integer < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // value must be a valid decimal string, otherwise NumberFormatException is thrown; e.g.
        // "2.345" at scale 2 with ROUND_HALF_UP gives 2.35.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(integer, roundingMode);
        return bd;
    }
}
