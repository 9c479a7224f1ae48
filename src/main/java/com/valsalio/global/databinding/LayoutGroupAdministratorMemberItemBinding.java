/*
 * Binds the layout_group_administrator_member_item layout, whose LinearLayout root is exposed
 * twice, as rootView and as containerLayout. inflate only builds the view tree and hands it to
 * bind. bind checks iv_icon_status, ll_group_admin_head and tv_no_admin in that order and throws
 * on the first one absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutGroupAdministratorMemberItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconStatus;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout groupAdminHead;

  @NonNull
  public final TextView noAdmin;

  public LayoutGroupAdministratorMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconStatus, @NonNull LinearLayout containerLayout,
      @NonNull LinearLayout groupAdminHead, @NonNull TextView noAdmin) {
    this.rootView = rootView;
    this.iconStatus = iconStatus;
    this.containerLayout = containerLayout;
    this.groupAdminHead = groupAdminHead;
    this.noAdmin = noAdmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupAdministratorMemberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupAdministratorMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens below, so a
    // null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_group_administrator_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupAdministratorMemberItemBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      // The cast leaves id alone, so a later missing view is still reported by its own name. A
      // root that is not a LinearLayout throws ClassCastException here instead of the missing-ID
      // error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ll_group_admin_head;
      LinearLayout groupAdminHead = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminHead == null) {
        break missingId;
      }

      id = R.id.tv_no_admin;
      TextView noAdmin = ViewBindings.findChildViewById(rootView, id);
      if (noAdmin == null) {
        break missingId;
      }

      return new LayoutGroupAdministratorMemberItemBinding((LinearLayout) rootView, iconStatus,
          containerLayout, groupAdminHead, noAdmin);
    }
    // For example, if ll_group_admin_head is absent, id holds its value when the break runs and
    // the message ends in id/ll_group_admin_head; tv_no_admin is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
