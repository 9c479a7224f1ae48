/*
 * Binds the activity_valid_time layout: four SettingList rows for forever, one month, seven day
 * and three day options, plus a TopBarView, under a LinearLayout root. bind resolves the five ids
 * in that order and throws with the name of the first missing id. inflate builds the tree and
 * delegates to bind. Once constructed, every field is non-null and fixed.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

/**
 * 设置缓存有效期
 */
public final class ActivityValidTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This class attaches no behaviour to the four rows; it only exposes them to its caller.
   */
  @NonNull
  public final SettingList cacheForeverList;

  @NonNull
  public final SettingList cacheOneMonthList;

  @NonNull
  public final SettingList cacheSevenDayList;

  @NonNull
  public final SettingList cacheThreeDayList;

  @NonNull
  public final TopBarView topBar;

  public ActivityValidTimeBinding(@NonNull LinearLayout rootView,
      @NonNull SettingList cacheForeverList, @NonNull SettingList cacheOneMonthList,
      @NonNull SettingList cacheSevenDayList, @NonNull SettingList cacheThreeDayList,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.cacheForeverList = cacheForeverList;
    this.cacheOneMonthList = cacheOneMonthList;
    this.cacheSevenDayList = cacheSevenDayList;
    this.cacheThreeDayList = cacheThreeDayList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so it happens only when requested; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_valid_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks here and skips construction, with id kept at the failing id. For
    // example, id is R.id.cache_seven_day_sl if the first two rows exist but that one does not.
    missingId: {
      id = R.id.cache_forever_sl;
      SettingList cacheForeverList = ViewBindings.findChildViewById(rootView, id);
      if (cacheForeverList == null) {
        break missingId;
      }

      id = R.id.cache_one_month_sl;
      SettingList cacheOneMonthList = ViewBindings.findChildViewById(rootView, id);
      if (cacheOneMonthList == null) {
        break missingId;
      }

      id = R.id.cache_seven_day_sl;
      SettingList cacheSevenDayList = ViewBindings.findChildViewById(rootView, id);
      if (cacheSevenDayList == null) {
        break missingId;
      }

      id = R.id.cache_three_day_sl;
      SettingList cacheThreeDayList = ViewBindings.findChildViewById(rootView, id);
      if (cacheThreeDayList == null) {
        break missingId;
      }

      // topBar is looked up last, so a layout missing both a row and the top bar reports the row.
      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a wrong root type
      // surfaces as ClassCastException here.
      return new ActivityValidTimeBinding((LinearLayout) rootView, cacheForeverList,
          cacheOneMonthList, cacheSevenDayList, cacheThreeDayList, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
