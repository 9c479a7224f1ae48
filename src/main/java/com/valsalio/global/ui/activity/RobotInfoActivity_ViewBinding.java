/*
 * Looks up the robot info screen's avatar, name, remark, group-name and setting views in a root
 * view, stores them in the activity's fields, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root. Each lookup fails, naming the
 * field, if its id is missing or the view has another type.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.SingleInfoItemView;

public class RobotInfoActivity_ViewBinding implements Unbinder {
    public RobotInfoActivity target;

    @UiThread
    public RobotInfoActivity_ViewBinding(RobotInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RobotInfoActivity_ViewBinding(RobotInfoActivity target, View source) {
        this.target = target;

        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.itemGroupName = Utils.findRequiredViewAsType(source, R.id.item_group_name, "field 'itemGroupName'", SingleInfoItemView.class);
        target.itemSetting = Utils.findRequiredViewAsType(source, R.id.item_setting, "field 'itemSetting'", SingleInfoItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobotInfoActivity target = this.target;
        // Unbind may run only once per binding: target is cleared first, so a second call throws
        // here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivAvatar = null;
        target.tvName = null;
        target.tvRemark = null;
        target.itemGroupName = null;
        target.itemSetting = null;
    }
}
