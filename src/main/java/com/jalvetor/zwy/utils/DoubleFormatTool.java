package com.jalvetor.zwy.utils;

import java.math.BigDecimal;

/**
 * Sums of money given as text, worked out in decimal so that cents don't drift.
 */
public class DoubleFormatTool {
    /** "100" less "2.5" is 97.5. */
    public static double subtract(String minuend, String subtrahend) {
        return new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).doubleValue();
    }
}
