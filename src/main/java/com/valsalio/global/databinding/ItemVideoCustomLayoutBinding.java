/*
 * Binds item_video_custom_layout, exposing its ConstraintLayout root twice, as rootView and as
 * container, plus the PlayerControlView found under ID playerControlView. inflate delegates to
 * bind, which requires only that one child and throws if it is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.valsalio.global.R;

public final class ItemVideoCustomLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PlayerControlView playerControl;

  /**
   * Parameter order is root, player control, container, which differs from the field order, so
   * direct callers must follow this list rather than the fields.
   */
  public ItemVideoCustomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerControlView playerControl, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.playerControl = playerControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams to the inflater; attaching, if requested, needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_video_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playerControlView;
      PlayerControlView playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      // container is the root cast again rather than a looked-up child, so both fields refer to
      // the same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemVideoCustomLayoutBinding((ConstraintLayout) rootView, playerControl, container
      );
    }
    // Only playerControlView can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
