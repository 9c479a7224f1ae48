/*
 * Connects the activity's annotated fields to its layout and resources. Views are looked up by id
 * in a source view, and colors and strings are read from that view's context. Building the object
 * performs the binding, and unbind later releases the views.
 */
package com.valsalio.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class ApplyJoinGroupMessageListActivity_ViewBinding implements Unbinder {
    public ApplyJoinGroupMessageListActivity target;

    @UiThread
    public ApplyJoinGroupMessageListActivity_ViewBinding(ApplyJoinGroupMessageListActivity target) {
        // With no explicit source the window's decor view is used, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyJoinGroupMessageListActivity_ViewBinding(ApplyJoinGroupMessageListActivity target,
                                                         View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        target.applyMessageList = Utils.findRequiredViewAsType(source, R.id.apply_message_list, "field 'applyMessageList'", RecyclerView.class);
        target.bottomConfirmBtn = Utils.findRequiredView(source, R.id.bottom_confirm_btn, "field 'bottomConfirmBtn'");
        target.confirmBtnText = Utils.findRequiredViewAsType(source, R.id.confirm_btn_text, "field 'confirmBtnText'", Button.class);

        // Colors and strings are resolved once here; these fields do not follow later resource
        // changes.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.c_29C449 = ContextCompat.getColor(context, R.color.c_2865FF);
        target.c_ADAFB3 = ContextCompat.getColor(context, R.color.c_ADAFB3);
        target.c_ff333333 = ContextCompat.getColor(context, R.color.c_ff333333);
        target.multiple_choice = res.getString(R.string.multiple_choice);
        target.apply_join_group_ignore = res.getString(R.string.apply_join_group_ignore);
        target.apply_join_group = res.getString(R.string.into_the_group_of_validation);
        target.multiple_apply_join_group = res.getString(R.string.into_the_group_of_validation);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears only the four view fields and leaves the colors and strings set; a second call
        // throws because target is already null.
        ApplyJoinGroupMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.applyMessageList = null;
        target.bottomConfirmBtn = null;
        target.confirmBtnText = null;
    }
}
