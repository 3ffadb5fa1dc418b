/*
 * Drives LockScreenService through its start-command actions and checks each one's effect. The
 * open action makes a screen-off broadcast start LockSplashActivity, whose background image is
 * built from the shadowed wallpaper; the close action stops that. Destroying the service asks for
 * a restart with the open action and leaves screen-off without effect. The battery action reads
 * the sticky battery broadcast into the service's BatteryModel, and the notification action starts
 * NotificationCollectorService.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

import com.pelnotia.master.model.BatteryModel;
import com.pelnotia.master.service.LockScreenService;
import com.pelnotia.master.service.NotificationCollectorService;
import com.pelnotia.master.ui.activity.LockSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The lock-screen service's actions: screen-off opens the blurred lock screen, battery fills its model, notification starts the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenServiceTest.Wallpaper.class)
public class LockScreenServiceTest {

    /** The device's wallpaper (Robolectric's own wallpaper shadow does not load at SDK 35). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Returns a new blank 40x80 ARGB bitmap on each call, so the lock screen always has a
         * wallpaper to build its background from.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                    Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    public void screenOffOpensTheLockScreenOnlyWhileItIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        // startCommand(flags 0, startId 1); the open action turns on the screen-off response that
        // the broadcast below relies on.
        service.withIntent(new Intent("com.pelnotia.master.open.lock_screen")).startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast receivers run on the main looper, so it must be idled before the started
        // activity is recorded.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockSplashActivity.class.getName(), started.getComponent().getClassName());

        LockSplashActivity lock = Robolectric.buildActivity(LockSplashActivity.class, started).setup().get();
        assertNotNull(((ImageView) lock.findViewById(R.id.ivLockBg)).getDrawable());

        // Each command gets a new startId; after close, the same broadcast must start nothing.
        service.withIntent(new Intent("com.pelnotia.master.close.lock_screen")).startCommand(0, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void destroyRestartsTheLockScreenAndLeavesNoReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        service.withIntent(new Intent("com.pelnotia.master.open.lock_screen")).startCommand(0, 1);
        // Cleared so that the last service start seen after destroy() is the one destroy() itself
        // made.
        shadowOf(app).clearStartedServices();
        service.destroy();
        List<Intent> restarts = shadowOf(app).getAllStartedServices();
        assertEquals("com.pelnotia.master.open.lock_screen", restarts.get(restarts.size() - 1).getAction());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // Nothing starts on screen-off after destroy, which shows the screen-off receiver was
        // removed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batteryAndNotificationActions() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent sticky before the service exists, so it is already there when the service reads the
        // battery state. Status 2 is BATTERY_STATUS_CHARGING and plugged 2 is BATTERY_PLUGGED_USB,
        // hence isCharging and getUsbCharge; level 42 of scale 100 gives initLevel 42.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42)
                .putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 2));
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        service.withIntent(new Intent("com.pelnotia.master.open.battery")).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        BatteryModel model = service.get().getBatteryModel();
        assertEquals(42, model.getInitLevel());
        assertTrue(model.isCharging());
        assertTrue(model.getUsbCharge());

        // Cleared so the next started service can only come from the notification action.
        shadowOf(app).clearStartedServices();
        service.withIntent(new Intent("com.pelnotia.master.open.notification")).startCommand(0, 2);
        assertEquals(NotificationCollectorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
