/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes five descendant views, mostly
 * Material Components widgets, as typed final fields. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds each child by id in order, then returns the
 * holder or throws a NullPointerException naming the first id it could not find.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

public final class ActivitySettingIdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChange;

  @NonNull
  public final TextInputEditText etSettingId;

  @NonNull
  public final TextInputLayout inputSettingId;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvIdTips;

  /**
   * Stores the references as given without checks; instances built through bind have every
   * argument confirmed non-null.
   */
  public ActivitySettingIdBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChange,
      @NonNull TextInputEditText etSettingId, @NonNull TextInputLayout inputSettingId,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvIdTips) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.etSettingId = etSettingId;
    this.inputSettingId = inputSettingId;
    this.toolbar = toolbar;
    this.tvIdTips = tvIdTips;
  }

  /**
   * Returns the LinearLayout captured in bind, the same view that inflate produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root. Any requested attach
    // follows and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingIdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // A null from any lookup breaks out with id unchanged. For example, an absent input_setting_id
    // is reported even if toolbar and tv_id_tips are also absent, since those two are never
    // searched.
    missingId: {
      id = R.id.btn_change;
      MaterialButton btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.et_setting_id;
      TextInputEditText etSettingId = ViewBindings.findChildViewById(rootView, id);
      if (etSettingId == null) {
        break missingId;
      }

      id = R.id.input_setting_id;
      TextInputLayout inputSettingId = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_id_tips;
      TextView tvIdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingIdBinding((LinearLayout) rootView, btnChange, etSettingId,
          inputSettingId, toolbar, tvIdTips);
    }
    // The id is turned into its full resource name, such as one ending in :id/tv_id_tips, before
    // building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
