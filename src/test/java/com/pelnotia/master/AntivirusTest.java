/*
 * Robolectric tests that drive the virus-scan screen and the virus-database-update screen to
 * CleanFinishActivity and check what each writes to the "app_preferences" file. The scan test
 * registers one launcher app, waits with AnimClock until the closing FrameSurfaceView has started,
 * plays its frames and reads the result intent through resultPage. Its three scans run back to
 * back on the same preferences, so the count goes 1, 2, 3, the later runs get a different result
 * text, and the third builds no scan views. The update test checks that it stores the same
 * last-time key the scan test reads.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.KillAntivirusActivity;
import com.pelnotia.master.ui.activity.UpdateAntivirusActivity;
import com.pelnotia.master.widget.FrameSurfaceView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Antivirus: the scan animation and the virus-database update each store their run and end on the result page. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {

    /**
     * AppServer.start runs once before the class's tests, because the screens built here reach the
     * local server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next screen
     * the activity started; the intent is returned so callers can also read params_content.
     */
    private static Intent resultPage(android.app.Activity activity, String title) {
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(title, result.getStringExtra("params_title"));
        return result;
    }

    @Test
    public void scanRunsToTheResultPageAndCounts() throws Exception {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.game";
        app.activityInfo.name = "com.example.game.Main";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.sourceDir = "/data/app/game.apk";
        // Registered for the MAIN/LAUNCHER query, so this ResolveInfo is the only installed app
        // the scan can find.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        KillAntivirusActivity activity = Robolectric.buildActivity(KillAntivirusActivity.class).setup().get();
        FrameSurfaceView finish = activity.findViewById(R.id.frameSurfaceView2);
        // Privacy rows, the app-icon scroll, the progress view sliding in, filling and sliding out.
        AnimClock.until(finish::isStarted);
        // The icon row of the network scan shows the one installed app.
        assertTrue(((ViewGroup) activity.findViewById(R.id.llScanContent)).getChildAt(0) instanceof ImageView);
        // Playing the closing frames is what makes the activity start the result page.
        AnimClock.playFrames(finish);
        assertEquals("手机杀毒成功", resultPage(activity, "杀毒成功").getStringExtra("params_content"));
        SharedPreferences prefs = activity.getSharedPreferences("app_preferences", 0);
        // Read through getAll() as a Number so the check holds whether the count was stored as an
        // int or a long.
        assertEquals(1, ((Number) prefs.getAll().get("kill_antivirus_count")).intValue());
        // The stored time must be within 1000 ms of now.
        assertEquals(System.currentTimeMillis(), prefs.getLong("kill_antivirus_last_time", 0), 1000);

        // A second scan within 30 minutes counts on to 2.
        KillAntivirusActivity second = Robolectric.buildActivity(KillAntivirusActivity.class).setup().get();
        FrameSurfaceView secondFinish = second.findViewById(R.id.frameSurfaceView2);
        AnimClock.until(secondFinish::isStarted);
        AnimClock.playFrames(secondFinish);
        assertEquals("手机很安全", resultPage(second, "杀毒成功").getStringExtra("params_content"));
        assertEquals(2, ((Number) prefs.getAll().get("kill_antivirus_count")).intValue());

        // A third visit within 30 minutes skips the scan.
        KillAntivirusActivity again = Robolectric.buildActivity(KillAntivirusActivity.class).setup().get();
        // No children in the scan parent means the scan views were never built on this visit.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.clScanParent)).getChildCount());
        AnimClock.playFrames(again.findViewById(R.id.frameSurfaceView2));
        assertEquals("手机很安全", resultPage(again, "杀毒成功").getStringExtra("params_content"));
        assertEquals(3, ((Number) prefs.getAll().get("kill_antivirus_count")).intValue());
    }

    @Test
    public void databaseUpdateStoresItsTime() {
        UpdateAntivirusActivity activity = Robolectric.buildActivity(UpdateAntivirusActivity.class).setup().get();
        // No wait for a start here: the update screen's closing frames are played right after
        // setup.
        AnimClock.playFrames(activity.findViewById(R.id.fsAccelerateFinish));
        assertEquals("升级病毒库成功", resultPage(activity, "升级病毒库").getStringExtra("params_content"));
        assertEquals(System.currentTimeMillis(),
                activity.getSharedPreferences("app_preferences", 0).getLong("kill_antivirus_last_time", 0), 1000);
    }
}
