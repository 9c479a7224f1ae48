/*
 * Gives typed references to the views of the fragment_feedback_detail layout, which is rooted at a
 * ScrollView. inflate produces the tree, and bind resolves five required children by id, in order.
 * The object is constructed only when all five exist; otherwise the first absent id is reported by
 * name in a NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class FragmentFeedbackDetailBinding implements ViewBinding {
  /**
   * bind casts the root it is given to ScrollView, so passing any other view type throws
   * ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvFeedbackPics;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountPic;

  @NonNull
  public final TextView tvTitle;

  public FragmentFeedbackDetailBinding(@NonNull ScrollView rootView, @NonNull EditText etInput,
      @NonNull RecyclerView rvFeedbackPics, @NonNull TextView tvCount, @NonNull TextView tvCountPic,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rvFeedbackPics = rvFeedbackPics;
    this.tvCount = tvCount;
    this.tvCountPic = tvCountPic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the layout root, not parent. parent is still
    // passed so the LayoutParams fit it.
    View root = inflater.inflate(R.layout.fragment_feedback_detail, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the view that was not found. If et_input is
    // absent, nothing else is searched and et_input is the one named.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rv_feedback_pics;
      RecyclerView rvFeedbackPics = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackPics == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all five lookups returned a view.
      return new FragmentFeedbackDetailBinding((ScrollView) rootView, etInput, rvFeedbackPics,
          tvCount, tvCountPic, tvTitle);
    }
    // The id becomes its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
