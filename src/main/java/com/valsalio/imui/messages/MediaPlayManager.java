/*
 * Wraps a single shared MediaPlayer behind static methods for playing voice files and reading
 * audio durations. init() must create the player before playFrom() or play() will do anything.
 * playFrom() prepares the file, seeks, and arms a ProgressTicker. The onPrepared and onCompletion
 * callbacks then start playback and report to the PlayListener. The static playState is what
 * isPlaying() and isPaused() read, so every transition method updates it after its player call
 * succeeds, and the ticker keeps polling only while that state is playing.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valsalio.framework.base.BaseApplication;
import com.valsalio.framework.utils.ThreadUtils2;

public class MediaPlayManager {
    /**
     * Lifecycle states recorded in playState; the player starts in none, init() moves it to init,
     * and release() returns it to none.
     */
    public enum PlayState {
        init,
        prepare,
        playing,
        pause,
        reset,
        stop, none,
    }

    public interface PlayListener {
        void onStart();

        void onProgress(float progress);

        void onCompleted();
    }

    /**
     * Shared by every caller, so one voice plays at a time and any caller's stop or reset ends the
     * ticker loop for all.
     */
    public static PlayState playState = PlayState.none;
    public static MediaPlayer player;

    /**
     * Current ticker, replaced on each playFrom() and cleared by reset(), stop() and release();
     * resume() reposts whichever instance is held.
     */
    public static ProgressTicker progressTicker;

    /**
     * Only applies on API 23 and up; earlier versions leave the speed unchanged and any failure is
     * only logged.
     */
    public static void setSpeed2(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (isPlaying()) {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                } else {
                    // When not playing, the speed is still applied and the player is then paused
                    // so it stays stopped.
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reference is cleared even if stop or release throws, so the next init() always builds a
     * fresh player.
     */
    public static void release() {
        if (player != null) {
            try {
                player.stop();
                player.release();
                playState = PlayState.none;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player = null;
            progressTicker = null;
        }
    }

    /**
     * Returns 0 for an empty path or any failure. On success the temporary player is released
     * before the duration is returned.
     */
    public static long getFileDuration(String dataSource) {
        if (TextUtils.isEmpty(dataSource)) {
            return 0;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepare();
            long duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            // Cleanup sits in its own try because stop can throw in states a failed prepare leaves
            // behind, and that must not escape.
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e0) {
                e0.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Returns -1 when the call throws, for example when init() has not created the player yet.
     */
    public static int getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getDuration() {
        try {
            return player.getDuration();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Divides in seconds; for example a position of 3000 ms and a duration of 12000 ms give 3.0 /
     * 12.0 = 0.25.
     */
    public static float getProgress() {
        float currentPosition = getCurrentPosition() / 1000F;
        float duration = getDuration() / 1000F;
        return currentPosition / duration;
    }

    /**
     * Plays nothing; it builds an android.resource URI from the application package and resId,
     * prepares a throwaway player and returns its duration, or 0 on failure.
     */
    public static long getResourceDuration(int resId) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            Context context = BaseApplication.g();
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频流
            mediaPlayer.prepare();
            long duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException e0) {
                e0.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Repeated calls are no-ops while a player exists, so call release() first to rebuild it.
     */
    public static void init() {
        if (player == null) {
            playState = PlayState.init;

            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnErrorListener((mp, what, extra) -> MediaPlayManager.onError(mp, what, extra));
        }
    }

    public static boolean isPaused() {
        return playState == PlayState.pause;
    }

    public static boolean isPlaying() {
        return playState == PlayState.playing;
    }

    /**
     * Returns false, so errors are not marked as handled.
     */
    public static boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Listener callbacks and the first ticker run are posted through ThreadUtils2 rather than
     * called inline.
     */
    public static void onPrepared(PlayListener listener, MediaPlayer mp) {
        mp.start();
        playState = PlayState.playing;

        if (listener != null)
            ThreadUtils2.post(() -> listener.onStart());
        ThreadUtils2.post(progressTicker);
    }

    public static void reportFullProgress(PlayListener listener) {
        listener.onProgress(1F);
    }

    /**
     * reset() runs first so playState leaves playing, which makes the posted ticker stop
     * rescheduling itself before the final 1.0 progress is sent.
     */
    public static void onCompletion(PlayListener listener, MediaPlayer mp) {
        reset();
        if (listener != null)
            ThreadUtils2.post(() -> reportFullProgress(listener));
        if (listener != null) // 防止过快，感觉不到最终进度100%
            ThreadUtils2.postDelayed(() -> listener.onCompleted(), 50L);
    }

    public static void pause() {
        if (player != null) {
            try {
                player.pause();
                playState = PlayState.pause;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns silently if init() has not been called; on success playState is prepare until
     * onPrepared moves it to playing.
     */
    public static void playFrom(String voiceFile, long fromMs, PlayListener listener) {
        if (player == null)
            return;

        try {
            playState = PlayState.prepare;

            player.reset();
            player.setDataSource(voiceFile);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The offset is cast to int milliseconds, so values above Integer.MAX_VALUE do not
            // survive.
            player.seekTo((int) fromMs);

            progressTicker = new ProgressTicker(listener) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(mp -> MediaPlayManager.onPrepared(listener, mp));
        player.setOnCompletionListener(mp -> MediaPlayManager.onCompletion(listener, mp));
    }

    /**
     * Same as playFrom with a start offset of 0 ms.
     */
    public static void play(String voiceFile, PlayListener listener) {
        playFrom(voiceFile, 0, listener);
    }

    public static void reset() {
        if (player != null) {
            try {
                player.reset();
                playState = PlayState.reset;
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressTicker = null;
        }
    }

    /**
     * Does nothing unless playState is pause, so it cannot restart a stopped or reset player.
     */
    public static void resume() {
        if (isPaused()) {
            try {
                player.start();
                playState = PlayState.playing;
                ThreadUtils2.post(progressTicker);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stop() {
        if (player != null) {
            try {
                player.stop();
                playState = PlayState.stop;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            progressTicker = null;
        }
    }

    /**
     * Reports progress every 500 ms by reposting itself; the loop ends on its first run after
     * playState stops being playing.
     */
    public static class ProgressTicker implements Runnable {
        public final PlayListener listener;

        public ProgressTicker(PlayListener listener) {
            this.listener = listener;
        }

        public final void reportProgress() {
            listener.onProgress(getProgress());
        }

        @Override
        public void run() {
            if (MediaPlayManager.isPlaying()) {
                if (listener != null)
                    ThreadUtils2.post(this::reportProgress);

                ThreadUtils2.postDelayed(this, 500L);
            }
        }
    }
}
