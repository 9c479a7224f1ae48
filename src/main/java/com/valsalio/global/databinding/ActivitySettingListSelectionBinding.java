/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes three descendant views as
 * typed final fields. inflate builds the tree from the layout resource and passes its root to
 * bind. bind finds rv_options, topBar and tv_list_head by id in that order, then builds the holder
 * or throws a NullPointerException naming the first one absent.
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
import com.valsalio.global.widget.TopBarView;

public final class ActivitySettingListSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvListHead;

  public ActivitySettingListSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOptions, @NonNull TopBarView topBar,
      @NonNull TextView tvListHead) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.topBar = topBar;
    this.tvListHead = tvListHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingListSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingListSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means inflate returns the new root instead of the parent. Attaching, when
    // requested, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_list_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingListSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // If rv_options resolves but topBar does not, the block exits with id equal to R.id.topBar and
    // tv_list_head is never looked up.
    missingId: {
      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_list_head;
      TextView tvListHead = ViewBindings.findChildViewById(rootView, id);
      if (tvListHead == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById only searches its
      // children; a root of another type throws ClassCastException.
      return new ActivitySettingListSelectionBinding((LinearLayout) rootView, rvOptions, topBar,
          tvListHead);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
