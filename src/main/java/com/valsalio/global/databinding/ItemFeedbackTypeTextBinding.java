/*
 * Wraps the item_feedback_type_text layout and exposes a LinearLayout and two TextViews found
 * under its LinearLayout root. inflate builds the tree and passes its root to bind. bind searches
 * for the three children in a fixed order and stops at the first that is absent, so at most one
 * missing view is reported per call.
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

public final class ItemFeedbackTypeTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedbackCauseItem;

  @NonNull
  public final TextView tvFeedbackTypeContent;

  @NonNull
  public final TextView tvFeedbackTypeFirst;

  /**
   * Takes the references as given and performs no checks; bind is the path that confirms each view
   * exists before calling this.
   */
  public ItemFeedbackTypeTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeedbackCauseItem, @NonNull TextView tvFeedbackTypeContent,
      @NonNull TextView tvFeedbackTypeFirst) {
    this.rootView = rootView;
    this.llFeedbackCauseItem = llFeedbackCauseItem;
    this.tvFeedbackTypeContent = tvFeedbackTypeContent;
    this.tvFeedbackTypeFirst = tvFeedbackTypeFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. The root is attached afterwards only
    // if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackTypeTextBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search keeps it naming the view being looked for, so the code after
    // this labeled block can report which lookup broke out.
    missingId: {
      id = R.id.ll_feedback_cause_item;
      LinearLayout llFeedbackCauseItem = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackCauseItem == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type_content;
      TextView tvFeedbackTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type_first;
      TextView tvFeedbackTypeFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeFirst == null) {
        break missingId;
      }

      return new ItemFeedbackTypeTextBinding((LinearLayout) rootView, llFeedbackCauseItem,
          tvFeedbackTypeContent, tvFeedbackTypeFirst);
    }
    // For example, if both TextViews are absent, the search stops at tv_feedback_type_content and
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
