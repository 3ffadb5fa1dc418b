/*
 * Builds PhoneDropHotActivity and lets its progress run out during setup. It then checks the end
 * state: a full progress bar, the completion tip, the CleanFinishActivity intent with its title
 * and content extras, and the two values stored in app_preferences.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.PhoneDropHotActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** Cool-down: the progress runs to 100 %, the run is stored and the result page opens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDropHotActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void coolDownRunsToTheResultPage() {
        // The main looper runs the 5.5 s progress through as it idles.
        PhoneDropHotActivity activity = Robolectric.buildActivity(PhoneDropHotActivity.class).setup().get();
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pbProgress)).getProgress());
        assertEquals("优化完成", ((TextView) activity.findViewById(R.id.tvTips)).getText().toString());

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("降温成功", result.getStringExtra("params_title"));
        assertEquals("优化手机CPU,手机成功降温", result.getStringExtra("params_content"));
        SharedPreferences prefs = activity.getSharedPreferences("app_preferences", 0);
        // The count is stored as a long here, so getLong reads it directly; it is 1 after a single
        // run.
        assertEquals(1L, prefs.getLong("phone_more_hot_count", 0));
        // The last time must lie within 1000 ms of now.
        assertEquals(System.currentTimeMillis(), prefs.getLong("phone_more_hot_last_time", 0), 1000);
    }
}
