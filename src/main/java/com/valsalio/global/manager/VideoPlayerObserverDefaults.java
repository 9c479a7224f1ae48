/*
 * Empty static handlers that an observer's own methods can forward to when it ignores volume,
 * prepared and progress events; each one takes the observer and returns without doing anything.
 */
package com.valsalio.global.manager;

/**
 * What a {@link VideoPlayerObserver} does with the events it takes no part in: the player view and the
 * observer's own views already show them, so nothing more is done.
 */
public final class VideoPlayerObserverDefaults {

    private VideoPlayerObserverDefaults() {
    }

    public static void onVolumeChanged(VideoPlayerObserver observer, VideoController.VolumeState volumeState) {
    }

    public static void onPlayPrepared(VideoPlayerObserver observer) {
    }

    public static void onProgressChanged(VideoPlayerObserver observer, long playerPosition, long videoDuration) {
    }
}
