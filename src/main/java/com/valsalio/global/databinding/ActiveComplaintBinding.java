/*
 * Holds typed references to the root LinearLayout of the active_complaint layout and to its
 * RecyclerView and TopBarView children, so callers read fields instead of calling findViewById.
 * Both inflate methods build the view tree and pass it to bind, which looks up each child and
 * returns a binding, or throws when one is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActiveComplaintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvComplaintList;

  @NonNull
  public final TopBarView topBar;

  public ActiveComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvComplaintList, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.rvComplaintList = rvComplaintList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create the root's LayoutParams, and the view is added by hand
    // when asked; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.active_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveComplaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_complaint_list;
      RecyclerView rvComplaintList = ViewBindings.findChildViewById(rootView, id);
      if (rvComplaintList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActiveComplaintBinding((LinearLayout) rootView, rvComplaintList, topBar);
    }
    // id still holds the lookup that failed, such as rv_complaint_list when the list is absent, so
    // that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
