// Stand-in for the push SDK's (Getui) intent service base: the app's subclass receives the
// pass-through messages.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public GTIntentService() {
        super("GTIntentService");
    }

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
