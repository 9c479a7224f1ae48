/*
 * Relays VideoController events to the moment card that started playback, reaching the card's
 * views through MomentCardView's static accessors via the MomentVideoCallback it wraps.
 * getPlayerContainer hands the card's video surface to the player. Stop, state and loading events
 * toggle the thumbnail and the progress bar, while volume, prepare and progress events go to
 * VideoPlayerObserverDefaults. release restores the idle look and runs setVideo again with the
 * wrapped bean, which resets the thumbnail and its size.
 */
package com.valsalio.global.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.valsalio.global.manager.VideoController;
import com.valsalio.global.manager.VideoPlayerObserverDefaults;
import com.valsalio.global.manager.VideoPlayerObserver;

public class VideoPlayerCallback implements VideoPlayerObserver {

    public final MomentVideoCallback videoCallback;

    public VideoPlayerCallback(MomentVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public <T extends FrameLayout> T getPlayerContainer() {
        return (T) MomentCardView.getVideoView(videoCallback.cardView);
    }

    @Override
    public void onVolumeChanged(VideoController.VolumeState volumeState) {
        VideoPlayerObserverDefaults.onVolumeChanged(this, volumeState);
    }

    @Override
    public void onPlayStop() {
        MomentCardView.getVideoThumb(videoCallback.cardView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStateChanged() {
        // Hides the thumbnail while the player is playing and shows it otherwise.
        MomentCardView.getVideoThumb(videoCallback.cardView).setVisibility(VideoController.getInstance().isPlaying() ? View.GONE:View.VISIBLE);
    }

    @Override
    public void onPlayPrepared() {
        VideoPlayerObserverDefaults.onPlayPrepared(this);
    }

    @Override
    public void onLoadingChanged(boolean isBuffering) {
        if (MomentCardView.getVideoProgress(videoCallback.cardView) != null) {
            MomentCardView.getVideoProgress(videoCallback.cardView).setVisibility(isBuffering ? View.GONE:View.VISIBLE);
            // The thumbnail is changed only when it is visible or when buffering starts. A
            // thumbnail already hidden by playback therefore stays hidden when buffering ends.
            if (MomentCardView.getVideoThumb(videoCallback.cardView).getVisibility() != View.GONE || isBuffering)
                MomentCardView.getVideoThumb(videoCallback.cardView).setVisibility(isBuffering ? View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(long playerPosition, long videoDuration) {
        VideoPlayerObserverDefaults.onProgressChanged(this, playerPosition, videoDuration);
    }

    @Override
    public void release() {
        // Views are touched only while their context is an Activity that is not destroyed, so a
        // release after the screen closes leaves them alone.
        if (MomentCardView.getVideoThumb(videoCallback.cardView).getContext() instanceof Activity && !((Activity) MomentCardView.getVideoThumb(videoCallback.cardView).getContext()).isDestroyed()) {
            MomentCardView.getVideoThumb(videoCallback.cardView).setVisibility(View.VISIBLE);
            MomentCardView.getPlayIcon(videoCallback.cardView).setVisibility(View.VISIBLE);
            MomentCardView.getVideoProgress(videoCallback.cardView).setVisibility(View.GONE);
            videoCallback.cardView.setVideo(videoCallback.bean);
        }
    }

}
