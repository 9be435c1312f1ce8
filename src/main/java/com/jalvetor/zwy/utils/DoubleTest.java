package com.jalvetor.zwy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money shown with two decimals.
 */
public class DoubleTest {
    /** 700 gives "700.00", 12.345 gives "12.35". */
    public static String fun1(double value) {
        // valueOf goes through the double's shortest text, so 12.345 rounds up to 12.35 and not
        // down to 12.34.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
