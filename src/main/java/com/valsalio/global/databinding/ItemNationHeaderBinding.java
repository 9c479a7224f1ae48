/*
 * Wraps the item_nation_header layout and exposes its RoundFrameLayout root and the header name
 * text view. Callers either inflate, which builds the tree and then binds it, or call bind on a
 * tree they already have. Both routes end in the same single lookup of tv_header_name, which
 * throws if that view is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.global.R;

public final class ItemNationHeaderBinding implements ViewBinding {
  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final TextView headerName;

  public ItemNationHeaderBinding(@NonNull RoundFrameLayout rootView,
      @NonNull TextView headerName) {
    this.rootView = rootView;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with false shapes the root's layout params without attaching it. Attaching
    // happens only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_nation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      // This line is reached only when tv_header_name was found. The root must be a
      // RoundFrameLayout, or the cast throws ClassCastException.
      return new ItemNationHeaderBinding((RoundFrameLayout) rootView, headerName);
    }
    // The numeric id is turned into its resource name, so the message names the missing view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
