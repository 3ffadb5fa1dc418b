/*
 * Plays a queue of CourseWaresB items through one shared MediaPlayer, reached with get() and set
 * up once with init(Context) before any other call, since init creates the player, the main-thread
 * handler and the MMKV store that holds the current index. play(index) stores the index, resets
 * the player and prepares it asynchronously. The prepared callback then starts playback once audio
 * focus is granted and seeks to the item's saved time. On completion the player advances with
 * next(), which wraps from the last item to the first. The `state` field, not the player, decides
 * what each control method may do. Listeners get onChange on each switch, onPlayerStart and
 * onPlayerPause, and onPublish progress every 300 ms while playing.
 */
package com.app.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.app.model.protocol.bean.CourseWaresB;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPlayerControl {
    /**
     * Delay in milliseconds between the progress ticks that mPublishRunnable posts to itself.
     */
    public static final long TIME_UPDATE = 300L;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static AudioPlayerControl intance;
    /**
     * Changed only here: play sets PREPARING, startPlayer sets PLAYING, pausePlayer sets PAUSE,
     * and stopPlayer or a failed play sets IDLE.
     */
    public int state = STATE_IDLE;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public Context context;
    /**
     * The current item is not held in a field; it is the entry at the index stored in MMKV under
     * "audio play index".
     */
    public List<CourseWaresB> courseWaresBList = new ArrayList<>();
    public final String sort = "asc";
    public AudioFocusManager audioFocusManager;
    /**
     * Creates the instance on the first call and returns that same instance afterwards; init must
     * still be called on it.
     */
    public static AudioPlayerControl get() {
        if (null == intance) {
            return intance = new AudioPlayerControl();
        }
        return intance;
    }

    /*===============================观察者模式 start===============================*/

    public interface OnPlayerEventListener {

        /**
         * 切换歌曲
         */
        void onChange(CourseWaresB music);

        void onPlayerStart();

        void onPlayerPause();

        /**
         * 返回歌曲播放进度
         */
        void onPublish(int progress);

        /**
         * 缓冲进度更新
         */
        void onBufferingUpdate(int percent);
    }

    /**
     * Each notification loop walks this list in order on the thread that triggered the event.
     */
    public List<OnPlayerEventListener> listeners = new ArrayList<>();

    /*===============================观察者模式 end===============================*/

    /**
     * 发布进度消息
     */
    public Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            // Reposts itself even when not playing, so the ticks stop only when play or
            // pausePlayer removes the callback.
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    public AudioPlayerControl() {
    }

    /**
     * The handler uses the main looper, so progress ticks run on the main thread no matter which
     * thread calls init.
     */
    public void init(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        audioFocusManager = new AudioFocusManager(context);
        handler = new Handler(Looper.getMainLooper());
        mmkv = MMKV.defaultMMKV();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts once preparation ends and audio focus is granted. The state must be PLAYING before
                // seekTo, which does nothing in other states.
                startPlayer();
                // The saved time is passed to seekTo as milliseconds; a value of 0 or less starts
                // the item from the beginning.
                if (getCurrentPlayInfo().getCurrent_play_time()>0) {
                    seekTo(getCurrentPlayInfo().getCurrent_play_time());
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion of any item moves to the next one, and after the last item playback
                // starts again at index 0.
                next();
            }
        });
    }

    /**
     * Returns null only for an empty queue; otherwise getPlayPosition has already clamped the
     * stored index, so this get stays in range.
     */
    public CourseWaresB getCurrentPlayInfo() {
        if (courseWaresBList.isEmpty())
            return null;
        return courseWaresBList.get(getPlayPosition());
    }

    public MMKV mmkv;

    /**
     * The index lives in MMKV rather than in this object, so the last position outlives the
     * instance.
     */
    private void setPlayPosition(int index) {
        mmkv.encode("audio play index", index);
    }

    public int getPlayPosition() {
        // A missing key reads as 0 in MMKV.
        int index = mmkv.decodeInt("audio play index");
        // A stale index is reset and written back. For example, a stored 5 after the queue shrank
        // to 3 items becomes 0.
        if (index < 0 || index >= courseWaresBList.size()) {
            index = 0;
            setPlayPosition(index);
        }
        return index;
    }

    public List<CourseWaresB> getMusicList() {
        return courseWaresBList;
    }

    /**
     * Looks for an existing entry by equals, so a duplicate is not added. A new item is appended:
     * with 3 items it lands at index 3 and plays.
     */
    public void addAndPlay(CourseWaresB courseWaresB) {
        int index = courseWaresBList.indexOf(courseWaresB);
        if (index < 0) {
            courseWaresBList.add(courseWaresB);
            index = courseWaresBList.size() - 1;
        }
        play(index);
    }

    /**
     * If the item is already queued, the queue is kept and psesList is not used. If the item is in
     * neither list, indexOf gives -1 and play wraps that to the last item.
     */
    public void addAndPlayList(List<CourseWaresB> psesList, CourseWaresB courseWaresB) {
        int index = courseWaresBList.indexOf(courseWaresB);
        if (index < 0) {
            courseWaresBList.clear();
            courseWaresBList.addAll(psesList);
            index = courseWaresBList.indexOf(courseWaresB);
        }
        play(index);
    }
    /**
     * Keeps the stored index on the same item. With the current item at 3, deleting index 1 stores
     * 2, and deleting an index above 3 changes nothing.
     */
    public void delete(int position) {
        int playPosition = getPlayPosition();
        CourseWaresB psesB = courseWaresBList.remove(position);
        if (playPosition > position) {
            playPosition--;
            setPlayPosition(playPosition);
        } else if (playPosition == position) {
            if ((isPlaying() || isPreparing()) && !courseWaresBList.isEmpty()) {
                // Steps back one so the next index is the item that moved into the deleted slot.
                // With 4 items, the current at 2 and item 2 deleted, the stored index becomes 1
                // and the new index 2 plays.
                playPosition--;
                setPlayPosition(playPosition);
                play(playPosition + 1);
            } else {
                // The current item was deleted while paused or idle, or the queue is now empty.
                // Listeners get the item now at the clamped stored index, or null if nothing is
                // left.
                stopPlayer();
                for (OnPlayerEventListener listener : listeners) {
                    listener.onChange(getCurrentPlayInfo());
                }
            }
        }
    }
    /**
     * Reverses the queue in place and keeps the same item selected: while playing or paused it
     * finds that item again by equals. Otherwise index i maps to size-1-i, so with 5 items index 1
     * becomes 3.
     */
    public void sortPlayList(String foodName) {
        if (isPausing() || isPlaying()) {
            if (!courseWaresBList.isEmpty()){
                CourseWaresB current = getCurrentPlayInfo();
                Collections.reverse(courseWaresBList);
                int index = courseWaresBList.indexOf(current);
                if (index>=0){
                    setPlayPosition(index);
                }
            }
        } else if (!courseWaresBList.isEmpty()) {
            int index = getPlayPosition();
            Collections.reverse(courseWaresBList);
            setPlayPosition(courseWaresBList.size() - 1 - index);
        }
    }
    /**
     * 播放音乐
     *
     * @param position
     */
    public void play(int position) {
        // Out-of-range positions wrap: -1 becomes the last index (as prev from 0 gives), and size
        // becomes 0.
        if (courseWaresBList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = courseWaresBList.size() - 1;
        } else if (position >= courseWaresBList.size()) {
            position = 0;
        }
        setPlayPosition(position);
        CourseWaresB music = getCurrentPlayInfo();

        try {
            // Ticks stop while the new item loads; startPlayer posts them again once it starts.
            handler.removeCallbacks(mPublishRunnable);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getAudio_url());
            // Returns at once; the onPrepared listener set in init later calls startPlayer and
            // applies the saved time.
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            // 通知
            for (OnPlayerEventListener listener : listeners) {
                listener.onChange(music);
            }
        } catch (IOException e) {
            // On failure the player is left idle and the listeners do not change, but the new
            // index stays stored.
            state = STATE_IDLE;
            e.printStackTrace();
        }
    }

    /**
     * Acts only from PREPARING or PAUSE. If audio focus is refused, the state and listeners stay
     * as they were and nothing plays.
     */
    public void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        if (audioFocusManager.requestAudioFocus()) {// 请求音频焦点
            mediaPlayer.start();
            state = STATE_PLAYING;
            handler.post(mPublishRunnable);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    /**
     * 暂停音乐
     */
    public void pausePlayer() {
        // This overload always gives up audio focus; pausePlayer(false) keeps it.
        pausePlayer(true);
    }

    /**
     * 暂停音乐
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(mPublishRunnable);
        if (abandonAudioFocus) {// 是否需要放弃焦点
            audioFocusManager.abandonAudioFocus();
        }
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
        getCurrentPlayInfo();
    }

    /**
     * Chooses by state: preparing stops, playing pauses, paused resumes, and idle plays the stored
     * index again through a fresh prepare.
     */
    public void playPause() {
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(getPlayPosition());
        }
    }

    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        // From PREPARING or PAUSE, pausePlayer returns early, so audio focus is abandoned here
        // only when stopping from PLAYING.
        pausePlayer();
        // Resetting returns the player to its uninitialized state, so the next play can set a new
        // data source.
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * 顺序播放
     */
    public void prev() {
        if (courseWaresBList.isEmpty()) {
            return;
        }
        int position = getPlayPosition();
        // From index 0 this gives -1, which play wraps to the last item.
        position -= 1;
        play(position);
    }

    /**
     * 顺序播放
     */
    public void next() {
        if (courseWaresBList.isEmpty()) {
            return;
        }
        // The wrap is explicit here: on the last index, next plays index 0.
        int position = getPlayPosition() >= courseWaresBList.size() - 1 ? 0 : getPlayPosition() + 1;
        if (getCurrentPlayInfo() == null) {
            position = 0;
        }
        play(position);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    /**
     * 获取当前播放的位置
     */
    public long getAudioPosition() {
        // Milliseconds from the player while playing or paused; 0 while idle or preparing.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 指定播放的位置
     */
    public void seekTo(int msec) {
        // Ignored in other states. Listeners get the target position at once, before the
        // asynchronous seek finishes.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(msec);
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
}
