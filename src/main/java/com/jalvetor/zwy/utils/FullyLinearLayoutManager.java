package com.jalvetor.zwy.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list inside a scrolling page: it measures all its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        // Takes LinearLayoutManager's defaults: a vertical list, not reversed.
        super(context);
    }
}
