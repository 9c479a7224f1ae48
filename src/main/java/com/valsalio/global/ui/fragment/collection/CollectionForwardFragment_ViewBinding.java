/*
 * Binds ten view fields of a CollectionForwardFragment to views found by id under a source view,
 * and clears them again on unbind. The constructor needs a layout that holds all ten ids, and
 * unbind may be called only once per binding.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class CollectionForwardFragment_ViewBinding implements Unbinder {
    public CollectionForwardFragment target;

    @UiThread
    public CollectionForwardFragment_ViewBinding(CollectionForwardFragment target, View source) {
        // Kept so unbind can reach the same fragment; a non-null value also marks the binding as
        // still live.
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent under source or the view is
        // not of the given class; the quoted field name is used in that message.
        target.tvTiles = Utils.findRequiredViewAsType(source, R.id.tv_tiles, "field 'tvTiles'", TextView.class);
        target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tv_data_type, "field 'tvDataType'", TextView.class);
        target.rvHeads = Utils.findRequiredViewAsType(source, R.id.rv_heads, "field 'rvHeads'", RecyclerView.class);
        target.button_pos = Utils.findRequiredViewAsType(source, R.id.button_pos, "field 'button_pos'", Button.class);
        target.ivFileTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_type_icon, "field 'ivFileTypeIcon'", ImageView.class);

        target.buttonNeg = Utils.findRequiredViewAsType(source, R.id.button_neg, "field 'buttonNeg'", Button.class);
        target.llForwardContent = Utils.findRequiredViewAsType(source, R.id.ll_forward_content, "field 'llForwardContent'", LinearLayout.class);
        target.llForwardImage = Utils.findRequiredViewAsType(source, R.id.ll_forward_image, "field 'llForwardImage'", FrameLayout.class);
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", ImageView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionForwardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so a second unbind fails at the null check instead
        // of clearing again.
        this.target = null;

        // Drops the fragment's references to its views so they are not kept alive through the
        // fragment after unbinding.
        target.tvTiles = null;
        target.tvDataType = null;
        target.rvHeads = null;
        target.button_pos = null;
        target.ivFileTypeIcon = null;

        target.buttonNeg = null;
        target.llForwardContent = null;
        target.llForwardImage = null;
        target.ivItemImage = null;
        target.ivPlayIcon = null;
    }
}
