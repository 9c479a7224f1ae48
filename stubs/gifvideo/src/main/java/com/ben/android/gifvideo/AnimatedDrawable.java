/*
 * Frames advance only through draw: while running, each draw derives the frame time from uptime
 * since start, reports finished loops to the listener and schedules another invalidation 16 ms
 * later. Decoder handles are counter values kept with their path in a static map, which
 * destroyDecoder only clears.
 */
package com.ben.android.gifvideo;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for gifvideo's AnimatedDrawable (the library and its native decoder are not served): plays an
 * animated GIF file frame by frame (android.graphics.Movie), a given number of loops, and reads the size
 * and duration of GIF or video files through its decoder handles.
 */
public class AnimatedDrawable extends Drawable implements Animatable {
    private static final Map<Long, String> DECODERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Callback of the playing drawable: a loop ended (1-based number of the next loop, loops left), time. */
    interface Listener {
        void onLoop(int loopNumber, int loopsLeft);

        void onTimeUpdate(int currentTime);
    }

    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;
    private int loopsDone;
    private long startTime;
    private boolean running;
    private Listener listener;

    public AnimatedDrawable(String path) {
        movie = Movie.decodeFile(path);
        if (movie == null) {
            throw new IllegalArgumentException("not an animation: " + path);
        }
    }

    /**
     * Opens a decoder for a GIF or video file: info[0] width, info[1] height, info[4] duration in ms.
     * Returns its handle, or 0 when the file cannot be read.
     */
    private static long createDecoder(String src, int[] info, int account, long streamFileSize, Object readCallback) {
        Movie m = Movie.decodeFile(src);
        if (m != null) {
            info[0] = m.width();
            info[1] = m.height();
            info[4] = m.duration();
        } else {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(src);
                info[0] = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info[1] = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                info[4] = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        long handle = NEXT.getAndIncrement();
        DECODERS.put(handle, src);
        return handle;
    }

    private static void destroyDecoder(long handle) {
        DECODERS.remove(handle);
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /** How many times the animation plays before it stops on its last frame; 0 plays for ever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getDuration() {
        return movie.duration();
    }

    @Override
    public void start() {
        loopsDone = 0;
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = Math.max(movie.duration(), 1);
        int time = 0;
        if (running) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            int loops = (int) (elapsed / duration);
            if (loops > loopsDone) {
                loopsDone = loops;
                // left is -1 for loopCount 0; with loopCount 2 and 2.5 durations elapsed,
                // loopsDone becomes 2 and left 0, so playback stops on frame duration - 1.
                int left = loopCount > 0 ? Math.max(loopCount - loopsDone, 0) : -1;
                if (left == 0) {
                    running = false;
                }
                if (listener != null) {
                    listener.onLoop(loopsDone + 1, left);
                }
            }
            time = running ? (int) (elapsed % duration) : duration - 1;
            if (listener != null && running) {
                listener.onTimeUpdate(time);
            }
        } else if (loopsDone > 0) {
            time = duration - 1;
        }
        movie.setTime(time);
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / (float) Math.max(movie.width(), 1), b.height() / (float) Math.max(movie.height(), 1));
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            scheduleSelf(this::invalidateSelf, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
