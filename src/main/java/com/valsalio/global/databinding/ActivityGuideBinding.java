/*
 * Binds the activity_guide layout, whose ConstraintLayout root holds a ViewPager, a dots indicator
 * and a button. inflate builds the tree and bind resolves the three children, throwing if any is
 * missing, before the constructor stores them in final fields.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.valsalio.code.widget.indicator.DotsIndicator;
import com.valsalio.global.R;

public final class ActivityGuideBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind obtains it by casting, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton experienceButton;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager viewPager;

  public ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton experienceButton, @NonNull DotsIndicator dotsIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.experienceButton = experienceButton;
    this.dotsIndicator = dotsIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in a fixed order; if btn_experience is found but dots_indicator is not, id
    // still holds R.id.dots_indicator when the block is left and viewPager is never searched.
    missingId: {
      id = R.id.btn_experience;
      MaterialButton experienceButton = ViewBindings.findChildViewById(rootView, id);
      if (experienceButton == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, experienceButton, dotsIndicator,
          viewPager);
    }
    // Builds the message from the resource name of the first id that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
