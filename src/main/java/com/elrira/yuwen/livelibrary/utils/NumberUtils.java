/*
 * Turns doubles into display text, with subtraction done on decimal values.
 */
package com.elrira.yuwen.livelibrary.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    public static String stripTrailingZeros(double d){
        String value = d + "";
        // Double's text always has a fractional part, so 3.0 gives "3", while 2.5 and exponent
        // forms like "1.0E7" are returned unchanged.
        if(value.endsWith(".0") || value.endsWith(".00")){
            return value.substring(0, value.lastIndexOf("."));
        }
        return value;
    }

    public static String formatTwoDecimals(double d){
        // Always gives two decimals with HALF_EVEN rounding, and "#" drops a zero integer part, so
        // 0.5 becomes ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(d);
    }

    public static String subtract2(double a, double b){
        // String.valueOf keeps the short decimal text, so 0.3 minus 0.1 is exactly 0.2 and returns
        // "0.2".
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(a));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(b));
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return stripTrailingZeros(result.doubleValue());
    }
}
