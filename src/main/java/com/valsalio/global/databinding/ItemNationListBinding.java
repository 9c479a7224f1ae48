/*
 * Wraps the item_nation_list layout and keeps references to its FrameLayout root, the selection
 * image, the code text and the name text. inflate builds the tree and passes it to bind. bind
 * looks up the three children in a fixed order and either returns a filled binding or throws a
 * NullPointerException that names the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemNationListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView nationSelect;

  @NonNull
  public final TextView nationCode;

  @NonNull
  public final AppCompatTextView nationName;

  public ItemNationListBinding(@NonNull FrameLayout rootView, @NonNull ImageView nationSelect,
      @NonNull TextView nationCode, @NonNull AppCompatTextView nationName) {
    this.rootView = rootView;
    this.nationSelect = nationSelect;
    this.nationCode = nationCode;
    this.nationName = nationName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the root is added to it by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_nation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNationListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order matters only for the error. If iv_nation_select and tv_nation_code are present but
    // tv_nation_name is absent, id ends as tv_nation_name and that is the id the exception
    // reports.
    missingId: {
      id = R.id.iv_nation_select;
      ImageView nationSelect = ViewBindings.findChildViewById(rootView, id);
      if (nationSelect == null) {
        break missingId;
      }

      id = R.id.tv_nation_code;
      TextView nationCode = ViewBindings.findChildViewById(rootView, id);
      if (nationCode == null) {
        break missingId;
      }

      id = R.id.tv_nation_name;
      // findChildViewById is generic, so its result is assigned as AppCompatTextView with no
      // explicit cast. A view of another type under this id fails at this assignment with
      // ClassCastException instead of reaching the null check.
      AppCompatTextView nationName = ViewBindings.findChildViewById(rootView, id);
      if (nationName == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemNationListBinding((FrameLayout) rootView, nationSelect, nationCode, nationName
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
