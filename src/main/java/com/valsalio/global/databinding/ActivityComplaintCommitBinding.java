/*
 * Binds the views of the activity_complaint_commit layout to typed final fields: an input field, a
 * back image, a picture list, and six text views. The inflate overloads inflate that layout and
 * pass its root to bind. bind fetches nine required children one after another and builds the
 * binding only if every lookup succeeds. A missing view ends the lookups at once and raises a
 * NullPointerException that names its ID.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityComplaintCommitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFeedbackPics;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountPic;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views without checking them. bind is the path that guarantees each field
   * holds a view found in the layout. Callers of this constructor must supply views in the same
   * positional order that bind uses.
   */
  public ActivityComplaintCommitBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvFeedbackPics, @NonNull TextView title,
      @NonNull TextView tvCancels, @NonNull TextView tvCount, @NonNull TextView tvCountPic,
      @NonNull TextView tvFunction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.rvFeedbackPics = rvFeedbackPics;
    this.title = title;
    this.tvCancels = tvCancels;
    this.tvCount = tvCount;
    this.tvCountPic = tvCountPic;
    this.tvFunction = tvFunction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build the root's layout parameters. A true attachToParent
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_complaint_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintCommitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when any of the nine searches returns null, id
    // names that view. For example, if tv_count_pic is absent, the first six lookups succeed, the
    // seventh breaks, and the exception names tv_count_pic.
    missingId: {
      id = R.id.et_input;
      // findChildViewById is generic, so a view with this ID but of a different class causes a
      // ClassCastException on assignment rather than the missing-ID exception below.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_feedback_pics;
      RecyclerView rvFeedbackPics = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPics == null) {
        break missingId;
      }

      // title and tv_title are separate IDs bound to the separate fields title and tvTitle. Both
      // must be present in the layout.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_pic;
      TextView tvCountPic = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPic == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found.
      return new ActivityComplaintCommitBinding((LinearLayout) rootView, etInput, ivBack,
          rvFeedbackPics, title, tvCancels, tvCount, tvCountPic, tvFunction, tvTitle);
    }
    // The message joins the fixed prefix with the resource name of the ID that failed, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
