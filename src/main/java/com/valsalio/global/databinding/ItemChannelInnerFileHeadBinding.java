/*
 * Gives typed access to the item_channel_inner_file_head layout, a LinearLayout root with one date
 * text view. Either inflate overload inflates the layout and hands the view to bind, which looks
 * up that single child by id. bind returns a holder only if the child is found and otherwise
 * throws with the child's resource name.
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

public final class ItemChannelInnerFileHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  public ItemChannelInnerFileHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInnerFileHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the caller must add the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInnerFileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel_inner_file_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInnerFileHeadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the date view is found; a root of another type
      // throws ClassCastException.
      return new ItemChannelInnerFileHeadBinding((LinearLayout) rootView, tvDate);
    }
    // With a single lookup, the only id that can be reported here is tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
