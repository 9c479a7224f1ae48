/*
 * Keeps one process-wide SoundPool for short tones, with up to two streams under ringtone
 * attributes. load starts an asynchronous load and records the sample id under its path key. The
 * pool's completion callback adds successful ids to the loaded set, and play only starts samples
 * found there. All state is guarded by the instance's monitor, and one current stream id lets stop
 * end the playing tone.
 */
package com.valsalio.global.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays short tones (call ringing, message alerts) through one SoundPool: a tone is loaded once, by
 * raw resource or file path, and played looping or once.
 */
public final class SoundPlayer {
    private static SoundPlayer instance;

    private final SoundPool pool;
    /**
     * Path key to the sample id the pool returned, including loads still running.
     */
    private final Map<String, Integer> sounds = new HashMap<>();
    /**
     * Sample ids whose load finished with status 0; ids of failed loads never enter it, so play
     * keeps skipping them.
     */
    private final Set<Integer> loaded = new HashSet<>();
    private SoundPool.OnLoadCompleteListener listener;
    private String lastRequested;
    private int streamId;

    private SoundPlayer() {
        pool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        pool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            SoundPool.OnLoadCompleteListener l;
            // Records the result and copies the listener under the lock, then calls it outside the
            // lock.
            synchronized (this) {
                if (status == 0) {
                    loaded.add(sampleId);
                }
                l = listener;
            }
            if (l != null) {
                l.onLoadComplete(soundPool, sampleId, status);
            }
        });
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** Loads the tone under its path key: from the raw resource when given, else from the file. */
    public synchronized void load(Context context, String path, int resId) {
        // Recorded even for a path already present, so isLoaded always refers to the latest
        // request.
        lastRequested = path;
        if (sounds.containsKey(path)) {
            return;
        }
        // A non-zero resId wins, and the path then serves only as the key.
        int id = resId != 0 ? pool.load(context, resId, 1) : pool.load(path, 1);
        sounds.put(path, id);
    }

    /** The tone last asked for is ready to play. */
    public synchronized boolean isLoaded() {
        Integer id = lastRequested == null ? null : sounds.get(lastRequested);
        return id != null && loaded.contains(id);
    }

    public synchronized void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        this.listener = listener;
    }

    /** Plays the loaded tone; loop -1 repeats until {@link #stop()}. A tone still loading is skipped. */
    public synchronized void play(String path, int loop, float rate) {
        Integer id = sounds.get(path);
        if (id == null || !loaded.contains(id)) {
            return;
        }
        // Any tone already playing is stopped first, so at most one stream is tracked; streamId 0
        // means none.
        stop();
        streamId = pool.play(id, 1f, 1f, 1, loop, rate);
    }

    public synchronized void stop() {
        if (streamId != 0) {
            pool.stop(streamId);
            streamId = 0;
        }
    }
}
