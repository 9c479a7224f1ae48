/*
 * Plays one audio source at a time through a lazily created MediaPlayer and reports to a
 * PlayerListener as integer state codes, duration and position. load prepares asynchronously, and
 * play should follow onPrepared's state 2, since MediaPlayer.start needs a prepared player. play
 * requests audio focus and starts the ProgressTimer, whose ticks call reportProgress. pause and
 * release abandon focus and stop the timer, and release drops the MediaPlayer so the next load
 * builds a new one. Codes sent: 1 on load, 2 when prepared, 3 on play, 4 on pause, 5 on completion
 * or release, -1 on errors.
 */
package app.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.valsalio.framework.utils.AppContext;

import java.io.IOException;

import app.audio.AudioFocusHelper;

/**
 * 声音播放器
 */

public class AudioPlayer implements Player {
    public String TAG = AudioPlayer.class.getSimpleName();
    public ProgressTimer ticker;
    public PlayerListener listener;
    public MediaPlayer player;
    public String source;

    public AudioPlayer() {
        this.ticker = new ProgressTimer();
        this.ticker.setListener(() -> reportProgress());
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void load(String source) {
        // An empty or null source is ignored and no state is reported.
        if (TextUtils.isEmpty(source)) return;
        if (listener != null) {
            listener.onStateChanged(1);
        }

        this.source = source;
        initPlayer();

        try {
            // reset returns a reused player to the idle state that setDataSource needs when a
            // source was loaded before.
            player.reset();
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onStateChanged(-1);
            }
        }
    }

    @Override
    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    /**
     * Creates the MediaPlayer and its listeners once; later calls keep the existing instance.
     */
    public final void initPlayer() {
        if (player != null) return;

        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ticker.stop();
                if (listener != null) {
                    listener.onStateChanged(5);
                }
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Without a listener, preparation still completes silently; duration and progress
                // 0 go out before state 2.
                if (listener == null) return;
                listener.onDurationChanged(player.getDuration());
                listener.onProgressChanged(0);
                listener.onStateChanged(2);
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not follow it with
                // the completion callback and its state 5.
                if (listener != null) {
                    listener.onStateChanged(-1);
                }
                String error = "OnError - Error code: " + what + " Extra code: " + extra;
                switch (what) {
                    case -110:
                        break;
                    case 200:
                        break;
                    case 100:
                        break;
                    case 1:
                        break;
                    case -1004:
                        break;
                    case -1007:
                        break;
                    case -1010:
                        break;
                }
                switch (extra) {
                    case 1:
                        break;
                    case 800:
                        break;
                    case 801:
                        break;
                    case 802:
                        break;
                    case 3:
                        break;
                    case 700:
                        break;
                    case 701:
                        break;
                    case 702:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Runs on the ProgressTimer's executor thread, so the listener gets onProgressChanged off the
     * main thread. The catch keeps an exception from getCurrentPosition from escaping, which would
     * cancel all further runs of the fixed-rate task.
     */
    public final void reportProgress() {
        if (player != null && player.isPlaying()) {
            try {
                int progress = player.getCurrentPosition();
                if (listener != null) {
                    listener.onProgressChanged(progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void play() {
        // Does nothing unless a player exists and is not already playing, so repeated calls
        // neither re-request focus nor restart the timer.
        if (player != null && !player.isPlaying()) {
            AudioFocusHelper.getInstance(AppContext.getContext()).requestFocus();

            player.start();
            if (listener != null) {
                listener.onStateChanged(3);
            }
            // ProgressTimer.stop shuts down its executor, so reset builds a new one before start
            // schedules ticks.
            ticker.reset();
            ticker.start();
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isPlaying()) {
            AudioFocusHelper.getInstance(AppContext.getContext()).abandonFocus();

            player.pause();
            if (listener != null) {
                listener.onStateChanged(4);
            }
        }
        // The timer stops even when nothing was playing.
        ticker.stop();
    }

    @Override
    public void release() {
        AudioFocusHelper.getInstance(AppContext.getContext()).abandonFocus();

        ticker.stop();
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field turns isPlaying, seekTo and play into no-ops and lets the next
            // load create a new MediaPlayer.
            player = null;
        }
        if (listener != null) {
            // State 5 is reported even when there was no player to release.
            listener.onStateChanged(5);
        }
    }

    @Override
    public void reset() {
        // Reloading the same source restarts from the beginning: the listener sees state 1 now and
        // state 2 after preparation; without a player nothing is reloaded, but progress 0 is still
        // reported.
        if (player != null) {
            load(source);
        }
        ticker.stop();

        // 重置，回到开头
        if (listener != null) {
            listener.onProgressChanged(0);
        }
    }

}
