/*
 * Wraps an ExoPlayer for one video view: load() builds or reuses the main player, points it at a
 * cached media source and prepares it. play(), pause() and setVisible() drive setPlayWhenReady on
 * the main player and on a backup player when one exists. Player callbacks arrive here as
 * Player.Listener and go to one PlaybackListener, with state changes filtered so only real changes
 * are reported. With preloading on, playback is held until both ready flags are set, and then
 * autoPlayIfReady() starts it if the view is visible. release() frees both players, so the next
 * load() builds new ones.
 */
package ui.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.TextureView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.video.VideoSize;
import com.valsalio.framework.base.BaseApplication;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


@SuppressLint({"NewApi"})
public class VideoPlayerController implements Player.Listener {

    public static final List<WeakReference<ExoPlayer>> players = new ArrayList<>();
    // Picks which position getCurrentPosition reports and whether getBufferedPercent asks the
    // player.
    public boolean isPrepared;
    public boolean lastPlaying;
    // Latched true the first time the main player reports state 3 (STATE_READY) after load()
    // cleared it.
    public boolean ready;
    // Despite its name, this holds the backup player's readiness: setReady sets it and isReady
    // reads it.
    public boolean playWhenReady;
    public Handler handler;
    public TextureView textureView;
    public ExoPlayer player, backupPlayer;
    // Last state passed to the listener, compared against in notifyStateChanged; isBuffering reads
    // this cached value.
    public int playbackState;
    public boolean muted;
    public boolean visible;
    public DefaultMediaSourceFactory dataSourceFactory;
    public PlaybackListener listener;
    public com.github.iielse.imageviewer.widgets.video.ExoSourceManager mediaSourceFactory =
            com.github.iielse.imageviewer.widgets.video.ExoSourceManager.newInstance(BaseApplication.g(), null);
    // When true, play() and setVisible() wait for both ready flags, and initPlayers builds the
    // backup player.
    public boolean preloadEnabled;

    public VideoPlayerController() {
        handler = new Handler();
        dataSourceFactory = new DefaultMediaSourceFactory(BaseApplication.g());
        // Starting at 1 (STATE_IDLE) means an idle, not-playing player produces no first
        // notification.
        playbackState = 1;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    // With preloading on and the view visible this is true without consulting the player;
    // otherwise the main player must exist and be playing.
    public boolean isReadyToPlay() {
        if (!preloadEnabled || !visible) {
            if (player == null) {
                return false;
            }

            if (!player.isPlaying()) {
                return false;
            }
        }

        return true;
    }

    // Requires a main player, that is, load() called and release() not called since.
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isBuffering() {
        if (player == null) {
            return false;
        } else {
            // Reads the cached state from notifyStateChanged, not the player, so it can lag until
            // the next callback.
            return playbackState == 2;
        }
    }

    public boolean isMuted() {
        return player.getVolume() == 0F;
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        } else {
            // Prepared content reports the full current position; otherwise the content position
            // is used.
            return isPrepared ? player.getCurrentPosition() : player.getContentPosition();
        }
    }

    public long getBufferedPosition() {
        if (player == null) {
            return 0;
        } else {
            return player.getBufferedPosition();
        }
    }

    public long getContentPosition() {
        if (player == null) {
            return 0;
        } else {
            return player.getContentPosition();
        }
    }

    // Reports 100 when not prepared; when prepared but with no player it reports 0.
    public int getBufferedPercent() {
        int percent = 100;

        if (isPrepared) {
            if (player != null) {
                percent = player.getBufferedPercentage();
            } else {
                percent = 0;
            }
        }

        return percent;
    }

    public ExoPlayer getBackupPlayer() {
        return backupPlayer;
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    // Both players get the same volume so the backup never plays audibly out of step.
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }

