package com.valsalio.global.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the call ring tone through a SoundPool: a tone is loaded once (from its file when the user picked
 * one on storage, else from its raw resource) and played by its path key; the pool reports when loading
 * is done.
 */
public final class SoundPlayer {

    private static volatile SoundPlayer instance;

    private final SoundPool soundPool;
    private final Map<String, Integer> samples = new HashMap<>();
    private final Map<Integer, Boolean> loadedSamples = new HashMap<>();
    private SoundPool.OnLoadCompleteListener onLoadCompleteListener;
    private String lastLoaded;
    private int streamId;

    private SoundPlayer() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            SoundPool.OnLoadCompleteListener listener;
            synchronized (SoundPlayer.this) {
                loadedSamples.put(sampleId, status == 0);
                listener = onLoadCompleteListener;
            }
            if (listener != null && status == 0) {
                listener.onLoadComplete(pool, sampleId, status);
            }
        });
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /** Loads the tone once; path names a file on storage, else the raw resource is used. */
    public synchronized void load(Context context, String path, int rawResId) {
        String key = key(path, rawResId);
        lastLoaded = key;
        if (samples.containsKey(key)) {
            return;
        }
        int sampleId;
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            sampleId = soundPool.load(path, 1);
        } else {
            sampleId = soundPool.load(context, rawResId, 1);
        }
        samples.put(key, sampleId);
    }

    /** Whether the tone loaded last is ready to play. */
    public synchronized boolean isLoaded() {
        Integer sampleId = lastLoaded == null ? null : samples.get(lastLoaded);
        return sampleId != null && Boolean.TRUE.equals(loadedSamples.get(sampleId));
    }

    /** Plays the loaded tone; loop -1 repeats it until {@link #stop()}. */
    public synchronized void play(String path, int loop, float rate) {
        Integer sampleId = path == null ? null : samples.get(path);
        if (sampleId == null && lastLoaded != null) {
            sampleId = samples.get(lastLoaded);
        }
        if (sampleId == null) {
            return;
        }
        if (streamId != 0) {
            soundPool.stop(streamId);
        }
        streamId = soundPool.play(sampleId, 1f, 1f, 1, loop, rate);
    }

    public synchronized void stop() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }

    public synchronized void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        onLoadCompleteListener = listener;
    }

    private static String key(String path, int rawResId) {
        return !TextUtils.isEmpty(path) ? path : "raw:" + rawResId;
    }
}
