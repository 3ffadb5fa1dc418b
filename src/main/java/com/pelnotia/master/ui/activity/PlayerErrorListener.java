/*
 * Logs MediaPlayer errors with their what and extra codes and returns true, which marks the error
 * as handled so the completion listener is not called.
 */
package com.pelnotia.master.ui.activity;

import android.media.MediaPlayer;

import app.util.LogUtils;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public static final PlayerErrorListener INSTANCE = new PlayerErrorListener();

    PlayerErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtils.logInfo("what:" + what + ",extra=" + extra);
        return true;
    }
}
