/*
 * Extends the file binding: the base constructor binds the four file views, then the picture
 * container and picture view are bound. Unbind clears the picture fields before handing off to the
 * base unbind.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valsalio.global.R;

/**
 *
 *
 * 图片
 */
public class ForwardPictureFragment_ViewBinding extends ForwardFileFragment_ViewBinding {

    public ForwardPictureFragment pictureTarget;

    @UiThread
    public ForwardPictureFragment_ViewBinding(ForwardPictureFragment target, View source) {
        super(target, source);
        // Kept apart from the base target, which is typed as ForwardFileFragment, so the picture
        // fields can be reached.
        this.pictureTarget = target;

        target.pictureContainer = Utils.findRequiredViewAsType(source, R.id.picture_container, "field 'pictureContainer'", FrameLayout.class);
        target.pictureView = Utils.findRequiredViewAsType(source, R.id.picture_view, "field 'pictureView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ForwardPictureFragment target = this.pictureTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.pictureTarget = null;

        target.pictureContainer = null;
        target.pictureView = null;

        // Run last so the base unbind clears its own target and its four fields.
        super.unbind();
    }
}
