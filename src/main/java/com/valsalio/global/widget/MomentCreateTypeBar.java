/*
 * Inflates the bar's layout and forwards taps on its album, camera and voice buttons to one
 * TypeBarEventListener. The gray setters disable a button and lower its alpha together, so a
 * greyed button both looks dimmed and stops firing its click handler.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.databinding.LayoutMomentCreateTypeBarBinding;

/**
 * Media bar under the new-moment editor (layout layout_moment_create_type_bar): album, camera and
 * voice buttons. A greyed button is dimmed and its taps are not reported.
 */
public class MomentCreateTypeBar extends FrameLayout {

    public interface TypeBarEventListener {
        void onAlbumClick();

        void onVoiceClick();

        void onCameraClick();
    }

    /**
     * Alpha of a greyed button; 1 restores it.
     */
    private static final float GRAY_ALPHA = 0.3f;

    private LayoutMomentCreateTypeBarBinding binding;
    /**
     * Null until setEventListener is called; taps before then are ignored.
     */
    private TypeBarEventListener eventListener;

    public MomentCreateTypeBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MomentCreateTypeBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MomentCreateTypeBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = LayoutMomentCreateTypeBarBinding.inflate(LayoutInflater.from(context), this, true);
        // The listener is read at tap time, so it may be set or replaced after inflation.
        binding.ivAlbum.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onAlbumClick();
            }
        });
        binding.ivCamera.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onCameraClick();
            }
        });
        binding.ivVoice.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onVoiceClick();
            }
        });
    }

    public void setEventListener(TypeBarEventListener listener) {
        this.eventListener = listener;
    }

    private static void setGray(View button, boolean gray) {
        // A disabled view does not deliver clicks, which keeps a greyed button silent; the alpha
        // is only the visual cue.
        button.setEnabled(!gray);
        button.setAlpha(gray ? GRAY_ALPHA : 1f);
    }

    /**
     * Applies the same state to all three buttons.
     */
    public void setAllGray(boolean gray) {
        setAlbumGray(gray);
        setCameraGray(gray);
        setVoiceGray(gray);
    }

    public void setAlbumGray(boolean gray) {
        setGray(binding.ivAlbum, gray);
    }

    public void setCameraGray(boolean gray) {
        setGray(binding.ivCamera, gray);
    }

    public void setVoiceGray(boolean gray) {
        setGray(binding.ivVoice, gray);
    }
}
