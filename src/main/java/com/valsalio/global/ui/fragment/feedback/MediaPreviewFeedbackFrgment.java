/*
 * Previews one picked media Item, which newInstance stores as a parcelable argument. Pictures and
 * videos both start as a Glide image of the item URI in a zoomable PhotoView. For a video, the
 * play button swaps the image for a VideoView that plays the same URI and swaps back when playback
 * completes. The circular progress view is always hidden, and onPause pauses a playing video.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.utils.GlideUtils;
import com.zhihu.matisse.internal.entity.Item;

/**
 * One page of the feedback media preview: a picked picture (zoomable) or a picked video that plays
 * on its play button.
 */
public class MediaPreviewFeedbackFrgment extends BaseMvpFragment {
    /**
     * Bundle key under which newInstance stores the Item and initViews reads it back.
     */
    public static final String ARGS_ITEM = "args_item";

    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.image_view)
    PhotoView mImageView;
    @BindView(R.id.video_play_button)
    ImageView mVideoPlayButton;
    @BindView(R.id.cp_progress)
    CirclePercentView mCpProgress;

    public Item item;

    public static MediaPreviewFeedbackFrgment newInstance(Item item) {
        MediaPreviewFeedbackFrgment fragment = new MediaPreviewFeedbackFrgment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_item2;
    }

    @Override
    public void initViews() {
        // A missing bundle or key leaves item null, and initViews then stops after hiding the
        // progress view.
        item = getArguments() == null ? null : getArguments().getParcelable(ARGS_ITEM);
        // The picks are local, so there is no download progress to show.
        mCpProgress.setVisibility(View.GONE);
        if (item == null) {
            return;
        }
        boolean video = item.isVideo();
        mVideoPlayButton.setVisibility(video ? View.VISIBLE : View.GONE);
        // The video view starts hidden even for a video, so the image loaded from the same URI
        // serves as its still frame until play is tapped.
        mVideoView.setVisibility(View.GONE);
        GlideUtils.loadImage(getContext(), item.uri.toString(), mImageView,
                R.mipmap.group_inner_no_data_icon_default_media);
    }

    @Override
    public void initListeners() {
        mVideoPlayButton.setOnClickListener(v -> playVideo());
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mVideoPlayButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The URI is set again on every tap, so each play after a completion starts from the
     * beginning.
     */
    public void playVideo() {
        mImageView.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(item.uri);
        mVideoView.start();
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
        // Pauses only a video that is playing and leaves the view visibility unchanged.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