        if (backupPlayer != null) {
            backupPlayer.setVolume(volume);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            // Pitch drops slightly above normal speed: setSpeed(1.5f) gives
            // PlaybackParameters(1.5, 0.98), while setSpeed(1f) keeps pitch 1.
            player.setPlaybackParameters(new PlaybackParameters(speed, speed > 1 ? 0.98f : 1));
        }
    }

    // Marks the view visible even when playback is held back, so autoPlayIfReady() can call play()
    // again once the last ready flag arrives.
    public void play() {
        visible = true;
        // With preloading on, wait until both players are ready
        if (preloadEnabled && (!isReady(this) || !ready)) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }

            if (backupPlayer != null) {
                backupPlayer.setPlayWhenReady(false);
            }

            return;
        }

        if (player != null) {
            player.setPlayWhenReady(true);
        }

        if (backupPlayer != null) {
            backupPlayer.setPlayWhenReady(true);
        }
    }

    /** Plays on after {@link #pause()}. */
    public void resume() {
        play();
    }

    // Clearing visible stops autoPlayIfReady() from restarting playback after a pause.
    public void pause() {
        visible = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (backupPlayer != null) {
            backupPlayer.setPlayWhenReady(false);
        }
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setVolume(muted ? 0F : 1F);
        }

        if (backupPlayer != null) {
            backupPlayer.setVolume(muted ? 0F : 1F);
        }
    }

    // Only becoming visible is gated by the ready flags; hiding always stops both players.
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && preloadEnabled && (!isReady(this) || !ready)) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }

            if (backupPlayer != null) {
                backupPlayer.setPlayWhenReady(false);
            }

            return;
        }

        muted = visible;
        if (player != null) {
            player.setPlayWhenReady(visible);
        }

        if (backupPlayer != null) {
            backupPlayer.setPlayWhenReady(visible);
        }

    }

    public void setRepeatMode(int mode) {
        // The repeat mode is applied to both players.
        if (player != null) {
            player.setRepeatMode(mode);
        }

        if (backupPlayer != null) {
            backupPlayer.setRepeatMode(mode);
        }
    }

    // The view is stored even without a player so initPlayers attaches it later; passing the same
    // view again does nothing.
    public void setTextureView(TextureView textureView) {
        if (this.textureView == textureView) {
            return;
        }

        this.textureView = textureView;
        if (player == null) {
            return;
        }

        player.setVideoTextureView(textureView);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    // Both references are nulled, so the next load() builds fresh players with this controller
    // re-added as listener.
    public void release() {
        if (player != null) {
            Iterator<WeakReference<ExoPlayer>> it = players.iterator();
            while (it.hasNext()) {
                WeakReference<ExoPlayer> next = it.next();
                if (next != null && next.equals(player)) {
                    it.remove();
                    break;
                }
            }

            player.release();
            player = null;
        }

        if (backupPlayer != null) {
            backupPlayer.release();
            backupPlayer = null;
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    // Clears both the ready latch and preloadEnabled before initPlayers, so a load through here
    // builds no backup player and play() is not gated. The main player is reused across loads
    // until release().
    public void load(String url) {
        ready = false;
        preloadEnabled = false;
        initPlayers();
        // The media source comes from ExoSourceManager with the app cache directory for caching,
        // replacing any previous source on the reused player.
        player.setMediaSource(mediaSourceFactory.getMediaSource(url, true, true, false, BaseApplication.g().getCacheDir(), null));
        player.prepare();
    }

    public final void initPlayers() {
        // Segments are 65536 bytes; the buffer is held at 50000 ms, with playback starting after
        // 100 ms buffered and 5000 ms after a rebuffer. One LoadControl instance is passed to both
        // builders.
        DefaultLoadControl loadControl = (new DefaultLoadControl.Builder()).setAllocator(new DefaultAllocator(true, 65536)).setBufferDurationsMs(50000, 50000, 100, 5000).build();
        if (player == null) {
            // Extension renderer mode 2 is EXTENSION_RENDERER_MODE_PREFER, which tries extension
            // decoders before platform ones.
            player = (new ExoPlayer.Builder(BaseApplication.g(),
                            new DefaultRenderersFactory(BaseApplication.g()).setExtensionRendererMode(2)))
                            .setMediaSourceFactory(dataSourceFactory)
                            .setLoadControl(loadControl).build();
            player.addListener(this);
            player.setVideoTextureView(textureView);
            player.setPlayWhenReady(muted);
        }

        // Built only when preloading is already on when this runs; load() clears that flag first.
        if (preloadEnabled && backupPlayer == null) {
            backupPlayer = (new ExoPlayer.Builder(BaseApplication.g(),
                            new DefaultRenderersFactory(BaseApplication.g()).setExtensionRendererMode(2)))
                            .setMediaSourceFactory(dataSourceFactory).setLoadControl(loadControl).build();
            // The backup's first STATE_READY sets the flag read by isReady and retries autoplay;
            // its errors are ignored rather than forwarded.
            backupPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (!isReady(VideoPlayerController.this) && state == 3) {
                        VideoPlayerController.setReady(VideoPlayerController.this, true);
                        autoPlayIfReady();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {}
            });
            backupPlayer.setPlayWhenReady(muted);
        }

    }

    // These callbacks dereference listener, so setListener must be called before the player raises
    // events.
    @Override
    public void onPlayerError(PlaybackException error) {
        listener.onError(error);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
        listener.onFirstFrameRendered();
    }

    // Both this and onPlaybackStateChanged call notifyStateChanged, whose comparison keeps
    // duplicate reports from reaching the listener.
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        notifyStateChanged();
    }

    // Only the first STATE_READY (3) after load() flips ready; later buffering and ready cycles
    // leave it set.
    @Override
    public void onPlaybackStateChanged(int state) {
        notifyStateChanged();
        if (!ready) {
            if (state == 3) {
                ready = true;
                autoPlayIfReady();
            }
        }
    }

    // All three must hold: backup flag, main ready, and visible. For example, if the main player
    // is ready first, this does nothing until the backup's callback sets its flag and calls here
    // again.
    public final void autoPlayIfReady() {
        if (playWhenReady && ready) {
            if (visible) {
                play();
            }
        }
    }

    // Fires only on a change: going from not playing to playing while staying in state 3 sends one
    // callback (true, 3), and a repeat of the same pair sends none.
    public final void notifyStateChanged() {
        if (player == null) {
            return;
        }

        final boolean playing = player.isPlaying();
        final int state = player.getPlaybackState();
        if (lastPlaying != playing || playbackState != state) {
            listener.onPlaybackStateChanged(playing, state);
            lastPlaying = playing;
            playbackState = state;
        }
    }

    public interface PlaybackListener {
        void onPlaybackStateChanged(boolean playing, int state);

        void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio);

        void onFirstFrameRendered();

        void onError(Exception error);
    }

    // Static accessors for the flag, used by the backup player's anonymous listener; setReady
    // returns the value it assigned.
    public static boolean setReady(VideoPlayerController videoPlayerController, boolean ready) {
        return videoPlayerController.playWhenReady = ready;
    }

    public static boolean isReady(VideoPlayerController videoPlayerController) {
        return videoPlayerController.playWhenReady;
    }

}
