/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no public registry
 * serves and whose service cannot be reached. Registering does nothing here; a message reaches the
 * app the way the SDK delivers it, by starting the registered GTIntentService (see there).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }
}
