/*
 * Binds the text view of the empty own-moment layout, found under tv_moment_empty, to an instance
 * rooted at a LinearLayout. inflate builds the layout and calls bind, which throws a
 * NullPointerException naming the ID if the view cannot be found.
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

public final class LayoutEmptyMyMomentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView momentEmptyText;

  public LayoutEmptyMyMomentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView momentEmptyText) {
    this.rootView = rootView;
    this.momentEmptyText = momentEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMyMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMyMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent only when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_empty_my_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMyMomentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure always reports tv_moment_empty.
      id = R.id.tv_moment_empty;
      TextView momentEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (momentEmptyText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException even though the text view was found.
      return new LayoutEmptyMyMomentBinding((LinearLayout) rootView, momentEmptyText);
    }
    // Converts the failing ID into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
