// Stand-in for the push SDK (Getui) and its cloud, which can't be had here. It keeps the services
// the app registers and a client id for this install; deliver() is the cloud's side: it hands a
// pass-through payload to the registered intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> service) {
        pushService = service;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean deliver(Context context, byte[] payload) throws Exception {
        if (pushService == null || intentService == null) {
            return false;
        }
        intentService.newInstance().onReceiveMessageData(context, new GTTransmitMessage(payload));
        return true;
    }
}
