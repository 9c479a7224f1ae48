package com.ben.android.gifvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for gifvideo's VideoView (the library is not served): an ImageView that shows a thumbnail,
 * then plays its animation file with {@link AnimatedDrawable} and reports loops and time to its listener.
 * Other drawables (Glide loads) show as in any ImageView.
 */
public class VideoView extends AppCompatImageView {

    public interface OnPreparedListener {
        void onLoop(int loopNumber, int totalLoopInterval);

        void onTimeUpdate(int currentTime);

        void onError(Exception e);
    }

    private AnimatedDrawable animated;
    private OnPreparedListener listener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbnailBitmap(Bitmap bitmap) {
        if (animated == null || !animated.isRunning()) {
            setImageBitmap(bitmap);
        }
    }

    /** Opens the animation file; it shows its first frame until {@link #start()}. */
    public void setPath(String path) {
        reset();
        try {
            animated = new AnimatedDrawable(path);
            animated.setListener(new AnimatedDrawable.Listener() {
                @Override
                public void onLoop(int loopNumber, int loopsLeft) {
                    if (listener != null) listener.onLoop(loopNumber, Math.max(loopsLeft, 0));
                }

                @Override
                public void onTimeUpdate(int currentTime) {
                    if (listener != null) listener.onTimeUpdate(currentTime);
                }
            });
            setImageDrawable(animated);
        } catch (RuntimeException e) {
            animated = null;
            if (listener != null) listener.onError(e);
        }
    }

    /** The animation set by {@link #setPath}, or null when another picture is shown. */
    @Override
    public AnimatedDrawable getDrawable() {
        Drawable d = super.getDrawable();
        return d instanceof AnimatedDrawable ? (AnimatedDrawable) d : null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (animated != null) {
            if (super.getDrawable() != animated) setImageDrawable(animated);
            animated.start();
        }
    }

    public void stop() {
        if (animated != null) animated.stop();
    }

    public void reset() {
        if (animated != null) {
            animated.stop();
            animated.setListener(null);
        }
        animated = null;
        listener = null;
        setImageDrawable(null);
    }
}
