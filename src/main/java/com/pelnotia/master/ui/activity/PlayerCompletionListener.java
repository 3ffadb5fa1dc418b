/*
 * Logs each time a MediaPlayer reaches the end of its content; playPageMusic attaches the one
 * shared INSTANCE to every player it creates.
 */
package com.pelnotia.master.ui.activity;

import android.media.MediaPlayer;

import app.util.LogUtils;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final PlayerCompletionListener INSTANCE = new PlayerCompletionListener();

    PlayerCompletionListener() {

    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        LogUtils.logInfo("setOnCompletionListener");
    }
}
