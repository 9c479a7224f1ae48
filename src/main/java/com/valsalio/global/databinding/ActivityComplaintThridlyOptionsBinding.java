/*
 * Binds the views of the activity_complaint_thridly_options layout to typed final fields: two
 * clickable-style rows, each with its own text, plus a top bar, a list title and a divider. The
 * inflate overloads inflate that layout and pass the root to bind. bind looks up seven required
 * children in declaration order and builds the binding only when all seven are found. Otherwise it
 * throws a NullPointerException whose message names the first ID that was absent.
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
import com.valsalio.global.widget.TopBarView;

public final class ActivityComplaintThridlyOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * llFeedbackCauseItemA and llFeedbackCauseItemB are parallel rows, each paired with its own text
   * view, tvComplaintTypeA and tvComplaintTypeB respectively.
   */
  @NonNull
  public final LinearLayout llFeedbackCauseItemA;

  @NonNull
  public final LinearLayout llFeedbackCauseItemB;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvComplaintTypeA;

  @NonNull
  public final TextView tvComplaintTypeB;

  @NonNull
  public final TextView tvListTitle;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup. Callers can use only
   * View methods on it without a cast.
   */
  @NonNull
  public final View vDividerTwo;

  /**
   * Assigns the views as given, with no null or type checks. bind is the route that verifies each
   * one exists in the layout.
   */
  public ActivityComplaintThridlyOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeedbackCauseItemA, @NonNull LinearLayout llFeedbackCauseItemB,
      @NonNull TopBarView topBar, @NonNull TextView tvComplaintTypeA,
      @NonNull TextView tvComplaintTypeB, @NonNull TextView tvListTitle,
      @NonNull View vDividerTwo) {
    this.rootView = rootView;
    this.llFeedbackCauseItemA = llFeedbackCauseItemA;
    this.llFeedbackCauseItemB = llFeedbackCauseItemB;
    this.topBar = topBar;
    this.tvComplaintTypeA = tvComplaintTypeA;
    this.tvComplaintTypeB = tvComplaintTypeB;
    this.tvListTitle = tvListTitle;
    this.vDividerTwo = vDividerTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintThridlyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and not attaching, leaving layout parameters and
    // placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintThridlyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. Attaching happens below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complaint_thridly_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintThridlyOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the order of the fields. For example, with ll_feedback_cause_item_b
    // missing, the first lookup succeeds, the second breaks with id set to
    // ll_feedback_cause_item_b, and none of the later IDs are searched.
    missingId: {
      id = R.id.ll_feedback_cause_item_a;
      // Because findChildViewById is generic, a view of another class under this ID fails with a
      // ClassCastException at this assignment rather than taking the break.
      LinearLayout llFeedbackCauseItemA = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackCauseItemA == null) {
        break missingId;
      }

      id = R.id.ll_feedback_cause_item_b;
      LinearLayout llFeedbackCauseItemB = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackCauseItemB == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_complaint_type_a;
      TextView tvComplaintTypeA = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTypeA == null) {
        break missingId;
      }

      id = R.id.tv_complaint_type_b;
      TextView tvComplaintTypeB = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTypeB == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. It throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityComplaintThridlyOptionsBinding((LinearLayout) rootView,
          llFeedbackCauseItemA, llFeedbackCauseItemB, topBar, tvComplaintTypeA, tvComplaintTypeB,
          tvListTitle, vDividerTwo);
    }
    // getResourceName gives a name like package:id/v_divider_two for the ID still held in id,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
