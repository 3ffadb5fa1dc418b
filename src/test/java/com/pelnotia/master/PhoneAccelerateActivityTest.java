/*
 * Drives PhoneAccelerateActivity through Robolectric and checks the two keys it writes in
 * app_preferences, phone_accelerate_count and phone_accelerate_last_time. runToResultPage takes
 * each run to the result page: it waits for the finish panel, plays its frames and pops the
 * started intent. Whether the countdown runs depends on how long ago the stored last time was. For
 * that reason the second test seeds the preferences before it builds any activity.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.PhoneAccelerateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Phone boost: the freed memory counts down, the finish frames play, the run is stored and the result page opens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAccelerateActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    private static void runToResultPage(PhoneAccelerateActivity activity) throws Exception {
        View finish = activity.findViewById(R.id.clAccelerateFinish);
        // The frames can only be played once the finish panel shows, so the wait must come first.
        AnimClock.until(() -> finish.getVisibility() == View.VISIBLE);
        AnimClock.playFrames(activity.findViewById(R.id.fsAccelerateFinish));
        // getNextStartedActivity removes the intent it returns, so each call of this helper checks
        // the start made by its own activity.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("加速成功", result.getStringExtra("params_title"));
    }

    @Test
    public void boostStoresTheRunAndEndsOnTheResultPage() throws Exception {
        // The main looper runs the 3 s countdown through as it idles.
        PhoneAccelerateActivity activity = Robolectric.buildActivity(PhoneAccelerateActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tvAccelerateFinish)).getText().toString().startsWith("已为您释放"));
        runToResultPage(activity);
        SharedPreferences prefs = activity.getSharedPreferences("app_preferences", 0);
        // Read through getAll and Number so the check passes whether the count is stored as an int
        // or a long.
        assertEquals(1, ((Number) prefs.getAll().get("phone_accelerate_count")).intValue());
        // The stored time must lie within 1000 ms of now.
        assertEquals(System.currentTimeMillis(), prefs.getLong("phone_accelerate_last_time", 0), 1000);

        // A second boost within 30 minutes counts on to 2.
        runToResultPage(Robolectric.buildActivity(PhoneAccelerateActivity.class).setup().get());
        assertEquals(2, ((Number) prefs.getAll().get("phone_accelerate_count")).intValue());
    }

    @Test
    public void recentRunSkipsTheCountdownAndAnOldOneStartsCountingAgain() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0);
        // commit writes synchronously, so the activity built next reads count 2 and a last time of
        // now.
        prefs.edit().putInt("phone_accelerate_count", 2).putLong("phone_accelerate_last_time", System.currentTimeMillis()).commit();
        PhoneAccelerateActivity recent = Robolectric.buildActivity(PhoneAccelerateActivity.class).setup().get();
        // With the countdown skipped, the boost panel is gone, a toast reports that the phone is
        // already at its best, and the freed-memory text stays empty.
        assertEquals(View.GONE, recent.findViewById(R.id.clAccelerate).getVisibility());
        assertEquals("手机已达到最佳了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) recent.findViewById(R.id.tvAccelerateFinish)).getText().toString());
        runToResultPage(recent);
        // A skipped run still counts: 2 becomes 3.
        assertEquals(3, ((Number) prefs.getAll().get("phone_accelerate_count")).intValue());

        // 31 minutes later the countdown runs again and the count starts over.
        prefs.edit().putLong("phone_accelerate_last_time", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        PhoneAccelerateActivity later = Robolectric.buildActivity(PhoneAccelerateActivity.class).setup().get();
        assertTrue(((TextView) later.findViewById(R.id.tvAccelerateFinish)).getText().toString().startsWith("已为您释放"));
        runToResultPage(later);
        // The count restarts at 1, not 4.
        assertEquals(1, ((Number) prefs.getAll().get("phone_accelerate_count")).intValue());
    }
}
