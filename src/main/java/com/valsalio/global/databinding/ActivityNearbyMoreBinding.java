/*
 * Binds the activity_nearby_more layout. inflate creates the view tree from that layout and passes
 * its root to bind, which finds three ImageViews and four LinearLayouts by id. bind returns a
 * binding only when all seven lookups succeed; otherwise it throws, naming the first id it did not
 * find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityNearbyMoreBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to LinearLayout, so the layout must use that type at its
   * top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView allIcon;

  @NonNull
  public final ImageView onlyFemaleIcon;

  @NonNull
  public final ImageView onlyMaleIcon;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final LinearLayout deleteLocationLayout;

  @NonNull
  public final LinearLayout onlyFemaleLayout;

  @NonNull
  public final LinearLayout onlyMaleLayout;

  /**
   * Stores the given views as-is; only bind checks that each one exists.
   */
  public ActivityNearbyMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView allIcon,
      @NonNull ImageView onlyFemaleIcon, @NonNull ImageView onlyMaleIcon,
      @NonNull LinearLayout allLayout, @NonNull LinearLayout deleteLocationLayout,
      @NonNull LinearLayout onlyFemaleLayout, @NonNull LinearLayout onlyMaleLayout) {
    this.rootView = rootView;
    this.allIcon = allIcon;
    this.onlyFemaleIcon = onlyFemaleIcon;
    this.onlyMaleIcon = onlyMaleIcon;
    this.allLayout = allLayout;
    this.deleteLocationLayout = deleteLocationLayout;
    this.onlyFemaleLayout = onlyFemaleLayout;
    this.onlyMaleLayout = onlyMaleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root with its concrete LinearLayout type, which is what ViewBinding
    // callers attach or show.
    return rootView;
  }

  @NonNull
  public static ActivityNearbyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself and bind
    // receives it rather than parent.
    View root = inflater.inflate(R.layout.activity_nearby_more, parent, false);
    // Requires a non-null parent when attachToParent is true, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block, skipping construction with id still set to
    // the lookup that failed.
    missingId: {
      // The order of lookups decides which view is named when several are missing. For example, if
      // both iv_all and ll_all are absent, only iv_all is reported.
      id = R.id.iv_all;
      ImageView allIcon = ViewBindings.findChildViewById(rootView, id);
      if (allIcon == null) {
        break missingId;
      }

      id = R.id.iv_only_female;
      ImageView onlyFemaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyFemaleIcon == null) {
        break missingId;
      }

      id = R.id.iv_only_male;
      ImageView onlyMaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyMaleIcon == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete_location;
      LinearLayout deleteLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLocationLayout == null) {
        break missingId;
      }

      id = R.id.ll_only_female;
      LinearLayout onlyFemaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyFemaleLayout == null) {
        break missingId;
      }

      id = R.id.ll_only_male;
      LinearLayout onlyMaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyMaleLayout == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityNearbyMoreBinding((LinearLayout) rootView, allIcon, onlyFemaleIcon,
          onlyMaleIcon, allLayout, deleteLocationLayout, onlyFemaleLayout, onlyMaleLayout);
    }
    // Looks up the resource name for the failed id, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as NullPointerException, so no binding with a null field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
