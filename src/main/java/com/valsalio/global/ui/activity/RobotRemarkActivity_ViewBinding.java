/*
 * Binds the remark screen's top bar and text box from a root view, and loads its two hint strings
 * from that view's context resources. The single-argument constructor uses the activity window's
 * decor view.
 */
package com.valsalio.global.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

public class RobotRemarkActivity_ViewBinding implements Unbinder {
    public RobotRemarkActivity target;

    @UiThread
    public RobotRemarkActivity_ViewBinding(RobotRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RobotRemarkActivity_ViewBinding(RobotRemarkActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", GroupAnnouncementTopBarView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);

        // The hints are resource strings, not views, so unbind leaves them in place and clears
        // only the two view fields.
        Resources res = source.getContext().getResources();
        target.group_announcement_hint1 = res.getString(R.string.robot_remark_hint1);
        target.group_announcement_hint2 = res.getString(R.string.robot_remark_hint2);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobotRemarkActivity target = this.target;
        // Unbinding twice throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.mEtContent = null;
    }
}
