/*
 * Stand-in for the Getui push SDK's PushService (see PushManager here): the service the app
 * names as its push process. It does nothing here.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
