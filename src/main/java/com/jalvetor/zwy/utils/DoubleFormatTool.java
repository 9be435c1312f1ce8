package com.jalvetor.zwy.utils;

import java.math.BigDecimal;

/**
 * Sums of money given as text, worked out in decimal so that cents don't drift.
 */
public class DoubleFormatTool {
    /** "100" less "2.5" is 97.5. */
    public static double subtract(String minuend, String subtrahend) {
        // Unlike parseOrZero, both texts must be numbers here: anything else throws
        // NumberFormatException.
        return new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).doubleValue();
    }

    /** "2.5" is 2.5; text that is not a number, such as "" or a lone ".", counts as 0. */
    public static double parseOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
