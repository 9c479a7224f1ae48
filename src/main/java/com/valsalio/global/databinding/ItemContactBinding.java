/*
 * Binds a contact row whose FrameLayout root holds an avatar, a name, a time area with its text,
 * and a new-contact marker. The two inflate overloads load that layout and pass the root to bind,
 * which looks each child up once. The resulting object just exposes those references for the
 * caller to fill in. A missing child ends binding with an exception naming its ID.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivNewContact;

  /**
   * This is not a separate child: this field and rootView hold the same FrameLayout, since bind
   * assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout llContact;

  @NonNull
  public final LinearLayout llShowTime;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public ItemContactBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNewContact,
      @NonNull FrameLayout llContact, @NonNull LinearLayout llShowTime,
      @NonNull RoundedImageView rivAvatar, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivNewContact = ivNewContact;
    this.llContact = llContact;
    this.llShowTime = llShowTime;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller is responsible for placing the
   * returned root.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, any null lookup breaks out with id still set to the view that was
    // sought. The code after the block turns that ID into the error. Reaching the return means
    // every required view was found.
    missingId: {
      id = R.id.iv_new_contact;
      ImageView ivNewContact = ViewBindings.findChildViewById(rootView, id);
      if (ivNewContact == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of any other type fails here with
      // ClassCastException instead of the missing-view exception.
      FrameLayout llContact = (FrameLayout) rootView;

      id = R.id.ll_show_time;
      LinearLayout llShowTime = ViewBindings.findChildViewById(rootView, id);
      if (llShowTime == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemContactBinding((FrameLayout) rootView, ivNewContact, llContact, llShowTime,
          rivAvatar, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
