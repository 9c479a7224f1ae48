/*
 * Binds the name edit screen's root, cancel, confirm, input, clear, length and limit views from a
 * root view into the activity's fields, and nulls them on unbind. The single-argument constructor
 * binds against the activity window's decor view.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;

public class RobotNameEditActivity_ViewBinding implements Unbinder {
    public RobotNameEditActivity target;

    @UiThread
    public RobotNameEditActivity_ViewBinding(RobotNameEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RobotNameEditActivity_ViewBinding(RobotNameEditActivity target, View source) {
        this.target = target;

        // The page root is bound as a plain View because the activity only passes it to
        // setTitleBarPadding. The other lookups also check the view's type and fail, naming the
        // field, on a type mismatch or a missing id.
        target.page_root = Utils.findRequiredView(source, R.id.page_root, "field 'page_root'");
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvPerform = Utils.findRequiredViewAsType(source, R.id.tv_perform, "field 'tvPerform'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EmojiEditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvNameLength = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tvNameLength'", TextView.class);
        target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobotNameEditActivity target = this.target;
        // A binding is single-use: target is cleared before the fields, so a repeated unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.page_root = null;
        target.tvCancel = null;
        target.tvPerform = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvNameLength = null;
        target.tvNameLimit = null;
    }
}
