/*
 * Gives typed access to the floatwindow_subscriber_layout layout, which has a CardView root and a
 * single RoundTextView child. The inflate overloads create the tree and delegate to bind. bind
 * requires the tv_call_time child and throws with that id's resource name if it is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;

public final class FloatwindowSubscriberLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RoundTextView tvCallTime;

  public FloatwindowSubscriberLayoutBinding(@NonNull CardView rootView,
      @NonNull RoundTextView tvCallTime) {
    this.rootView = rootView;
    this.tvCallTime = tvCallTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatwindowSubscriberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatwindowSubscriberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The branch below attaches the view, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.floatwindow_subscriber_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatwindowSubscriberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can mean only that tv_call_time was not found.
    missingId: {
      id = R.id.tv_call_time;
      RoundTextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      // Reached after the lookup succeeds. The cast throws ClassCastException if the root is not a
      // CardView.
      return new FloatwindowSubscriberLayoutBinding((CardView) rootView, tvCallTime);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
