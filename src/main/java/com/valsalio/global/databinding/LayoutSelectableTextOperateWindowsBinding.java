/*
 * Binds the layout_selectable_text_operate_windows layout. Under a root LinearLayout it resolves a
 * WxBubbleLayout, a menuLineContainer LinearLayout and, for copy and for select-all each, a
 * FrameLayout, an ImageView and a TextView. inflate only creates the view tree and hands it to
 * bind. bind resolves eight ids in order, from bl to vSelectAll, and throws a NullPointerException
 * naming the first missing one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.popmenu.WxBubbleLayout;

public final class LayoutSelectableTextOperateWindowsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by the bl id and typed as WxBubbleLayout, so a layout that declares a different view
   * class under this id fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final WxBubbleLayout bl;

  @NonNull
  public final ImageView ivOptionCopy;

  @NonNull
  public final ImageView ivOptionSelectAll;

  /**
   * A child LinearLayout looked up by id, not the root.
   */
  @NonNull
  public final LinearLayout menuLineContainer;

  @NonNull
  public final TextView tvOptionCopy;

  @NonNull
  public final TextView tvOptionSelectAll;

  @NonNull
  public final FrameLayout vCopy;

  @NonNull
  public final FrameLayout vSelectAll;

  /**
   * Takes views that are already resolved and does not check that they belong to rootView.
   */
  public LayoutSelectableTextOperateWindowsBinding(@NonNull LinearLayout rootView,
      @NonNull WxBubbleLayout bl, @NonNull ImageView ivOptionCopy,
      @NonNull ImageView ivOptionSelectAll, @NonNull LinearLayout menuLineContainer,
      @NonNull TextView tvOptionCopy, @NonNull TextView tvOptionSelectAll,
      @NonNull FrameLayout vCopy, @NonNull FrameLayout vSelectAll) {
    this.rootView = rootView;
    this.bl = bl;
    this.ivOptionCopy = ivOptionCopy;
    this.ivOptionSelectAll = ivOptionSelectAll;
    this.menuLineContainer = menuLineContainer;
    this.tvOptionCopy = tvOptionCopy;
    this.tvOptionSelectAll = tvOptionSelectAll;
    this.vCopy = vCopy;
    this.vSelectAll = vSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectableTextOperateWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectableTextOperateWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The add is done by hand below so that bind always runs on the complete tree. attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.layout_selectable_text_operate_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectableTextOperateWindowsBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // The lookup order decides which id the error reports when several are missing. If both vCopy
    // and vSelectAll are absent, the break happens at vCopy and the message names it.
    missingId: {
      id = R.id.bl;
      WxBubbleLayout bl = ViewBindings.findChildViewById(rootView, id);
      if (bl == null) {
        break missingId;
      }

      id = R.id.ivOptionCopy;
      ImageView ivOptionCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionCopy == null) {
        break missingId;
      }

      id = R.id.ivOptionSelectAll;
      ImageView ivOptionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionSelectAll == null) {
        break missingId;
      }

      id = R.id.menuLineContainer;
      LinearLayout menuLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuLineContainer == null) {
        break missingId;
      }

      id = R.id.tvOptionCopy;
      TextView tvOptionCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionCopy == null) {
        break missingId;
      }

      id = R.id.tvOptionSelectAll;
      TextView tvOptionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSelectAll == null) {
        break missingId;
      }

      id = R.id.vCopy;
      FrameLayout vCopy = ViewBindings.findChildViewById(rootView, id);
      if (vCopy == null) {
        break missingId;
      }

      id = R.id.vSelectAll;
      FrameLayout vSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAll == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned views. Only the root cast can still
      // fail, for a root that is not a LinearLayout.
      return new LayoutSelectableTextOperateWindowsBinding((LinearLayout) rootView, bl, ivOptionCopy,
          ivOptionSelectAll, menuLineContainer, tvOptionCopy, tvOptionSelectAll, vCopy,
          vSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
