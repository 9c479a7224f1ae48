/*
 * Binds the contact list footer: a LinearLayout root with a button, an image, a contact-count text
 * and a text shown next to the default image. Both inflate overloads end in bind, which finds the
 * four children in a fixed order. It either returns a binding holding all of them or throws naming
 * the first id that is missing.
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

import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class RecyclerContactFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDefaultButton;

  @NonNull
  public final ImageView ivDefaultImage;

  @NonNull
  public final TextView tvContactCount;

  @NonNull
  public final TextView tvDefaultText;

  /**
   * The constructor stores the given views without checking them; only bind makes sure each one
   * exists.
   */
  public RecyclerContactFooterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDefaultButton, @NonNull ImageView ivDefaultImage,
      @NonNull TextView tvContactCount, @NonNull TextView tvDefaultText) {
    this.rootView = rootView;
    this.btnDefaultButton = btnDefaultButton;
    this.ivDefaultImage = ivDefaultImage;
    this.tvContactCount = tvContactCount;
    this.tvDefaultText = tvDefaultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerContactFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerContactFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always sees the full tree; the later addView runs
    // only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_contact_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerContactFooterBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported. If btn_default_button and
    // iv_default_image are found but tv_contact_count and tv_default_text are not, the third
    // lookup breaks and the exception names tv_contact_count only.
    missingId: {
      id = R.id.btn_default_button;
      MaterialButton btnDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultButton == null) {
        break missingId;
      }

      id = R.id.iv_default_image;
      ImageView ivDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultImage == null) {
        break missingId;
      }

      id = R.id.tv_contact_count;
      TextView tvContactCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCount == null) {
        break missingId;
      }

      id = R.id.tv_default_text;
      TextView tvDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // all four children were found.
      return new RecyclerContactFooterBinding((LinearLayout) rootView, btnDefaultButton, ivDefaultImage,
          tvContactCount, tvDefaultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
