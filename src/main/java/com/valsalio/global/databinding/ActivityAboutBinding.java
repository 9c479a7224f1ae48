/*
 * Binds the activity_about layout. It has a LinearLayout root with ten children: an ImageView,
 * four LinearLayouts, a plain View and four TextViews. The inflate methods create the tree and
 * pass it to bind, which resolves each child by id in declaration order. bind returns a binding
 * only when all ten are found; otherwise it throws a NullPointerException with the resource name
 * of the first id that could not be resolved.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHaveUpdate;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llGoMark;

  @NonNull
  public final LinearLayout llPolicyContainer;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Typed as plain View, so a view of any class with the ll_version_diver id satisfies this field.
   */
  @NonNull
  public final View llVersionDiver;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvContactMe;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvVersion;

  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHaveUpdate,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llGoMark,
      @NonNull LinearLayout llPolicyContainer, @NonNull LinearLayout llVersion,
      @NonNull View llVersionDiver, @NonNull TextView tvAgreement, @NonNull TextView tvContactMe,
      @NonNull TextView tvPolicy, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivHaveUpdate = ivHaveUpdate;
    this.llFeedback = llFeedback;
    this.llGoMark = llGoMark;
    this.llPolicyContainer = llPolicyContainer;
    this.llVersion = llVersion;
    this.llVersionDiver = llVersionDiver;
    this.tvAgreement = tvAgreement;
    this.tvContactMe = tvContactMe;
    this.tvPolicy = tvPolicy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes produce no LayoutParams, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent only for its LayoutParams and added explicitly when
    // asked; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ten lookups run in the order below, and a break leaves id on the one that failed. For
    // example, if ll_version is found but ll_version_diver is not, the message names
    // ll_version_diver and the later text views are never searched.
    missingId: {
      id = R.id.iv_have_update;
      ImageView ivHaveUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveUpdate == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_go_mark;
      LinearLayout llGoMark = ViewBindings.findChildViewById(rootView, id);
      if (llGoMark == null) {
        break missingId;
      }

      id = R.id.ll_policy_container;
      LinearLayout llPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPolicyContainer == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_diver;
      View llVersionDiver = ViewBindings.findChildViewById(rootView, id);
      if (llVersionDiver == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_contact_me;
      TextView tvContactMe = ViewBindings.findChildViewById(rootView, id);
      if (tvContactMe == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; the children are
      // passed in the constructor's parameter order.
      return new ActivityAboutBinding((LinearLayout) rootView, ivHaveUpdate, llFeedback, llGoMark,
          llPolicyContainer, llVersion, llVersionDiver, tvAgreement, tvContactMe, tvPolicy,
          tvVersion);
    }
    // Reached only via a break, so id always names a child whose lookup returned null, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
