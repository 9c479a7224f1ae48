/*
 * Maps the item_collection_detail_location layout onto final fields: a LinearLayout root and eight
 * required children, one of them a RoundImageView. inflate creates the view tree from the layout
 * resource and delegates to bind. bind is the only place here that looks views up and checks them.
 * It returns a binding only when each of the eight ids resolves, and otherwise throws with the
 * missing id's resource name.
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
import com.valsalio.imui.view.RoundImageView;

public final class ItemCollectionDetailLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind assigns the iv_header lookup to a RoundImageView variable, so a view of another class
   * under that id causes a ClassCastException.
   */
  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llReplyContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplyName;

  /**
   * Copies the eight child references and the root into final fields; nothing is checked here, so
   * bind is the path that ensures none is null.
   */
  public ItemCollectionDetailLocationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivHeader, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llReplyContainer, @NonNull TextView tvDate,
      @NonNull TextView tvForward, @NonNull TextView tvLocationName, @NonNull TextView tvName,
      @NonNull TextView tvReplyName) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llLocation = llLocation;
    this.llReplyContainer = llReplyContainer;
    this.tvDate = tvDate;
    this.tvForward = tvForward;
    this.tvLocationName = tvLocationName;
    this.tvName = tvName;
    this.tvReplyName = tvReplyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout, the same instance that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemCollectionDetailLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false makes the root's layout params fit parent without
    // adding it; the explicit addView below handles attachment.
    View root = inflater.inflate(R.layout.item_collection_detail_location, parent, false);
    if (attachToParent) {
      // parent is dereferenced here without a check, so attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailLocationBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved, so the failure branch reports the first missing one.
    int id;
    // Every null lookup breaks out to the code after this block, and that code always throws.
    missingId: {
      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_reply_container;
      LinearLayout llReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReplyContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      // All eight children were found if control gets here; the cast requires the root view itself
      // to be a LinearLayout.
      return new ItemCollectionDetailLocationBinding((LinearLayout) rootView, ivHeader, llLocation,
          llReplyContainer, tvDate, tvForward, tvLocationName, tvName, tvReplyName);
    }
    // Example: if ll_location is missing, the iv_header lookup passes, id remains
    // R.id.ll_location, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
