/*
 * Binds the dialog_ios_card_forward_text layout to final fields: its FrameLayout root, which
 * doubles as the container, a close icon, and an EmojiTextView for the forwarded text. Inflation
 * goes through bind, which finds the two children in order and throws a NullPointerException
 * naming the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;

public final class DialogIosCardForwardTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView closeFragment;

  @NonNull
  public final EmojiTextView forwardText;

  public DialogIosCardForwardTextBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView closeFragment,
      @NonNull EmojiTextView forwardText) {
    this.rootView = rootView;
    this.container = container;
    this.closeFragment = closeFragment;
    this.forwardText = forwardText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. Nothing is attached, and the root's layout_ attributes get no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardTextBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      // The root is the container, so it is cast rather than looked up. A root that is not a
      // FrameLayout fails here before any child is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_close_fragment;
      ImageView closeFragment = ViewBindings.findChildViewById(rootView, id);
      if (closeFragment == null) {
        break missingId;
      }

      // Reached only when the close icon was found. A missing iv_forward_text is then the id named
      // in the error.
      id = R.id.iv_forward_text;
      EmojiTextView forwardText = ViewBindings.findChildViewById(rootView, id);
      if (forwardText == null) {
        break missingId;
      }

      return new DialogIosCardForwardTextBinding((FrameLayout) rootView, container, closeFragment,
          forwardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
