/*
 * Handles taps on the playback notification's buttons using the string in "extra" (play/pause,
 * next, previous), then refreshes the notification's play state.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.service.AudioPlayerControl;
import com.app.service.Notifier;

/**
 * 播放通知上的按钮：播放/暂停、上一首、下一首（Notifier.getRemoteViews 的 "extra"）
 */
public class AudioPlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra("extra");
        if ("action.music.play".equals(extra)) {
            AudioPlayerControl.get().playPause();
        } else if ("action.music.next".equals(extra)) {
            AudioPlayerControl.get().next();
        } else if ("action.music.previous".equals(extra)) {
            AudioPlayerControl.get().prev();
        }
        // Runs for any extra, unknown or absent included, so the notification always shows
        // isPlaying. It is skipped until Notifier is initialised.
        if (Notifier.get().isInit()) {
            Notifier.get().updateNotifyStatus(AudioPlayerControl.get().isPlaying());
        }
    }
}
