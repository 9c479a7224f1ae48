/*
 * Looks up the close icon, file name text, file icon and file container of a ForwardFileFragment
 * by id under a source view, and nulls those fields on unbind. ForwardPictureFragment_ViewBinding
 * extends this class and relies on its constructor and unbind for these four fields.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

/**
 *
 *
 * 文件
 */
public class ForwardFileFragment_ViewBinding implements Unbinder {

    public ForwardFileFragment target;

    @UiThread
    public ForwardFileFragment_ViewBinding(ForwardFileFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw IllegalStateException.
        target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.iv_close_icon, "field 'ivCloseIcon'", ImageView.class);
        target.ivFileName = Utils.findRequiredViewAsType(source, R.id.iv_file_name, "field 'ivFileName'", TextView.class);
        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
        target.fileContainer = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'fileContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardFileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat unbind throw at the check above.
        this.target = null;

        target.ivCloseIcon = null;
        target.ivFileName = null;
       target.ivFileIcon = null;
        target.fileContainer = null;
    }
}
