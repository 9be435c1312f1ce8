package com.jalvetor.zwy.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalvetor.zwy.app.ZwyApplication;

/**
 * Receives the push SDK's events: a pass-through message becomes a system notification.
 */
public class ZwyIntentService extends GTIntentService {
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload != null) {
            // Decoded with the platform charset, which is UTF-8 on Android. A null payload is
            // dropped without a notification.
            ZwyApplication.getApp().sendMessage(new String(payload));
        }
    }
}
