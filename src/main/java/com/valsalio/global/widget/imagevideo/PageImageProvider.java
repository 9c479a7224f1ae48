package com.valsalio.global.widget.imagevideo;

import android.widget.ImageView;

import annotations.Nullable2;

import transition.ImageViewProvider;

public final class PageImageProvider implements ImageViewProvider {

    /**
     * Finds views registered by MyMsgListAdapter; it may give null when none is attached.
     */
    @Override
    @Nullable2
    public ImageView getImageView(long id) {
        return (ImageView) TransitionViewsRef.INSTANCE.getViews("page_main").get(id);
    }
}
