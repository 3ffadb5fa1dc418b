package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.app.crash.DefaultErrorActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.crash.CrashHelper;

/** An uncaught exception on the main thread opens the crash screen; its restart starts the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    @After
    public void uninstall() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void crashOpensCrashScreenWhoseRestartStartsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // MyApp installs the handler at start, but the library keeps the first handler this JVM
        // saw (an earlier test's app): install it again for this test's app.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHelper.install(app);
        // the library ends the process with System.exit after the crash and after the restart
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });

        exitOf(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom")));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(CrashHelper.getErrorDetails(app, crash).contains("IllegalStateException: boom"));

        DefaultErrorActivity activity = Robolectric.buildActivity(DefaultErrorActivity.class, crash).setup().get();
        Button restart = activity.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals(activity.getString(R.string.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
        exitOf(restart::performClick);
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launcher.getComponent());
        assertTrue(activity.isFinishing());
    }

    private static void exitOf(Runnable action) {
        try {
            action.run();
            throw new AssertionError("the process was not ended");
        } catch (SecurityException expected) {
            assertEquals("exit 10", expected.getMessage());
        }
    }
}
