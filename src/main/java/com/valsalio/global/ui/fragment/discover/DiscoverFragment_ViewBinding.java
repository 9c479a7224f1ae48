/*
 * Looks up three entry rows, an avatar image and an unread marker in an inflated view and stores
 * them in the fragment's fields, then clears those fields on unbind. The constructor does every
 * lookup at once, so the layout must contain each listed id. Unbind works only once: a second call
 * finds target already null and throws.
 */
package com.valsalio.global.ui.fragment.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null afterwards marks the bindings
     * as released.
     */
    public DiscoverFragment target;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // The three item rows are bound as plain View, so without a cast only View methods such as
        // click listeners or visibility apply to them.
        target.itemMoment = Utils.findRequiredView(source, R.id.item_moment, "field 'itemMoment'");
        target.itemLocation = Utils.findRequiredView(source, R.id.item_location, "field 'itemLocation'");
        target.itemScan = Utils.findRequiredView(source, R.id.item_scan, "field 'itemScan'");
        target.ivDynamicAvatar = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_avatar, "field 'ivDynamicAvatar'", ShapeableImageView.class);
        target.dynamicUnread = Utils.findRequiredViewAsType(source, R.id.dynamic_unread, "field 'dynamicUnread'", RoundView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemMoment = null;
        target.itemLocation = null;
        target.itemScan = null;
        target.ivDynamicAvatar = null;
        target.dynamicUnread = null;
    }
}
