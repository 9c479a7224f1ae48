/*
 * Binds dialog_group_share, a RoundLinearLayout root with three TextViews for the cancel, moment
 * and other share actions. Callers get an instance from inflate or bind; bind fetches the three
 * TextViews by ID and throws, naming the first one it cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class DialogGroupShareBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final TextView btnShareCancel;

  @NonNull
  public final TextView btnShareMoment;

  @NonNull
  public final TextView btnShareOther;

  public DialogGroupShareBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView btnShareCancel, @NonNull TextView btnShareMoment,
      @NonNull TextView btnShareOther) {
    this.rootView = rootView;
    this.btnShareCancel = btnShareCancel;
    this.btnShareMoment = btnShareMoment;
    this.btnShareOther = btnShareOther;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; that root, not parent,
    // is what bind searches.
    View root = inflater.inflate(R.layout.dialog_group_share, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, moment, other; when several are absent only the first in this order is
    // reported.
    missingId: {
      id = R.id.btn_share_cancel;
      TextView btnShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCancel == null) {
        break missingId;
      }

      id = R.id.btn_share_moment;
      TextView btnShareMoment = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMoment == null) {
        break missingId;
      }

      id = R.id.btn_share_other;
      TextView btnShareOther = ViewBindings.findChildViewById(rootView, id);
      if (btnShareOther == null) {
        break missingId;
      }

      return new DialogGroupShareBinding((RoundLinearLayout) rootView, btnShareCancel,
          btnShareMoment, btnShareOther);
    }
    // Example: with btn_share_cancel present and btn_share_moment absent, id is
    // R.id.btn_share_moment and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
