/*
 * Binds the tips text view of the empty moment layout, found under tv_empty_tips, to an instance
 * rooted at a LinearLayout. inflate creates the layout and calls bind, which throws a
 * NullPointerException naming the ID when the view is missing.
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

public final class LayoutEmptyMomentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyTipsText;

  public LayoutEmptyMomentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTipsText) {
    this.rootView = rootView;
    this.emptyTipsText = emptyTipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added to parent afterwards only when
    // attachToParent is true, requiring a non-null parent then.
    View root = inflater.inflate(R.layout.layout_empty_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMomentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single required child, so any failure names tv_empty_tips.
      id = R.id.tv_empty_tips;
      TextView emptyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipsText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LayoutEmptyMomentBinding((LinearLayout) rootView, emptyTipsText);
    }
    // Reached only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
