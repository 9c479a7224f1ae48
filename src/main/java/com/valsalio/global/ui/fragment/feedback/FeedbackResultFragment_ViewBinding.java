/*
 * Binds the single view of this screen into its fragment and releases it on unbind.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class FeedbackResultFragment_ViewBinding implements Unbinder {
    public FeedbackResultFragment target;

    @UiThread
    public FeedbackResultFragment_ViewBinding(FeedbackResultFragment target, View source) {
        this.target = target;

        // The lookup casts to TextView, so the bt_feedback_ok element must be a TextView or a
        // subclass of it.
        target.btFeedbackOk = Utils.findRequiredViewAsType(source, R.id.bt_feedback_ok, "field 'btFeedbackOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btFeedbackOk = null;
    }
}
