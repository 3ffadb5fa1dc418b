/*
 * Keeps a sticky service that switches two broadcast receivers on and off according to the action
 * of each start intent. One receiver opens LockSplashActivity when the screen goes off, and the
 * other copies battery level, scale and charging details into a lazily created BatteryModel. Other
 * actions start or stop the notification service through NotificationHelper. Each receiver field
 * is null exactly while its receiver is unregistered, so repeated register or unregister calls do
 * nothing. When destroyed, the service unregisters both receivers and starts itself again, with
 * the actions for the receivers it had.
 */
package com.pelnotia.master.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.pelnotia.master.model.BatteryModel;
import com.pelnotia.master.ui.activity.LockSplashActivity;

import app.data.NotificationHelper;
import app.util.LogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class LockScreenService extends Service {
    /**
     * onDestroy reads this field to decide whether the restart should reopen the screen-off
     * receiver.
     */
    public LockScreenService.LockScreenBroadcastReceiver lockScreenReceiver;
    public LockScreenService.AppBatteryBroadcastReceiver batteryReceiver;
    /**
     * Built by BatteryModelFactory on the first getBatteryModel call and then shared, so every
     * battery broadcast updates the same object.
     */
    public final Lazy batteryModelHolder = LazyKt.lazy(BatteryModelFactory.INSTANCE);

    @Override
    public void onDestroy() {
        // Captured before unregistering, because the unregister calls set both fields to null and
        // both flags would otherwise always be false.
        boolean screenOn = this.lockScreenReceiver != null;
        boolean batteryOn = this.batteryReceiver != null;
        this.unregisterScreenReceiver();
        this.unregisterBatteryReceiver();
        super.onDestroy();
        // Every destroy immediately asks for the service to be started again, with the actions
        // that register the receivers this instance had.
        Intent intent = new Intent(this, LockScreenService.class);
        // This plain start carries no action, so the new instance's onStartCommand only logs it.
        this.startService(intent);
        if (screenOn) {
            // Each copy keeps the component set above but carries exactly one action, which
            // onStartCommand maps to one register call.
            this.startService(new Intent(intent).setAction("com.pelnotia.master.open.lock_screen"));
        }
        if (batteryOn) {
            this.startService(new Intent(intent).setAction("com.pelnotia.master.open.battery"));
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        StringBuilder builder = new StringBuilder();
        String action = intent != null ? intent.getAction() : null;
        LogUtils.logInfo(builder.append("onStartCommand action=").append(action).toString());
        // The action is read again after logging; a null intent or action skips the switch, which
        // would throw on a null string.
        action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.pelnotia.master.open.lock_screen":
                    this.registerScreenReceiver();
                    break;
                case "com.pelnotia.master.close.battery":
                    this.unregisterBatteryReceiver();
                    break;
                case "com.pelnotia.master.open.battery":
                    this.registerBatteryReceiver();
                    break;
                case "com.pelnotia.master.open.notification":
                    NotificationHelper.Companion.getInstance(this).startNotificationService();
                    break;
                case "com.pelnotia.master.close.lock_screen":
                    this.unregisterScreenReceiver();
                    break;
                case "com.pelnotia.master.close.notification":
                    NotificationHelper.Companion.getInstance(this).stopNotificationService();
                    break;
                default:
                    break;
            }
        }

        // 1 is START_STICKY, so the system recreates the service after killing it, possibly with a
        // null intent, which the check above handles.
        return 1;
    }

    public final void registerBatteryReceiver() {
        // Only one battery receiver exists at a time; a second open action leaves the existing
        // registration alone.
        if (this.batteryReceiver == null) {
            LogUtils.logInfo("registerBatteryBroadcastReceiver");
            this.batteryReceiver = new LockScreenService.AppBatteryBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            // BATTERY_CHANGED is a sticky broadcast, so the current battery state reaches the
            // receiver right after registration.
            this.registerReceiver(this.batteryReceiver, intentFilter);
        }

    }

    public final void registerScreenReceiver() {
        if (this.lockScreenReceiver == null) {
            this.lockScreenReceiver = new LockScreenService.LockScreenBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            this.registerReceiver(this.lockScreenReceiver, intentFilter);
        }

    }

    public final void unregisterBatteryReceiver() {
        if (this.batteryReceiver != null) {
            LogUtils.logInfo("unRegisterBatteryBroadcastReceiver");
            // Unregistering a receiver that is not registered throws, so the null check and
            // clearing the field keep each receiver registered at most once.
            this.unregisterReceiver(this.batteryReceiver);
            this.batteryReceiver = null;
        }

    }

    public final void unregisterScreenReceiver() {
        if (this.lockScreenReceiver != null) {
            this.unregisterReceiver(this.lockScreenReceiver);
            this.lockScreenReceiver = null;
        }

    }

    @Override
    @Nullable
    public IBinder onBind(@Nullable Intent intent) {
        // The returned binder declares no methods, so binding only gives a connection.
        return new LockScreenService.LockScreenBinder();
    }

    public final BatteryModel getBatteryModel() {
        Lazy holder = this.batteryModelHolder;
        return (BatteryModel) holder.getValue();
    }

    public final class AppBatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            if (Intrinsics.areEqual("android.intent.action.BATTERY_CHANGED", intent != null ? intent.getAction() : null)) {
                // Level falls back to -1 and scale to 100 when an extra is missing; both are
                // stored raw, and a percentage would be level over scale, for example 45 of 100.
                int level = intent.getIntExtra("level", -1);
                int intScale = intent.getIntExtra("scale", 100);
                int status = intent.getIntExtra("status", -1);
                boolean chargingState;
                // 2 and 5 are BatteryManager's charging and full values, so a full battery still
                // on power counts as charging.
                if (status != 2 && status != 5) {
                    chargingState = false;
                } else {
                    chargingState = true;
                }

                boolean isCharging = chargingState;
                // plugged is compared with BatteryManager's USB (2), AC (1) and wireless (4)
                // values; at most one flag ends up true, and all three are false on battery or
                // when the extra is missing (-1).
                int plugged = intent.getIntExtra("plugged", -1);
                boolean pluggedMatch;
                if (plugged == 2) {
                    pluggedMatch = true;
                } else {
                    pluggedMatch = false;
                }

                boolean usbCharge = pluggedMatch;
                if (plugged == 1) {
                    pluggedMatch = true;
                } else {
                    pluggedMatch = false;
                }

                boolean acCharge = pluggedMatch;
                if (plugged == 4) {
                    pluggedMatch = true;
                } else {
                    pluggedMatch = false;
                }

                boolean wirelessCharge = pluggedMatch;
                // Each setter call goes through getBatteryModel, which returns the same lazy
                // instance every time.
                LockScreenService.this.getBatteryModel().setInitLevel(level);
                LockScreenService.this.getBatteryModel().setIntScale(intScale);
                LockScreenService.this.getBatteryModel().setCharging(isCharging);
                LockScreenService.this.getBatteryModel().setUsbCharge(usbCharge);
                LockScreenService.this.getBatteryModel().setAcCharge(acCharge);
                LockScreenService.this.getBatteryModel().setWirelessCharge(wirelessCharge);
                LogUtils.logInfo("AppBatteryBroadcastReceiver intLevel=" + level + " ,intScale=" + intScale + " isCharging=" + isCharging + " usbCharge=" + usbCharge + " acCharge=" + acCharge + " wirelessCharge=" + wirelessCharge);
            }

        }
    }

    public final class LockScreenBinder extends Binder {
    }

    /**
     * Static, unlike the battery receiver, because it uses only the context it is given and
     * nothing from the service.
     */
    public static final class LockScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.SCREEN_OFF") && context != null) {
                Intent splashIntent = new Intent(context, LockSplashActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context, which is
                // not an activity; EXCLUDE_FROM_RECENTS keeps the splash out of the recents list.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(splashIntent);
            }

        }
    }
}
