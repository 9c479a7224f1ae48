/*
 * Binds the two text views of the moment comment layout, looked up under tvDelete and tvReply, to
 * fields of an instance rooted at a LinearLayout. inflate builds the layout and calls bind, which
 * throws if either view is absent.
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

public final class LayoutContentMomentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView replyText;

  public LayoutContentMomentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteText, @NonNull TextView replyText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so a true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.layout_content_moment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentMomentCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvDelete is checked first; if both views are missing, only tvDelete is named in the
      // exception.
      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      return new LayoutContentMomentCommentBinding((LinearLayout) rootView, deleteText, replyText);
    }
    // Example: if tvReply is absent, id still equals R.id.tvReply here, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
