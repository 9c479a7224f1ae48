/*
 * Builds an ExoPlayer media source for a url, an absolute path or a file: uri, looped when asked,
 * with HLS set when the override extension is m3u8; network media go through a disk cache under
 * cacheDir/exo only when caching is on. The caches sit in a static map keyed by folder, because
 * ExoPlayer allows only one SimpleCache per folder, until releaseCaches closes them.
 */
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image viewer library's ExoPlayer media-source helper (the library is not served):
 * builds a media source for a url or a local path, reading network media through a disk cache kept in
 * the given folder when caching is asked for.
 */
public class ExoSourceManager {
    private static final long CACHE_BYTES = 512L * 1024 * 1024;
    private static final Map<String, SimpleCache> CACHES = new HashMap<>();

    private final Context context;
    private final Map<String, String> headers;

    private ExoSourceManager(Context context, Map<String, String> headers) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.headers = headers;
    }

    public static ExoSourceManager newInstance(Context context, Map<String, String> headers) {
        return new ExoSourceManager(context, headers);
    }

    public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping,
                                      File cacheDir, String overrideExtension) {
        boolean local = dataSource.startsWith("/") || dataSource.startsWith("file:");
        Uri uri = dataSource.startsWith("/") ? Uri.fromFile(new File(dataSource)) : Uri.parse(dataSource);
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (headers != null && !headers.isEmpty()) {
            http.setDefaultRequestProperties(headers);
        }
        DataSource.Factory factory = new DefaultDataSource.Factory(context, http);
        if (cacheEnable && !local && cacheDir != null) {
            factory = new CacheDataSource.Factory()
                    .setCache(cache(new File(cacheDir, "exo")))
                    .setUpstreamDataSourceFactory(factory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
        if (overrideExtension != null && overrideExtension.equals("m3u8")) {
            item.setMimeType("application/x-mpegURL");
        }
        MediaSource source = new DefaultMediaSourceFactory(factory).createMediaSource(item.build());
        return isLooping ? new LoopingMediaSource(source) : source;
    }

    /** Closes every open cache; media sources made later open them again. */
    public static void releaseCaches() {
        synchronized (CACHES) {
            for (SimpleCache c : CACHES.values()) {
                c.release();
            }
            CACHES.clear();
        }
    }

    private SimpleCache cache(File dir) {
        synchronized (CACHES) {
            String key = dir.getAbsolutePath();
            SimpleCache cache = CACHES.get(key);
            if (cache == null) {
                cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
                        new StandaloneDatabaseProvider(context));
                CACHES.put(key, cache);
            }
            return cache;
        }
    }
}
