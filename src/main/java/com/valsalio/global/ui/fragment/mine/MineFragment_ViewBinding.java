/*
 * Binds fourteen views into MineFragment: background and mask images, the avatar, name and id
 * texts, a red dot, a QR button, an avatar edit control and six item rows. Unbind nulls the same
 * fourteen fields. The constructor performs every lookup immediately, so the layout must contain
 * all fourteen ids. A second unbind throws because target is already cleared.
 */
package com.valsalio.global.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;


        // The first five lookups are typed, so these fields can be used directly as ImageView,
        // ShapeableImageView or TextView; a layout element of another class fails the cast here.
        target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
        target.ivMaskBg = Utils.findRequiredViewAsType(source, R.id.iv_mask_bg, "field 'ivMaskBg'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ShapeableImageView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
        target.mTextId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTextId'", TextView.class);
        // The remaining nine are plain View: enough for click handling and visibility, but
        // anything type-specific needs a cast.
        target.ivRedDot = Utils.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
        target.btnQr = Utils.findRequiredView(source, R.id.btn_qr, "field 'btnQr'");
        target.ivAvatarEdit = Utils.findRequiredView(source, R.id.iv_avatar_edit, "field 'ivAvatarEdit'");
        target.itemMoment = Utils.findRequiredView(source, R.id.item_moment, "field 'itemMoment'");
        target.itemScan = Utils.findRequiredView(source, R.id.item_scan, "field 'itemScan'");
        target.itemFavorite = Utils.findRequiredView(source, R.id.item_favorite, "field 'itemFavorite'");
        target.itemShare = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare'");
        target.itemAbout = Utils.findRequiredView(source, R.id.item_about, "field 'itemAbout'");
        target.itemSetting = Utils.findRequiredView(source, R.id.item_setting, "field 'itemSetting'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here so the fragment stops holding
        // views of the unbound layout; a field added above must be added here too.
        target.ivAvatarBg = null;
        target.ivMaskBg = null;
        target.mIvAvatar = null;
        target.mTextName = null;
        target.mTextId = null;
        target.ivRedDot = null;
        target.btnQr = null;
        target.ivAvatarEdit = null;
        target.itemMoment = null;
        target.itemScan = null;
        target.itemFavorite = null;
        target.itemShare = null;
        target.itemAbout = null;
        target.itemSetting = null;
    }
}
