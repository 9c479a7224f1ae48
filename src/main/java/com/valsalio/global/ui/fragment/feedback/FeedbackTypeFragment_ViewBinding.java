/*
 * Binds the fragment's feedback-type RecyclerView from the inflated layout and nulls it on unbind,
 * which may be called only once.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class FeedbackTypeFragment_ViewBinding implements Unbinder {
    public FeedbackTypeFragment target;

    @UiThread
    public FeedbackTypeFragment_ViewBinding(FeedbackTypeFragment target, View source) {
        this.target = target;

        // The layout must provide rv_type_list as a RecyclerView, or binding fails with an
        // exception naming field rvTypeList.
        target.rvTypeList = Utils.findRequiredViewAsType(source, R.id.rv_type_list, "field 'rvTypeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTypeList = null;
    }
}
