/*
 * Binds item_setting_switch, a ConstraintLayout row holding a divider View, a SwitchView and two
 * TextViews. Both inflate overloads send the inflated root to bind. bind finds four children by id
 * in order, reuses the root as rootLayout, and returns a holder only if every child exists; the
 * first missing one is named in a NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A view with id sv_switch of another class fails with ClassCastException when assigned in bind,
   * not with the missing-view error.
   */
  @NonNull
  public final SwitchView svSwitch;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  public ItemSettingSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ConstraintLayout rootLayout, @NonNull SwitchView svSwitch, @NonNull TextView tvDes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.rootLayout = rootLayout;
    this.svSwitch = svSwitch;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the value bound is always the inflated
    // root; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it cannot be reported missing; bottom_line has already
      // been checked by this point.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sv_switch;
      SwitchView svSwitch = ViewBindings.findChildViewById(rootView, id);
      if (svSwitch == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSettingSwitchBinding((ConstraintLayout) rootView, bottomLine, rootLayout,
          svSwitch, tvDes, tvTitle);
    }
    // Example: a layout lacking tv_des but having tv_title still stops at tv_des, so its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
