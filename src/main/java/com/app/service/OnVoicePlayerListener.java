/*
 * Callbacks a voice player sends on start, on stop and on error with a code.
 */
package com.app.service;

/**
 * VoicePlayer 播放状态回调
 */
public interface OnVoicePlayerListener {

    void onVoicePlayStart();

    void onVoicePlayStop();

    void onVoicePlayError(int what);
}
