// Stand-in for the analytics SDK's (Umeng) set-up: analytics can't be reached here, so it keeps
// nothing and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
