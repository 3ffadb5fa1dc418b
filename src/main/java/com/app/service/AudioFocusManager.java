/*
 * Audio focus holder for music playback: requestAudioFocus asks for lasting focus on the music
 * stream. The change callback pauses or resumes AudioPlayerControl.
 */
package com.app.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * AudioPlayerControl 的音频焦点：失去焦点暂停，短暂失去后重新获得时继续播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    public AudioManager audioManager;
    /**
     * True only between a transient loss and the next gain; it decides whether a gain restarts
     * playback.
     */
    public boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // True only when focus is granted at once; any other result gives false.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Other changes, such as a transient loss that allows ducking, match no case and leave
        // playback as it is.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A gain after a user pause or a permanent loss does not start playback by itself.
                if (isPausedByFocusLossTransient) {
                    AudioPlayerControl.get().startPlayer();
                }
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                AudioPlayerControl.get().pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 焦点还会回来，暂停时不放弃焦点
                AudioPlayerControl.get().pausePlayer(false);
                isPausedByFocusLossTransient = true;
                break;
        }
    }
}
