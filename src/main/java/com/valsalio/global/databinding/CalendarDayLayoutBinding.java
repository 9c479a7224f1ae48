/*
 * Holds typed references to the root LinearLayout and the two text views of the calendar day
 * layout. Callers either inflate, which loads the layout and passes its root to bind, or call bind
 * on a view they already inflated. bind looks up each child once and fails fast when one is
 * absent.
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

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout root;

  public CalendarDayLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView calendarDayText, @NonNull TextView label) {
    this.root = root;
    this.calendarDayText = calendarDayText;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it. Attaching here would make
    // inflate return the parent, so addView is done separately, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CalendarDayLayoutBinding((LinearLayout) rootView, calendarDayText, label);
    }
    // A break leaves id holding the lookup that failed, e.g. R.id.label when only the label is
    // absent, and that ID's resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
