/*
 * Keeps references to the views of the edit-group-info layout under a LinearLayout root: an avatar
 * frame and rounded image, a display-name EditText, two row layouts, an exit TextView and a top
 * bar. inflate inflates the layout and defers to bind. bind looks up the seven children by id one
 * after another. It builds the holder when all are present and otherwise throws with the name of
 * the first absent id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityEditGroupInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btExit;

  /**
   * The layout's id for this view is et_display_namge. bind looks it up under that exact name, so
   * the layout and bind must agree on it.
   */
  @NonNull
  public final EditText etDisplayName;

  @NonNull
  public final FrameLayout flAvatar;

  /**
   * bind casts the view under iv_avatar to RoundedImageView from the makeramen library, so the
   * layout must use that class there.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LinearLayout llDisplay;

  @NonNull
  public final LinearLayout llUseExit;

  @NonNull
  public final TopBarView topBar;

  /**
   * Stores the views unchecked; only bind guarantees that each was found under the root.
   */
  public ActivityEditGroupInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btExit,
      @NonNull EditText etDisplayName, @NonNull FrameLayout flAvatar,
      @NonNull RoundedImageView ivAvatar, @NonNull LinearLayout llDisplay,
      @NonNull LinearLayout llUseExit, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.btExit = btExit;
    this.etDisplayName = etDisplayName;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.llDisplay = llDisplay;
    this.llUseExit = llUseExit;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout params against parent but returns the
    // root itself; the attach is done below only on request.
    View root = inflater.inflate(R.layout.activity_edit_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGroupInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // If fl_avatar is missing, bt_exit and et_display_namge were already found, id equals
    // R.id.fl_avatar at the break, and the message names fl_avatar. The later views are never
    // looked up.
    missingId: {
      id = R.id.bt_exit;
      TextView btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.et_display_namge;
      EditText etDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayName == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_display;
      LinearLayout llDisplay = ViewBindings.findChildViewById(rootView, id);
      if (llDisplay == null) {
        break missingId;
      }

      id = R.id.ll_use_exit;
      LinearLayout llUseExit = ViewBindings.findChildViewById(rootView, id);
      if (llUseExit == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All seven lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // at this cast.
      return new ActivityEditGroupInfoBinding((LinearLayout) rootView, btExit, etDisplayName,
          flAvatar, ivAvatar, llDisplay, llUseExit, topBar);
    }
    // Turns the numeric id into its package:type/entry name, so the exception text identifies the
    // missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
