package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.app.model.protocol.bean.CourseWaresB;
import com.app.service.AudioPlayerControl;
import com.app.service.Notifier;
import com.app.service.OnVoicePlayerListener;
import com.app.service.VoicePlayer;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player moves through its list, the notification's buttons reach it, the index survives a new control, and a sort keeps the playing item. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void playerMovesThroughListAndKeepsIndex() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        List<CourseWaresB> list = playlist(5);
        AudioPlayerControl control = AudioPlayerControl.get();
        control.init(app);
        control.addAndPlayList(list, list.get(2));
        ShadowLooper.idleMainLooper();
        assertTrue(control.isPlaying());
        assertEquals("2", control.getCurrentPlayInfo().getId());
        control.next();
        control.next();
        control.next();
        assertEquals("0", control.getCurrentPlayInfo().getId());
        // deleting the current item plays the one that moves into its place
        control.delete(0);
        assertEquals("1", control.getCurrentPlayInfo().getId());
        control.prev();
        assertEquals("4", control.getCurrentPlayInfo().getId());
        ShadowLooper.idleMainLooper();
        control.playPause();
        assertTrue(control.isPausing());
        control.delete(1);
        assertEquals(2, control.getPlayPosition());

        // the notification's "previous" button broadcasts to the player
        Notifier.get().init(app);
        Notifier.get().updateNotifyStatus(control.isPlaying());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Notifier.NOTIFICATION_ID);
        View views = notification.contentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.prev).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3", control.getCurrentPlayInfo().getId());

        AudioPlayerControl restarted = new AudioPlayerControl();
        restarted.init(app);
        restarted.getMusicList().addAll(control.getMusicList());
        assertEquals(1, restarted.getPlayPosition());

        // sorting reverses the list and the playing item keeps playing at its new index
        control.next();
        ShadowLooper.idleMainLooper();
        control.sortPlayList(null);
        assertTrue(control.isPlaying());
        assertEquals("4", control.getCurrentPlayInfo().getId());
        assertEquals(0, control.getPlayPosition());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(4200, 0));
        assertEquals(4200, VoicePlayer.get().getLocalDuration("/sdcard/voice.amr"));
    }

    @Test
    public void deletingTheOnlyPlayingItemStopsAndAnIdleSortKeepsTheItem() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        List<CourseWaresB> list = playlist(3);
        AudioPlayerControl control = new AudioPlayerControl();
        control.init(app);
        control.addAndPlay(list.get(0));
        ShadowLooper.idleMainLooper();
        control.delete(0);
        assertTrue(control.isIdle());

        // sorting while idle keeps the same item current
        control.addAndPlayList(list, list.get(2));
        control.playPause();
        control.sortPlayList(null);
        assertEquals("2", control.getCurrentPlayInfo().getId());
    }

    // The shadow player posts prepare()'s callback and the reset after reading drops it, unless the
    // player's looper runs it first, as when the length is read on another thread; the legacy
    // looper runs it at once.
    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    public void readingAFileLengthAfterAPlayedUrlDoesNotStartTheFile() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/voice.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(4200, 0));
        int[] starts = {0};
        VoicePlayer.get().registListener(new OnVoicePlayerListener() {
            public void onVoicePlayStart() { starts[0]++; }
            public void onVoicePlayStop() {}
            public void onVoicePlayError(int what) {}
        });
        ShadowLooper.pauseMainLooper();
        VoicePlayer.get().playUrl("http://127.0.0.1/voice.mp3");
        ShadowLooper.unPauseMainLooper();
        assertEquals(1, starts[0]);
        assertEquals(4200, VoicePlayer.get().getLocalDuration("/sdcard/voice.amr"));
        assertEquals(1, starts[0]);
        assertTrue(VoicePlayer.get().isIDLE());
    }

    /** Items with ids 0 to count - 1, each a minute long to the shadow player. */
    private static List<CourseWaresB> playlist(int count) {
        List<CourseWaresB> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CourseWaresB item = new CourseWaresB(null, "http://127.0.0.1/audio" + i + ".mp3");
            item.setId(String.valueOf(i));
            item.setName("audio " + i);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getAudio_url()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            list.add(item);
        }
        return list;
    }
}
