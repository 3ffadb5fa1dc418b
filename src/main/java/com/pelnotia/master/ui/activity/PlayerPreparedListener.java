/*
 * Logs when a MediaPlayer finishes preparing; playPageMusic attaches the one shared INSTANCE to
 * each player it creates.
 */
package com.pelnotia.master.ui.activity;

import android.media.MediaPlayer;

import app.util.LogUtils;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final PlayerPreparedListener INSTANCE = new PlayerPreparedListener();

    PlayerPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        LogUtils.logInfo("setOnPreparedListener");
    }
}
