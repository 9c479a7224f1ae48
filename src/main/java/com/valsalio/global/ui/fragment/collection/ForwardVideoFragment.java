/*
 * Plays a cached copy of a collected video in a VideoView and keeps a seek bar and two time labels
 * in step with it. initViews resolves the path through CollectionManager from the COLLECTION_ID
 * and VIDEO_URL arguments, and initListeners wires preparation, completion, tap-to-toggle and
 * seeking. While the video plays, progressTask reposts itself on the main-thread handler every
 * PROGRESS_INTERVAL_MS to refresh the bar and the current time, and it stops rescheduling once
 * playback is paused or finished. onPause pauses playback, and onDestroyView cancels the task and
 * stops the player.
 */
package com.valsalio.global.ui.fragment.collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.CollectionManager;

import java.util.Locale;

/**
 * Forward card page of a collected video: plays the cached copy (COLLECTION_ID, VIDEO_URL) with a
 * play/pause mark and a seek bar.
 */
public class ForwardVideoFragment extends BaseMvpFragment {
    /**
     * Refresh period of progressTask in milliseconds: at 500 the current-time label updates twice
     * per second.
     */
    public static final int PROGRESS_INTERVAL_MS = 500;

    @BindView(R.id.iv_close_fragment)
    ImageView ivCloseFragment;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.video_seekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.video_now_time)
    TextView videoNowTime;
    @BindView(R.id.video_total_time)
    TextView videoTotalTime;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;

    public String videoPath;
    /**
     * Bound to the main looper so progressTask touches the views on the UI thread.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while videoView reports playing, so after a pause or completion the
     * next run updates once and then stops.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // If the view field is null, the task ends without updating or rescheduling.
            if (videoView == null) {
                return;
            }
            int position = videoView.getCurrentPosition();
            videoSeekBar.setProgress(position);
            videoNowTime.setText(formatTime(position));
            if (videoView.isPlaying()) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Drops the part below a second and zero-pads minutes and seconds to two digits, so 125900 ms
     * gives 125 s and "02:05". Minutes are not folded into hours, so 3725000 ms gives "62:05".
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_video;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoPath = CollectionManager.getVideoPath(arguments.getString("COLLECTION_ID"),
                    arguments.getString("VIDEO_URL"));
        }
        // Without arguments, videoPath keeps its current value (null on a fresh instance) and is
        // still passed to the view.
        videoView.setVideoPath(videoPath);
    }

    @Override
    public void initListeners() {
        ivCloseFragment.setOnClickListener(v -> EventBus.getInstance().post("close_fragment"));
        videoView.setOnPreparedListener(mp -> {
            // The seek bar counts in milliseconds, so its max is the duration and any progress
            // value maps straight to a seekTo position.
            videoSeekBar.setMax(videoView.getDuration());
            videoTotalTime.setText(formatTime(videoView.getDuration()));
            videoNowTime.setText(formatTime(0));
        });
        // The play mark returns and the bar and label reset to zero; progressTask stops by itself
        // because isPlaying is now false.
        videoView.setOnCompletionListener(mp -> {
            ivPlayIcon.setVisibility(View.VISIBLE);
            videoSeekBar.setProgress(0);
            videoNowTime.setText(formatTime(0));
        });
        View.OnClickListener toggle = v -> togglePlay();
        ivPlayIcon.setOnClickListener(toggle);
        videoView.setOnClickListener(toggle);
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from progressTask also fire this callback, so only user drags
                // may seek; otherwise every refresh would seek the player.
                if (fromUser) {
                    videoView.seekTo(progress);
                    videoNowTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Starting removes any pending progressTask before posting a new one, so repeated taps never
     * run two refresh loops at once.
     */
    public void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            ivPlayIcon.setVisibility(View.VISIBLE);
        } else {
            videoView.start();
            ivPlayIcon.setVisibility(View.GONE);
            progressHandler.removeCallbacks(progressTask);
            progressHandler.post(progressTask);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a playing video and shows the play mark again; progressTask stops at its
        // next run because isPlaying turns false.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            ivPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the callbacks first keeps a queued progressTask from running against a stopped
        // player.
        progressHandler.removeCallbacks(progressTask);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroyView();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
