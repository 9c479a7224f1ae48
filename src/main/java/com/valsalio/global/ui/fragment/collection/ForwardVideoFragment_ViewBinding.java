/*
 * Binds six views of a ForwardVideoFragment by id under a source view: close icon, VideoView, seek
 * bar, current and total time labels, and play icon. Unbind nulls all six and may run only once
 * per binding.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

/**
 *
 *
 * 视频
 */
public class ForwardVideoFragment_ViewBinding implements Unbinder {

    public ForwardVideoFragment target;

    @UiThread
    public ForwardVideoFragment_ViewBinding(ForwardVideoFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is missing under source or the view
        // is not of the requested class.
        target.ivCloseFragment = Utils.findRequiredViewAsType(source, R.id.iv_close_fragment, "field 'ivCloseFragment'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'videoView'", VideoView.class);
        target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'videoSeekBar'", SeekBar.class);
        target.videoNowTime = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'videoNowTime'", TextView.class);
        target.videoTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'videoTotalTime'",TextView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind fails at the null check above.
        this.target = null;

        target.ivCloseFragment = null;
        // Only the reference is dropped here; this method does nothing to the VideoView's
        // playback.
        target.videoView = null;
        target.videoSeekBar = null;
        target.videoNowTime = null;
        target.videoTotalTime = null;
        target.ivPlayIcon = null;

    }
}
