/*
 * Supplies transition image views by id from the "page_main" registry that MyMsgListAdapter fills
 * as rows attach.
 */
package com.valsalio.global.widget.imagevideo;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import transition.ImageViewProvider;

public final class PageImageProvider implements ImageViewProvider {

    @Override
    @Nullable
    public ImageView getImageView(long id) {
        return (ImageView) TransitionViewsRef.INSTANCE.getViews("page_main").get(id);
    }
}
