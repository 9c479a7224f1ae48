/*
 * Binds the user page header: a LinearLayout root with a rounded avatar, an edit icon, a
 * moment-count row with its number text, and name and profile texts. Both inflate overloads route
 * into bind, which resolves all six children in a fixed order and throws on the first absent id.
 * Otherwise it returns a binding whose final fields refer to those views.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class MomentUserPageHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout momentCount;

  @NonNull
  public final TextView momentNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView profiles;

  public MomentUserPageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView edit,
      @NonNull LinearLayout momentCount, @NonNull TextView momentNum, @NonNull TextView name,
      @NonNull TextView profiles) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.edit = edit;
    this.momentCount = momentCount;
    this.momentNum = momentNum;
    this.name = name;
    this.profiles = profiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when attachToParent is true. That
    // case calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.moment_user_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentUserPageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Most field names here drop the id prefixes: avatar comes from iv_avatar, edit from iv_edit,
    // momentCount from ll_moment_count, name from tv_name and profiles from tv_profiles. Only
    // moment_num maps straight to momentNum, so search by the id, not the field name, when editing
    // the layout.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ll_moment_count;
      LinearLayout momentCount = ViewBindings.findChildViewById(rootView, id);
      if (momentCount == null) {
        break missingId;
      }

      id = R.id.moment_num;
      TextView momentNum = ViewBindings.findChildViewById(rootView, id);
      if (momentNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_profiles;
      TextView profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown even though every child was found.
      return new MomentUserPageHeaderBinding((LinearLayout) rootView, avatar, edit, momentCount,
          momentNum, name, profiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
