/*
 * Shows the progress of a moment being posted, with a preview thumbnail, a status line, retry and
 * cancel buttons and a progress bar. setState switches among the three STATE_ constants and
 * restyles the text, buttons and bar drawable. In the posting state it also starts
 * progressRunnable on the shared handler, which moves the bar forward until the state changes or
 * the bar reaches 80. Button clicks are routed through onClick to an OnPostStateListener.
 * Construction inflates the layout, looks up the child views, wires the buttons and shows the
 * posted look.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;
import com.valsalio.global.utils.GlideUtils;

public class MomentPostStateBar extends FrameLayout implements View.OnClickListener {
    public final static int STATE_POSTING = 0;
    public final static int STATE_FAILURE = 1;
    public final static int STATE_POSTED = 2;
    public ImageView placeholderView;
    public TextView stateText;
    public ImageView retryButton;
    public ImageView cancelButton;
    public ProgressBar progressBar;
    /**
     * Last value passed to setState; progressRunnable reads it on each tick to decide whether to
     * keep running. showPostedState does not change it.
     */
    public int state;
    public OnPostStateListener eventListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    public final Handler handler = new Handler();

    /**
     * Creates the bar from code, with no attributes; init runs as for the other constructors.
     */
    public MomentPostStateBar(@NonNull Context context) {
        this(context, null);
    }

    public MomentPostStateBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentPostStateBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void initViews() {
        placeholderView = findViewById(R.id.ivPlaceholder);
        stateText = findViewById(R.id.tvPostState);
        retryButton = findViewById(R.id.ivRetry);
        cancelButton = findViewById(R.id.ivCancel);
        progressBar = findViewById(R.id.pbStatusBar);
    }

    /**
     * Order matters: views can only be looked up after inflation, and both the click wiring and
     * the posted look use those references.
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_moment_post_state_bar, this);
        initViews();
        setClickListeners();
        showPostedState();
    }

    /**
     * Progress 100 with the normal drawable shows a full bar, and the preview falls back to the
     * text icon.
     */
    public final void showPostedState() {
        placeholderView.setImageResource(R.drawable.icon_moment_text_preview);
        stateText.setText(R.string.moment_post_state_posted);
        retryButton.setVisibility(INVISIBLE);
        cancelButton.setVisibility(INVISIBLE);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.post_moment_progress_bar_bg));
        progressBar.setProgress(100);
    }

    public final void setClickListeners() {
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setVoicePreview() {
        placeholderView.setImageResource(R.drawable.icon_moment_voice_preview);
    }

    /**
     * A null path shows the text icon; otherwise the path is handed to GlideUtils along with the
     * default avatar drawable.
     */
    public void setPreviewImage(String filePath) {
        if (filePath == null) {
            placeholderView.setImageResource(R.drawable.icon_moment_text_preview);
            return;
        }
        GlideUtils.loadImage(getContext(), filePath, placeholderView, R.drawable.icon_default_avatar);
    }

    @Override
    public void onClick(View v) {
        // Without a listener clicks are dropped; otherwise the clicked view's id picks onCancel or
        // onRetry, and any other id does nothing.
        if (eventListener == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ivCancel) {
            eventListener.onCancel();
        } else if (viewId == R.id.ivRetry) {
            eventListener.onRetry();
        }
    }

    public void setEventListener(OnPostStateListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * A value other than the three constants is stored in state but changes no views.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_POSTING:
                stateText.setText(R.string.moment_post_state_posting);
                retryButton.setVisibility(INVISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.post_moment_progress_bar_bg));
                progressBar.setProgress(0);
                // The first step comes after 500 ms. Starting from 0 the runnable needs 80 steps,
                // so the bar reaches 80 after about 40 seconds and then waits there until another
                // state is set.
                handler.postDelayed(progressRunnable, 500);
                break;
            case STATE_FAILURE:
                stateText.setText(R.string.moment_post_state_failure);
                retryButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(VISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.post_moment_progress_bar_failure));
                // Failure shows a full bar with the failure drawable and offers both retry and
                // cancel.
                progressBar.setProgress(100);
                break;
            case STATE_POSTED:
                stateText.setText(R.string.moment_post_state_posted);
                retryButton.setVisibility(INVISIBLE);
                cancelButton.setVisibility(INVISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.post_moment_progress_bar_bg));
                progressBar.setProgress(100);
                break;
        }
    }

    // Advances the progress by one step every 500 ms while posting, up to 80
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Leaving the posting state ends the loop on the next tick; removeCallbacks also drops
            // any other queued copy of this runnable.
            if (state != STATE_POSTING) {
                handler.removeCallbacks(this);
                return;
            }
            int current = progressBar.getProgress();
            if (current < 80) {
                current++;
                progressBar.setProgress(current);
                handler.postDelayed(this, 500);
                return;
            }
            // At 80 the runnable stops rescheduling itself; setState(STATE_POSTED) later sets the
            // bar to 100.
            handler.removeCallbacks(this);
        }
    };

    public interface OnPostStateListener {

        void onRetry();

        void onCancel();
    }
}
