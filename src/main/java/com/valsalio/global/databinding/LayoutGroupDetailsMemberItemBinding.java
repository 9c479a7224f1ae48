/*
 * Binds the layout_group_details_member_item layout: its LinearLayout root, a status icon and a
 * members-head row. inflate(inflater) delegates with no parent and no attach. The three-argument
 * form inflates, optionally adds the root to parent, then calls bind. bind sets containerLayout to
 * the root itself and requires iv_icon_status and ll_members_head beneath it, throwing on the
 * first one absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutGroupDetailsMemberItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Alias of rootView; both come from the same root object in bind.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final LinearLayout membersHead;

  public LayoutGroupDetailsMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ImageView iconStatus,
      @NonNull LinearLayout membersHead) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconStatus = iconStatus;
    this.membersHead = membersHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupDetailsMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupDetailsMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_group_details_member_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupDetailsMemberItemBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Taken before any lookup, so it never sets id or triggers the missing-ID branch.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.iv_icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.ll_members_head;
      LinearLayout membersHead = ViewBindings.findChildViewById(rootView, id);
      if (membersHead == null) {
        break missingId;
      }

      return new LayoutGroupDetailsMemberItemBinding((LinearLayout) rootView, containerLayout,
          iconStatus, membersHead);
    }
    // If ll_members_head is absent, the thrown message names it, because id was set to its value
    // just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
