/*
 * Holds direct references to the views of the activity_create_email layout under a RelativeLayout
 * root. Both inflate overloads end in bind. bind finds each of seven required children by id in a
 * fixed order and throws on the first one absent. Only when all seven are found does it build the
 * binding, casting the root to RelativeLayout for getRoot and the rootView field.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityCreateEmailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView etEmailArea;

  @NonNull
  public final TextView etEmailTitle;

  @NonNull
  public final EditText etInputEmail;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivSendEmail;

  @NonNull
  public final RecyclerView rlEmailTo;

  @NonNull
  public final ImageView tvCancels;

  /**
   * Assigns the references as passed, with no lookup or check of its own.
   */
  public ActivityCreateEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView etEmailArea, @NonNull TextView etEmailTitle,
      @NonNull EditText etInputEmail, @NonNull FrameLayout flTop, @NonNull ImageView ivSendEmail,
      @NonNull RecyclerView rlEmailTo, @NonNull ImageView tvCancels) {
    this.rootView = rootView;
    this.etEmailArea = etEmailArea;
    this.etEmailTitle = etEmailTitle;
    this.etInputEmail = etInputEmail;
    this.flTop = flTop;
    this.ivSendEmail = ivSendEmail;
    this.rlEmailTo = rlEmailTo;
    this.tvCancels = tvCancels;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the optional attach is
    // done by the addView below, and bind then searches the layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_create_email, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEmailBinding bind(@NonNull View rootView) {
    int id;
    // A break abandons every remaining lookup, so only the first missing view is ever reported.
    missingId: {
      id = R.id.et_email_area;
      TextView etEmailArea = ViewBindings.findChildViewById(rootView, id);
      if (etEmailArea == null) {
        break missingId;
      }

      id = R.id.et_email_title;
      TextView etEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEmailTitle == null) {
        break missingId;
      }

      id = R.id.et_input_email;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_send_email;
      ImageView ivSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmail == null) {
        break missingId;
      }

      id = R.id.rl_email_to;
      RecyclerView rlEmailTo = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailTo == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      ImageView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and this happens
      // only after all seven lookups have succeeded.
      return new ActivityCreateEmailBinding((RelativeLayout) rootView, etEmailArea, etEmailTitle,
          etInputEmail, flTop, ivSendEmail, rlEmailTo, tvCancels);
    }
    // getResourceName turns the last attempted id back into its resource name for the message; the
    // exception is a NullPointerException even though nothing null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
