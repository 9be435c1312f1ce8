/*
 * Colours the status bar on API 21 and up by setting the flag that lets the window draw system bar
 * backgrounds; older versions are left unchanged.
 */
package com.jalvetor.zwy.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    //设置状态栏颜色
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
