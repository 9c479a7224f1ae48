/*
 * Implemented by each view that hosts an inline video; VideoController calls these methods only on
 * the observer passed to its latest play call.
 */
package com.valsalio.global.manager;

import android.widget.FrameLayout;

/**
 * Follows the inline video that {@link VideoController} plays for one view: where the player is shown
 * and what happens to the playback.
 */
public interface VideoPlayerObserver {

    /** The frame the player view is put into. */
    <T extends FrameLayout> T getPlayerContainer();

    void onVolumeChanged(VideoController.VolumeState volumeState);

    void onPlayStop();

    void onPlayStateChanged();

    void onPlayPrepared();

    void onLoadingChanged(boolean isBuffering);

    /**
     * Sent about every 500 ms while the video is playing.
     */
    void onProgressChanged(long playerPosition, long videoDuration);

    void release();
}
