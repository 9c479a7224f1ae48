/*
 * Binds the five child views of the activity_pc_online layout to final fields of a holder rooted
 * at a ConstraintLayout. inflate always inflates detached, adds the root to the parent only when
 * asked, and then hands it to bind. bind looks up the IDs in a fixed order and builds the holder
 * only if all five are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class ActivityPcOnlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * closeButton is bound to R.id.btn_close, the same ID name the login layout uses for its close
   * button.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialButton pcQuitButton;

  /**
   * Bound to R.id.btn_phone_mute as an AppCompatImageButton. phoneMuteText, from
   * R.id.tv_phone_mute, is a separate view.
   */
  @NonNull
  public final AppCompatImageButton phoneMuteButton;

  @NonNull
  public final TextView pcStateText;

  @NonNull
  public final TextView phoneMuteText;

  /**
   * Stores the references as passed without checking them. Only bind ensures that none is null.
   */
  public ActivityPcOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull MaterialButton pcQuitButton,
      @NonNull AppCompatImageButton phoneMuteButton, @NonNull TextView pcStateText,
      @NonNull TextView phoneMuteText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pcQuitButton = pcQuitButton;
    this.phoneMuteButton = phoneMuteButton;
    this.pcStateText = pcStateText;
    this.phoneMuteText = phoneMuteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself for bind. The parent, if any, only
    // supplies layout params until the explicit addView.
    View root = inflater.inflate(R.layout.activity_pc_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcOnlineBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Example: with btn_close and btn_pc_quit present but btn_phone_mute absent, the block breaks
    // with id equal to R.id.btn_phone_mute, and tv_pc_state and tv_phone_mute are never looked up.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_pc_quit;
      MaterialButton pcQuitButton = ViewBindings.findChildViewById(rootView, id);
      if (pcQuitButton == null) {
        break missingId;
      }

      id = R.id.btn_phone_mute;
      AppCompatImageButton phoneMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneMuteButton == null) {
        break missingId;
      }

      id = R.id.tv_pc_state;
      TextView pcStateText = ViewBindings.findChildViewById(rootView, id);
      if (pcStateText == null) {
        break missingId;
      }

      id = R.id.tv_phone_mute;
      TextView phoneMuteText = ViewBindings.findChildViewById(rootView, id);
      if (phoneMuteText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityPcOnlineBinding((ConstraintLayout) rootView, closeButton, pcQuitButton,
          phoneMuteButton, pcStateText, phoneMuteText);
    }
    // getResourceName turns the failed ID into its package:type/entry name, so the message reads
    // as the view's layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
