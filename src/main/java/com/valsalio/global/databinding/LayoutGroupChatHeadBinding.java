/*
 * Binds the seven child views of the layout_group_chat_head layout to public final fields under a
 * LinearLayout root. inflate builds the tree from that layout and passes it to bind. bind resolves
 * each ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException with that ID's resource name. No field other than rootView refers to the
 * root itself.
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

public final class LayoutGroupChatHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconStatus;

  /**
   * Typed as plain View, so a view of any class with ID line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout chooseGroup;

  @NonNull
  public final LinearLayout shareFacebook;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView shareTitle;

  /**
   * Bound from v_hint_network_connection_failed; that view must be a FrameLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout hintNetworkFailed;

  public LayoutGroupChatHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconStatus,
      @NonNull View line, @NonNull LinearLayout chooseGroup, @NonNull LinearLayout shareFacebook,
      @NonNull TextView settingTitle, @NonNull TextView shareTitle,
      @NonNull FrameLayout hintNetworkFailed) {
    this.rootView = rootView;
    this.iconStatus = iconStatus;
    this.line = line;
    this.chooseGroup = chooseGroup;
    this.shareFacebook = shareFacebook;
    this.settingTitle = settingTitle;
    this.shareTitle = shareTitle;
    this.hintNetworkFailed = hintNetworkFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupChatHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupChatHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the inflated root itself rather than the
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_group_chat_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupChatHeadBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon_status;
      // findChildViewById searches under rootView and returns null when nothing matches; its
      // generic result is cast to the declared type at this assignment.
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_choose_group;
      LinearLayout chooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (chooseGroup == null) {
        break missingId;
      }

      id = R.id.ll_share_facebook;
      LinearLayout shareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.v_hint_network_connection_failed;
      FrameLayout hintNetworkFailed = ViewBindings.findChildViewById(rootView, id);
      if (hintNetworkFailed == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new LayoutGroupChatHeadBinding((LinearLayout) rootView, iconStatus, line, chooseGroup,
          shareFacebook, settingTitle, shareTitle, hintNetworkFailed);
    }
    // With both ll_choose_group and ll_share_facebook missing, only ll_choose_group is reported,
    // since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
