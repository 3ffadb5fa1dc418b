/*
 * Plays one voice clip at a time through a single shared MediaPlayer. It tracks its own state and
 * notifies registered listeners of start, stop and error. playUrl stops the current clip and the
 * AudioPlayerControl player, then prepares asynchronously; onPrepared starts playback only when
 * needPlay is set. getLocalDuration reuses the same player synchronously to read a file's length,
 * so it ends any clip in progress. Completion and errors return the state to idle.
 */
package com.app.service;

import android.media.MediaPlayer;

import app.util.LogUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class VoicePlayer {
    /**
     * state holds one of these: playUrl sets PREPARING, onPrepared sets PLAYING, pause sets PAUSE,
     * and stop, completion and error reset it to IDIE.
     */
    public static final int STATE_IDIE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static VoicePlayer instance;
    /**
     * A HashSet, so registering the same listener twice keeps one entry.
     */
    public Set<OnVoicePlayerListener> listeners;
    public MediaPlayer mediaPlayer;
    public String currentAudioUrl;
    public int state = STATE_IDIE;
    /**
     * Set to true by playUrl and to false by getLocalDuration.
     */
    public boolean needPlay;

    public VoicePlayer() {
        super();
        listeners = new HashSet<>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaplayer) {
                // When needPlay is false the file was prepared only to read its duration, so it is
                // not started and the state is left as it is.
                if (!needPlay)
                    return;
                mediaPlayer.start();
                state = STATE_PLAYING;
                if (listeners != null) {
                    for (OnVoicePlayerListener listener : listeners) {
                        listener.onVoicePlayStart();
                    }
                }
            }
        });
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaplayer) {
                        state = STATE_IDIE;
                        if (listeners != null) {
                            for (OnVoicePlayerListener listener : listeners) {
                                listener.onVoicePlayStop();
                            }
                        }
                    }
                });

        mediaPlayer
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        state = STATE_IDIE;
                        if (listeners != null) {
                            for (OnVoicePlayerListener listener : listeners) {
                                listener.onVoicePlayError(what);
                            }
                        }
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // listeners receive onVoicePlayError followed by onVoicePlayStop.
                        return false;
                    }
                });
    }

    public static VoicePlayer get() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    /**
     * Meaningful only once a source has been prepared.
     */
    public int getDuaration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Returns the length in milliseconds, or -1 when the file cannot be set or prepared. The first
     * stop ends any clip in progress and notifies listeners.
     */
    public int getLocalDuration(String localAudioFile) {
        stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(localAudioFile);
            // Only the length is read: the prepared callback must not start this file.
            needPlay = false;
            mediaPlayer.prepare();
            // Marking the player non-idle means the closing stop() is not skipped by its isIDLE
            // check, so the player is reset and back to idle.
            state = STATE_PREPARING;
        } catch (IOException e) {
            LogUtil.error("XX", "AudioPlayManager:getLocalDuration:"+e.toString());
            mediaPlayer.reset();
            return -1;
        }
        int time = mediaPlayer.getDuration();
        stop();
        return time;
    }

    public boolean isIDLE() {
        return state == STATE_IDIE ? true : false;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE ? true : false;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING ? true : false;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /**
     * Acts only while playing; in any other state the call is ignored.
     */
    public void pause() {
        if (!isPlaying())
            return;
        mediaPlayer.pause();
        state = STATE_PAUSE;
    }

    public void playUrl(String url) {
        if (url == null)
            return;
        try {
            if (!isIDLE())
                stop();
            // Stops the other audio player so the two never sound together.
            if (AudioPlayerControl.get().isPlaying()) {
                AudioPlayerControl.get().stopPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            needPlay = true;
            state = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
            state = STATE_IDIE;
            if (listeners != null) {
                for (OnVoicePlayerListener listener : listeners) {
                    listener.onVoicePlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
            }
        }
    }


    public void registListener(OnVoicePlayerListener listener) {
        // The early return covers only a listener that is non-null and already present; add on a
        // HashSet would ignore duplicates anyway.
        if (listener != null && listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    /**
     * A no-op when idle. pause acts only when playing, and listeners get onVoicePlayStop even when
     * stopping from preparing or pause.
     */
    public void stop() {
        if (isIDLE())
            return;
        pause();
        mediaPlayer.reset();
        state = STATE_IDIE;
        if (listeners != null) {
            for (OnVoicePlayerListener listener : listeners) {
                listener.onVoicePlayStop();
            }
        }
    }

    /**
     * A null listener is ignored.
     */
    public void unRegistListener(OnVoicePlayerListener listener) {
        if (listeners != null && listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
