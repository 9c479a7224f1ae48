/*
 * Binds a title, two counters, a text input and a picture list from an inflated view into the
 * fragment, and nulls them on unbind. All five ids are required; if one is missing, binding stops
 * with an exception, and the description strings passed to Utils carry the field's name for it.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class FeedbackDetailFragment_ViewBinding implements Unbinder {
    public FeedbackDetailFragment target;

    @UiThread
    public FeedbackDetailFragment_ViewBinding(FeedbackDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds the id and casts to the given class, so a layout
        // element of another type fails here rather than later when used.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvCountPic = Utils.findRequiredViewAsType(source, R.id.tv_count_pic, "field 'tvCountPic'", TextView.class);
        target.rvFeedbackPics = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pics, "field 'rvFeedbackPics'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the null check above, so the
        // fields are nulled exactly once.
        this.target = null;

        target.tvTitle = null;
        target.tvCount = null;
        target.etInput = null;
        target.tvCountPic = null;
        target.rvFeedbackPics = null;
    }
}
