/*
 * Gives typed references to the LinearLayout root of the fragment_feedback_result layout and its
 * one required TextView. inflate builds the tree, and bind checks that the TextView exists before
 * constructing the object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class FragmentFeedbackResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btFeedbackOk;

  public FragmentFeedbackResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btFeedbackOk) {
    this.rootView = rootView;
    this.btFeedbackOk = btFeedbackOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, reaches bind. A true flag with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feedback_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackResultBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the throw below can only ever name bt_feedback_ok.
    missingId: {
      id = R.id.bt_feedback_ok;
      TextView btFeedbackOk = ViewBindings.findChildViewById(rootView, id);
      if (btFeedbackOk == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentFeedbackResultBinding((LinearLayout) rootView, btFeedbackOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
