/*
 * Binds a layout whose root is a FrameLayout holding a RoundLinearLayout, found by the
 * menuLineContainer id. Both inflate overloads call bind, which throws a NullPointerException
 * naming menuLineContainer when that view is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class LayoutWechatPopmenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field has the same id name as the LinearLayout field in
   * LayoutSelectableTextOperateWindowsBinding but is typed RoundLinearLayout here, so each layout
   * must declare the matching class under that id.
   */
  @NonNull
  public final RoundLinearLayout menuLineContainer;

  public LayoutWechatPopmenuBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout menuLineContainer) {
    this.rootView = rootView;
    this.menuLineContainer = menuLineContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWechatPopmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWechatPopmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The manual addView below throws if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.layout_wechat_popmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWechatPopmenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.menuLineContainer;
      RoundLinearLayout menuLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuLineContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout because findChildViewById does not match the view it
      // starts from. A root of a different type throws ClassCastException.
      return new LayoutWechatPopmenuBinding((FrameLayout) rootView, menuLineContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
