package com.jalvetor.zwy.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels on this screen.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 11 dp at density 1.5 is 16.5, which
        // gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
