/*
 * Subtracts d2 from d1 through BigDecimals built from each double's string form, so 0.3 minus 0.1
 * yields 0.2 rather than 0.19999999999999998.
 */
package com.calnenix.android.zuwojia.util;

import java.math.BigDecimal;

public class DoubleUtil {

     public static double subtract(double d1, double d2){
         BigDecimal bd1 = new BigDecimal(Double.toString(d1));
         BigDecimal bd2 = new BigDecimal(Double.toString(d2));
         return bd1.subtract(bd2).doubleValue();
         //d1-d2

     }
}
