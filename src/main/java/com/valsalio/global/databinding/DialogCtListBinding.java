/*
 * Binds the dialog_ct_list layout, whose FrameLayout root contains a RelativeLayout bottom sheet,
 * a CoordinatorLayout, a RecyclerView for items, a cancel TextView, an EmojiTextView title and a
 * title divider view. inflate creates the view tree and hands its root to bind; bind looks up all
 * six children in a fixed order and builds the binding only if each is present. Any absent child
 * ends the lookup and raises a NullPointerException carrying that child's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;

public final class DialogCtListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout clChouti;

  @NonNull
  public final RecyclerView llItem;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final EmojiTextView tvTitle;

  @NonNull
  public final View vTitleDivider;

  public DialogCtListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomSheet, @NonNull CoordinatorLayout clChouti,
      @NonNull RecyclerView llItem, @NonNull TextView tvCancel, @NonNull EmojiTextView tvTitle,
      @NonNull View vTitleDivider) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.clChouti = clChouti;
    this.llItem = llItem;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.vTitleDivider = vTitleDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root stays detached and takes no layout params
   * from a parent.
   */
  @NonNull
  public static DialogCtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout root, which bind must search.
    View root = inflater.inflate(R.layout.dialog_ct_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCtListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and can be
    // used in the error message.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cl_chouti;
      CoordinatorLayout clChouti = ViewBindings.findChildViewById(rootView, id);
      if (clChouti == null) {
        break missingId;
      }

      id = R.id.ll_item;
      RecyclerView llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EmojiTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_divider;
      View vTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDivider == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if rootView is another type.
      return new DialogCtListBinding((FrameLayout) rootView, bottomSheet, clChouti, llItem,
          tvCancel, tvTitle, vTitleDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
