/*
 * Holds direct references to the views of the activity_create_group_tips layout under a
 * LinearLayout root. bind resolves six children by id in a fixed order and throws a
 * NullPointerException naming the first absent id. Only after all six are found does it cast the
 * root and build the binding. Both inflate overloads end in bind.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityCreateGroupTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createGroupTv;

  @NonNull
  public final LinearLayout createLl;

  /**
   * Kept as a plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView groupRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancels;

  /**
   * Assigns the references without checking them; bind is the path that ensures each came from the
   * tree.
   */
  public ActivityCreateGroupTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createGroupTv, @NonNull LinearLayout createLl, @NonNull View divider,
      @NonNull RecyclerView groupRv, @NonNull TextView title, @NonNull TextView tvCancels) {
    this.rootView = rootView;
    this.createGroupTv = createGroupTv;
    this.createLl = createLl;
    this.divider = divider;
    this.groupRv = groupRv;
    this.title = title;
    this.tvCancels = tvCancels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root even when a parent is given, so bind
    // always searches this layout.
    View root = inflater.inflate(R.layout.activity_create_group_tips, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return; the throw after the block then reports the id in effect at that
    // moment.
    missingId: {
      id = R.id.create_group_tv;
      TextView createGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTv == null) {
        break missingId;
      }

      id = R.id.create_Ll;
      LinearLayout createLl = ViewBindings.findChildViewById(rootView, id);
      if (createLl == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_rv;
      RecyclerView groupRv = ViewBindings.findChildViewById(rootView, id);
      if (groupRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityCreateGroupTipsBinding((LinearLayout) rootView, createGroupTv, createLl,
          divider, groupRv, title, tvCancels);
    }
    // Example: if group_rv is absent, id equals R.id.group_rv and the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
