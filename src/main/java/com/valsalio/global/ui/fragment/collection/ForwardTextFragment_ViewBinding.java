/*
 * Binds the close icon and the EmojiTextView of a ForwardTextFragment by id under a source view,
 * and clears both on unbind, which throws if repeated.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;

/**
 *
 * 文字
 */
public class ForwardTextFragment_ViewBinding implements Unbinder {

    public ForwardTextFragment target;

    @UiThread
    public ForwardTextFragment_ViewBinding(ForwardTextFragment target, View source) {
        this.target = target;

        target.ivCloseFragment = Utils.findRequiredViewAsType(source, R.id.iv_close_fragment, "field 'ivCloseFragment'", ImageView.class);
        // The text view is looked up as EmojiTextView, so a plain TextView under this id makes the
        // lookup throw.
        target.ivForwardText = Utils.findRequiredViewAsType(source, R.id.iv_forward_text, "field 'ivForwardText'", EmojiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardTextFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first so a repeated unbind fails the null check.
        this.target = null;

        target.ivCloseFragment = null;
        target.ivForwardText = null;
    }
}
