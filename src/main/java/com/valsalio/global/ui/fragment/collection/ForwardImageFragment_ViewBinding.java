/*
 * Binds the close icon and the PhotoView of a ForwardImageFragment by id under a source view, and
 * clears both fields on unbind, which may run only once.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;

/**
 *
 *
 * 图片
 */
public class ForwardImageFragment_ViewBinding implements Unbinder {

    public ForwardImageFragment target;

    @UiThread
    public ForwardImageFragment_ViewBinding(ForwardImageFragment target, View source) {
        this.target = target;

        target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.iv_close_icon, "field 'ivCloseIcon'", ImageView.class);
        // The image view is looked up as a PhotoView from the photoview library, so a plain
        // ImageView under this id would make the lookup throw.
        target.ivForwardImage = Utils.findRequiredViewAsType(source, R.id.iv_forward_image, "field 'ivForwardImage'",PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardImageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCloseIcon = null;
        target.ivForwardImage = null;
    }
}
