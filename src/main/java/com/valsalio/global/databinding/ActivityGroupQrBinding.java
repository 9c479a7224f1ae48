/*
 * Binds the activity_group_qr layout under a LinearLayout root: save and share Buttons, a
 * TopBarView, and a ConstraintLayout containing a RoundedImageView, a name TextView and an
 * ImageView. Inflation and manual binding both end in bind. bind resolves seven child ids one
 * after another and constructs the binding only if every one is found. The first id that fails is
 * turned into its resource name and thrown in a NullPointerException, so callers never receive a
 * partly filled instance.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupQrBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TopBarView topBar;

  /**
   * Typed as ConstraintLayout although its name carries a tv prefix. The layout must declare a
   * ConstraintLayout or a subclass under tv_box, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tvBox;

  @NonNull
  public final RoundedImageView tvHead;

  @NonNull
  public final TextView tvName;

  /**
   * An ImageView, not a TextView, despite the tv prefix. Code that sets content on it must use the
   * image APIs.
   */
  @NonNull
  public final ImageView tvQrImg;

  /**
   * Keeps the given references unchecked. Only bind guarantees that none of them is null.
   */
  public ActivityGroupQrBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnShare, @NonNull TopBarView topBar, @NonNull ConstraintLayout tvBox,
      @NonNull RoundedImageView tvHead, @NonNull TextView tvName, @NonNull ImageView tvQrImg) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.topBar = topBar;
    this.tvBox = tvBox;
    this.tvHead = tvHead;
    this.tvName = tvName;
    this.tvQrImg = tvQrImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true with a null parent,
    // the addView call below fails.
    View root = inflater.inflate(R.layout.activity_group_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The lookup order is btn_save, btn_share, topBar, tv_box, tv_head, tv_name, tv_qr_img. The
    // first null result ends the block with id still holding that view's id.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_box;
      ConstraintLayout tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      id = R.id.tv_head;
      RoundedImageView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qr_img;
      ImageView tvQrImg = ViewBindings.findChildViewById(rootView, id);
      if (tvQrImg == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityGroupQrBinding((LinearLayout) rootView, btnSave, btnShare, topBar, tvBox,
          tvHead, tvName, tvQrImg);
    }
    // For example, if both buttons are missing, the block breaks at btn_save, so only its name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
