/*
 * Exercises the timer pages of PhoneCleanGarbageActivity. Each page in the ViewPager has its own
 * start button, while the activity holds one shared mediaPlayer field. Time moves forward by
 * idling the main looper for set durations, and the button text and mediaPlayer are read after
 * each step. The second test covers back handling when ads are switched on through MyApp.
 */
package com.pelnotia.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.AdControlP;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.ui.activity.PhoneCleanGarbageActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.AppServer;

/** Timer pages: a countdown loops its page's sound, pauses, resumes and stops at 0; starting another page resets the others. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCleanGarbageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    private static DataSource sound(int rawId) {
        // Builds the android.resource uri for a raw id in the app's package; the player's data
        // source must equal this exact string for the checks to pass.
        return DataSource.toDataSource("android.resource://com.pelnotia.master/" + rawId);
    }

    @Test
    public void countdownLoopsThePageSoundAndStopsAtZero() {
        for (int id : new int[]{2131755010, 2131755011, 2131755018}) {
            // Each id gets media info with a 600 000 ms duration and no preparation delay, so the
            // shadow player can prepare it; that duration is longer than any countdown here.
            ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        PhoneCleanGarbageActivity activity = Robolectric.buildActivity(PhoneCleanGarbageActivity.class).setup().get();
        TextView start = activity.fragments.get(0).requireView().findViewById(R.id.tvStart);

        start.performClick(); // 1 minute, the default choice
        // Starting creates a player that both plays and loops.
        assertTrue(activity.mediaPlayer.isPlaying() && activity.mediaPlayer.isLooping());
        assertEquals(sound(2131755010), shadowOf(activity.mediaPlayer).getDataSource());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 of the 60 seconds the button still offers pause, so the countdown is running.
        assertTrue(start.getText().toString().endsWith("暂停"));
        start.performClick(); // pause
        assertTrue(start.getText().toString().endsWith("开始"));
        // Pausing releases the shared player and leaves the field null.
        assertNull(activity.mediaPlayer);
        // Five paused minutes must not count down.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        start.performClick(); // resume with the 40 s left
        // 60 − 20 = 40 s remain: after 39 s one second is left and the button still reads pause;
        // two more seconds pass zero.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertTrue(start.getText().toString().endsWith("暂停"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At zero the text is exactly the start label, with no time shown, and the player is
        // released.
        assertEquals("开始", start.getText().toString());
        assertNull(activity.mediaPlayer);

        // The third page plays its own sound and stops the first page's countdown.
        start.performClick();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        activity.fragments.get(2).requireView().findViewById(R.id.tvStart).performClick();
        // The shared player now holds the third page's sound, and page 0's button is back at its
        // start label.
        assertEquals(sound(2131755018), shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals("开始", start.getText().toString());

        // After page 0 was reset mid-run, its next countdown runs the full minute again.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        start.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        pager.setCurrentItem(2);
        activity.fragments.get(2).requireView().findViewById(R.id.tvStart).performClick();
        pager.setCurrentItem(0);
        start.performClick();
        // 50 s is past the 40 s a resumed run would have left but short of the full 60, so a
        // running countdown shows that page 0 started over.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(start.getText().toString().endsWith("暂停"));
    }

    @Test
    public void backWithAdsOnButNoAdModelFinishes() {
        AdControlP control = new AdControlP();
        control.setIs_show_ad(true);
        MyApp.getInstance().setMAdControl(control);
        PhoneCleanGarbageActivity activity = Robolectric.buildActivity(PhoneCleanGarbageActivity.class).setup().get();
        // adModel is cleared after setup, so onBackPressed meets ads switched on with no ad model
        // and must still finish.
        activity.adModel = null;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
