package com.pelnotia.master;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import server.AppServer;

/**
 * The start command (README): starts the replacement server, boots the app as Android does, the
 * Application named in the manifest, then the launcher activity (or -Dstart.activity=<class>) with
 * its permissions granted, follows the activities it starts (stepping through a first-run intro),
 * and writes a PNG of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        // The device's storage (64 GB, 20 GB free; 4 KB blocks) and memory (8 GB, 3 GB free).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService("activity"))
                .setMemoryInfo(memory);
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        for (int step = 0; intent != null && step < 5; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Server answers come on other threads: run the main looper until the screen starts the
            // next one, or for 3 s.
            intent = null;
            for (int i = 0; intent == null && i < 150; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Showing: " + activity.getClass().getName());
            snapshot(activity);
            View next = activity.findViewById(R.id.tvNextStep);
            for (int i = 0; intent == null && next != null && i < 5; i++) {
                next.performClick();
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void snapshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
