package com.jalvetor.zwy.utils;

import android.content.Context;

public class CommonUtils {
    //屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
