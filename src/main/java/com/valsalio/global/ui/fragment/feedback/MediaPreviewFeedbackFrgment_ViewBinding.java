/*
 * Binds four views from an inflated layout into the fragment: a VideoView, a zoomable PhotoView,
 * an image used for the play button and a circular percentage view. It nulls all four on unbind,
 * and a second unbind throws.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public class MediaPreviewFeedbackFrgment_ViewBinding implements Unbinder {
    public MediaPreviewFeedbackFrgment target;

    @UiThread
    public MediaPreviewFeedbackFrgment_ViewBinding(MediaPreviewFeedbackFrgment target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        // The image_view element must be a PhotoView, not only an ImageView, since the lookup
        // casts to PhotoView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
        target.mVideoPlayButton = Utils.findRequiredViewAsType(source, R.id.video_play_button, "field 'mVideoPlayButton'", ImageView.class);
        target.mCpProgress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'mCpProgress'", CirclePercentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPreviewFeedbackFrgment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releasing target before nulling the fields makes a repeated unbind throw
        // IllegalStateException instead of running twice.
        this.target = null;

        target.mVideoView = null;
        target.mImageView = null;
        target.mVideoPlayButton = null;
        target.mCpProgress = null;
    }
}
