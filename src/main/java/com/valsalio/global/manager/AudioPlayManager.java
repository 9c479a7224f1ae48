/*
 * Keeps one shared AudioPlayer, a registry of PlaybackItem entries kept unique by path, and a list
 * of listeners that get progress and end-of-playback events. When nothing is current, a play
 * request loads the item's url directly. Otherwise the request waits in pendingItem and the player
 * is released. The player callback installed by the constructor then makes pendingItem current and
 * loads it once state 5 is reported. Every reported state is also copied into the current item's
 * buffer, which isCurrentPlaying, loadCurrent and switchItem read.
 */
package com.valsalio.global.manager;

import android.text.TextUtils;

import app.player.AudioPlayer;
import app.player.PlaybackItem;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayManager {

    /**
     * The single instance is built when this holder class is first initialized, which the JVM does
     * lazily and only once.
     */
    public static class InstanceHolder {
        public static final AudioPlayManager INSTANCE = new AudioPlayManager();

        public static AudioPlayManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static AudioPlayManager getInstance() {
        return AudioPlayManager.InstanceHolder.getInstance();
    }

    /**
     * The item that player events are attributed to; it stays null until play or switchItem sets
     * it.
     */
    public PlaybackItem currentItem;
    /**
     * Only one waiting item is kept, so a second request made before state 5 arrives replaces the
     * first.
     */
    public PlaybackItem pendingItem;

    public AudioPlayer player = new AudioPlayer();
    /**
     * 已登记的音频项
     */
    public List<PlaybackItem> items = new ArrayList<>();
    /**
     * 播放状态与进度的监听列表
     */
    public List<PlayerListener> listeners = new ArrayList<>();

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Lookup is by path, so an item whose path is already registered is dropped and the earlier
     * entry stays.
     */
    public void addItem(PlaybackItem item) {
        PlaybackItem exists = findItem(item.getPath());
        if (exists == null) {
            items.add(item);
        }
    }

    public void releasePlayer() {
        player.release();
    }

    /**
     * Linear scan that returns the first item with an equal path, or null when none matches.
     */
    public PlaybackItem findItem(String path) {
        for (PlaybackItem item : items) {
            if (item.getPath().equals(path)) {
                return item;
            }
        }
        return null;
    }

    public void initPlayerCallbacks() {
        player.setListener(new app.player.PlayerListener() {
            @Override
            public void onStateChanged(int state) {
                // The raw state is stored on the buffer before dispatch, so isReady reflects the
                // latest callback.
                if (currentItem != null) {
                    currentItem.getBuffer().setBuffering(state);
                }
                switch (state) {
                    // Both -1 and 5 notify listeners, but only 5 goes on to start a pending item.
                    case -1:
                        for (PlayerListener listener : listeners) {
                            listener.onPlaybackEnded(currentItem);
                        }
                        break;
                    case 5:
                        for (PlayerListener listener : listeners) {
                            listener.onPlaybackEnded(currentItem);
                        }
                        if (pendingItem != null) {
                            currentItem = pendingItem;
                            pendingItem = null;
                            loadCurrent();
                        }
                        break;
                    // State 2 starts playback automatically, so a load call followed by this
                    // callback is enough to begin playing.
                    case 2:
                        player.play();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDurationChanged(int duration) {
                if (currentItem != null) {
                    // The reported duration is stored on the item through setProgress.
                    currentItem.setProgress(duration);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                // Progress is forwarded even while currentItem is null, so listeners must accept a
                // null item.
                for (PlayerListener listener : listeners) {
                    listener.onProgress(currentItem, progress);
                }
            }

        });
    }

    /**
     * True only when both items are non-null, they share a non-empty path and the current buffer
     * reports ready; a matching item that is still loading gives false.
     */
    public boolean isCurrentPlaying(PlaybackItem item) {
        return currentItem != null &&
                !TextUtils.isEmpty(currentItem.getPath()) &&
                item != null && currentItem.getPath().equals(item.getPath()) &&
                currentItem.getBuffer().isReady();
    }

    public void loadCurrent() {
        // Loading is skipped when the buffer is already ready, so a repeated call does not reload.
        if (currentItem != null && !currentItem.getBuffer().isReady()) {
            player.load(currentItem.getUrl());
        }
    }

    /**
     * Items without a url are ignored. When an item is already current, the new one waits in
     * pendingItem and is loaded only after the callback sees state 5.
     */
    public void play(PlaybackItem item) {
        if (item != null && item.getUrl() != null) {
            if (currentItem == null) {
                currentItem = item;
                player.load(item.getUrl());
            } else {
                pendingItem = item;
                releasePlayer();
            }
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void removeItem(PlaybackItem item) {
        PlaybackItem exists = findItem(item.getPath());
        if (exists != null) {
            items.remove(exists);
        }
    }

    /**
     * Unlike play, nothing is loaded here. With no current item, or one whose buffer is not ready,
     * the item simply becomes current; with a ready buffer it is queued and the player released.
     */
    public void switchItem(PlaybackItem item) {
        if (currentItem == null) {
            currentItem = item;
            return;
        }
        if (currentItem.getBuffer().isReady()) {
            releasePlayer();
            pendingItem = item;
        } else {
            currentItem = item;
        }
    }

    /**
     * Callbacks are wired at construction, so the state switch is active before any play call.
     */
    public AudioPlayManager() {
        initPlayerCallbacks();
    }

    public interface PlayerListener {
        void onProgress(PlaybackItem item, int progress);

        void onPlaybackEnded(PlaybackItem item);
    }

}
