/*
 * Binds the activity_my_basic_info layout to typed final fields. The inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up seventeen child views by id
 * and hands them, with the root, to the constructor. bind either returns a binding with every
 * field set or throws, so callers never receive a partly filled binding.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

/**
 * Holds one reference per required view. All fields are final and set once in the constructor, so
 * a binding keeps pointing at the views it was built with for its whole life.
 */
public final class ActivityMyBasicInfoBinding implements ViewBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts the view it is given to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarItem;

  @NonNull
  public final LinearLayout emailItem;

  @NonNull
  public final LinearLayout idItem;

  @NonNull
  public final LinearLayout nameItem;

  @NonNull
  public final LinearLayout phoneItem;

  @NonNull
  public final FrameLayout qrItem;

  @NonNull
  public final FrameLayout sexItem;

  @NonNull
  public final ConstraintLayout signItem;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TextView signText;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that makes sure
   * none is null.
   */
  public ActivityMyBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarItem, @NonNull LinearLayout emailItem,
      @NonNull LinearLayout idItem, @NonNull LinearLayout nameItem,
      @NonNull LinearLayout phoneItem, @NonNull FrameLayout qrItem, @NonNull FrameLayout sexItem,
      @NonNull ConstraintLayout signItem, @NonNull ShapeableImageView avatarImage,
      @NonNull TextView titleText, @NonNull MaterialToolbar toolbar, @NonNull TextView emailText,
      @NonNull TextView idText, @NonNull TextView nameText, @NonNull TextView phoneText,
      @NonNull TextView sexText, @NonNull TextView signText) {
    this.rootView = rootView;
    this.avatarItem = avatarItem;
    this.emailItem = emailItem;
    this.idItem = idItem;
    this.nameItem = nameItem;
    this.phoneItem = phoneItem;
    this.qrItem = qrItem;
    this.sexItem = sexItem;
    this.signItem = signItem;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.emailText = emailText;
    this.idText = idText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.sexText = sexText;
    this.signText = signText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container; use the three-argument form when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still lets the inflater build fitting
    // layout params.
    View root = inflater.inflate(R.layout.activity_my_basic_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBasicInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup: break skips the constructor call
    // and lands on the error path with id still holding the id that was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that one is
      // reported. For example, if item_email is absent, id stays R.id.item_email and the views
      // after it are never searched.
      id = R.id.item_avatar;
      FrameLayout avatarItem = ViewBindings.findChildViewById(rootView, id);
      if (avatarItem == null) {
        break missingId;
      }

      id = R.id.item_email;
      LinearLayout emailItem = ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }

      id = R.id.item_id;
      LinearLayout idItem = ViewBindings.findChildViewById(rootView, id);
      if (idItem == null) {
        break missingId;
      }

      id = R.id.item_name;
      LinearLayout nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.item_phone;
      LinearLayout phoneItem = ViewBindings.findChildViewById(rootView, id);
      if (phoneItem == null) {
        break missingId;
      }

      id = R.id.item_qr;
      FrameLayout qrItem = ViewBindings.findChildViewById(rootView, id);
      if (qrItem == null) {
        break missingId;
      }

      id = R.id.item_sex;
      FrameLayout sexItem = ViewBindings.findChildViewById(rootView, id);
      if (sexItem == null) {
        break missingId;
      }

      id = R.id.item_sign;
      ConstraintLayout signItem = ViewBindings.findChildViewById(rootView, id);
      if (signItem == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_user_sex;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.tv_user_sign;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the view passed to
      // bind to be a LinearLayout; any other root type fails here with ClassCastException even
      // when every child was found.
      return new ActivityMyBasicInfoBinding((LinearLayout) rootView, avatarItem, emailItem, idItem,
          nameItem, phoneItem, qrItem, sexItem, signItem, avatarImage, titleText, toolbar,
          emailText, idText, nameText, phoneText, sexText, signText);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message names the
    // missing view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, which keeps any binding with a null
    // field from reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
