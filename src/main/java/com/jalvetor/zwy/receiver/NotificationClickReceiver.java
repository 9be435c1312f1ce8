/*
 * Starts the app's launch activity when a notification tap is broadcast.
 */
package com.jalvetor.zwy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on a push notification opens the app.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package manager gives null when the app has no launcher activity, and then nothing
        // starts.
        if (launch != null) {
            // A receiver's context is not an activity, so starting one from it needs a new task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
