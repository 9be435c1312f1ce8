package com.jalvetor.zwy.utils;

import com.jalvetor.zwy.weiget.SpaceItemDecoration1;

/**
 * Gaps around each item of a linear list: leftRight at the sides, topBottom above and below.
 */
public class SpaceItemDecoration extends SpaceItemDecoration1 {
    public SpaceItemDecoration(int leftRight, int topBottom) {
        // The third value of SpaceItemDecoration1 is given as 0, and the two gaps pass through as
        // given.
        super(leftRight, topBottom, 0);
    }
}
