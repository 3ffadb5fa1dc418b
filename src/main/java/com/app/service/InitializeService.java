/*
 * Runs one-off app setup on the IntentService worker thread: MMKV first, then the X5 web core.
 * start(Context) sends the ACTION_INIT intent, and onHandleIntent calls initApplication only for
 * that action.
 */
package com.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import app.util.LogUtil;
import app.util.DeviceUtil;

/****
 * 应用初始化 MMKV 和 X5 内核初始化
 * ***/
public class InitializeService extends IntentService {
    public static final String ACTION_INIT = "initApplication";

    public InitializeService() {
        super("InitializeService");
    }

    private void initApplication() {
        MMKV.initialize(getApplicationContext());
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.debug("XX", " x5內核初始化完成的回调 " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // If the TBS core is not initialized yet, only preInit runs and no callback is passed.
        // Otherwise initX5Environment runs with cb, which logs the view-init result.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        } else {
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
        stopSelf();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        if (context == null) {
            return;
        }
        // No service is started when DeviceUtil.isRestricted reports true for this context.
        if (DeviceUtil.isRestricted(context)){
            return;
        }
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action, or a null intent, are ignored.
            if (ACTION_INIT.equals(action)) {
                initApplication();
            }
        }
    }
}
