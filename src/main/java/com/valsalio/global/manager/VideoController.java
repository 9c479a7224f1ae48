/*
 * Drives one shared player for inline moment videos through a lazily built singleton. play stops
 * the previous video, attaches the shared TextureView to the new observer's frame and starts
 * loading. The player's callbacks then update the playing flag and pass buffering, ready and state
 * changes to the current observer. They also size its aspect-ratio frame and start or stop a
 * progress tick on the main handler. stopPlay detaches the view and clears the observer and the
 * bean before telling the old observer that playback stopped.
 */
package com.valsalio.global.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.valsalio.framework.base.BaseApplication;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;

import ui.player.VideoPlayerController;

/**
 * The one inline video player of the app: plays a moment's video inside the frame its observer gives,
 * one at a time, and reports the playback to that observer. The full-screen viewer borrows the same
 * player view and player.
 */
public final class VideoController {

    public enum VolumeState {
        ON, OFF
    }

    /**
     * Progress is reported about twice a second while the player is playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private static volatile VideoController instance;

    private final VideoPlayerController playerManager = new VideoPlayerController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextureView playerView;
    private VideoPlayerObserver observer;
    private MomentCardViewBean currentBean;
    /**
     * Mirrors the last playback state the player reported, and is cleared by stopPlay.
     */
    private boolean playing;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            Player player = playerManager.getPlayer();
            if (observer != null && player != null) {
                observer.onProgressChanged(player.getCurrentPosition(), player.getDuration());
                // The tick reschedules itself only while the player is playing and an observer is
                // set, so pausing or stopping ends the chain.
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    private VideoController() {
        playerManager.setListener(new VideoPlayerController.PlaybackListener() {
            @Override
            public void onPlaybackStateChanged(boolean isPlaying, int state) {
                playing = isPlaying;
                if (observer == null) {
                    return;
                }
                observer.onLoadingChanged(state == Player.STATE_BUFFERING);
                if (state == Player.STATE_READY) {
                    observer.onPlayPrepared();
                }
                observer.onPlayStateChanged();
                // Removing before posting keeps at most one tick chain pending, however often the
                // state changes.
                handler.removeCallbacks(progressTick);
                if (isPlaying) {
                    handler.post(progressTick);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
                if (observer != null && height > 0 && observer.getPlayerContainer() instanceof AspectRatioFrameLayout) {
                    boolean turned = rotationDegrees == 90 || rotationDegrees == 270;
                    // At 90 or 270 degrees of rotation, width and height swap: a 1920x1080 video
                    // with square pixels gives 1.78 when unrotated and 0.5625 when turned.
                    float ratio = turned ? height * pixelWidthHeightRatio / width : width * pixelWidthHeightRatio / height;
                    ((AspectRatioFrameLayout) observer.getPlayerContainer()).setAspectRatio(ratio);
                }
            }

            @Override
            public void onFirstFrameRendered() {
                if (observer != null) {
                    observer.onLoadingChanged(false);
                }
            }

            @Override
            public void onError(Exception error) {
                // An error ends playback the same way an explicit stop does, including the
                // onPlayStop call to the current observer.
                stopPlay();
            }
        });
    }

    public static VideoController getInstance() {
        if (instance == null) {
            synchronized (VideoController.class) {
                if (instance == null) {
                    instance = new VideoController();
                }
            }
        }
        return instance;
    }

    public VideoPlayerController getPlayerManager() {
        return playerManager;
    }

    /** The view the player draws into, taken out of the frame that showed it before. */
    public View getPlayerView() {
        if (playerView == null) {
            // Built once with the application context, so it can move between frames on different
            // screens.
            playerView = new TextureView(BaseApplication.g());
            playerManager.setTextureView(playerView);
        }
        // A view may have only one parent, so it is detached before any new frame adds it.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        return playerView;
    }

    public boolean isCurrentVideo(MomentCardViewBean bean) {
        return bean != null && currentBean != null
                && (bean == currentBean || bean.getMomentId() != 0 && bean.getMomentId() == currentBean.getMomentId());
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays the moment's video in the observer's frame, stopping whatever played before. */
    public void play(VideoPlayerObserver observer, MomentCardViewBean bean) {
        if (bean == null || bean.getVideo() == null) {
            return;
        }
        // Stopping first detaches the view and notifies the previous observer before the new one
        // is set.
        stopPlay();
        this.observer = observer;
        this.currentBean = bean;
        FrameLayout container = observer.getPlayerContainer();
        if (container != null) {
            container.addView(getPlayerView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        observer.onLoadingChanged(true);
        playerManager.load(bean.getVideo().getPath());
        playerManager.play();
    }

    /** Stops the current video and gives its frame back to its observer. */
    public void stopPlay() {
        handler.removeCallbacks(progressTick);
        playerManager.pause();
        playing = false;
        if (playerView != null && playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        VideoPlayerObserver last = observer;
        // The fields are cleared before onPlayStop is called, so isCurrentVideo is already false
        // inside that callback.
        observer = null;
        currentBean = null;
        if (last != null) {
            last.onPlayStop();
        }
    }

    /** Stops the video and frees the player; the next play makes a new one. */
    public void release() {
        // Captured first, because stopPlay clears the observer.
        VideoPlayerObserver last = observer;
        stopPlay();
        playerManager.release();
        if (last != null) {
            last.release();
        }
    }
}
