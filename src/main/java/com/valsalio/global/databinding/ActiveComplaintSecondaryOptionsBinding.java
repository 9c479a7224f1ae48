/*
 * Binds the active_complaint_secondary_options layout: a LinearLayout root holding a LinearLayout,
 * a RecyclerView, a TopBarView and two TextViews. Both inflate variants build the tree and pass it
 * to bind. bind resolves the five children in a fixed order and builds the binding only when all
 * five are present; otherwise it throws with the name of the first one it could not find.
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

public final class ActiveComplaintSecondaryOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShowA;

  @NonNull
  public final RecyclerView rvShowB;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvComplaintTypeFive;

  @NonNull
  public final TextView tvNext;

  public ActiveComplaintSecondaryOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShowA, @NonNull RecyclerView rvShowB, @NonNull TopBarView topBar,
      @NonNull TextView tvComplaintTypeFive, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.llShowA = llShowA;
    this.rvShowB = rvShowB;
    this.topBar = topBar;
    this.tvComplaintTypeFive = tvComplaintTypeFive;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveComplaintSecondaryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML attributes and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveComplaintSecondaryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent only for its LayoutParams and is added separately;
    // passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.active_complaint_secondary_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveComplaintSecondaryOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id set to that view, so the first missing
    // child in the order below is the one reported. For example, with tv_next absent the four
    // earlier lookups succeed and the error names tv_next.
    missingId: {
      id = R.id.ll_show_a;
      LinearLayout llShowA = ViewBindings.findChildViewById(rootView, id);
      if (llShowA == null) {
        break missingId;
      }

      id = R.id.rv_show_b;
      RecyclerView rvShowB = ViewBindings.findChildViewById(rootView, id);
      if (rvShowB == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_complaint_type_five;
      TextView tvComplaintTypeFive = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTypeFive == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActiveComplaintSecondaryOptionsBinding((LinearLayout) rootView, llShowA, rvShowB,
          topBar, tvComplaintTypeFive, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
