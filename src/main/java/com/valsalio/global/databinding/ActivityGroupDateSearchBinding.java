/*
 * Holds the views of the activity_group_date_search layout in final fields so callers reach them
 * without looking them up again. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up seven ids in a fixed order and wraps the legend subtree in its own
 * CalendarDayLegendBinding. It calls the constructor only when every lookup found a view;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;
import com.kizitonwose.calendarview.CalendarView;

public final class ActivityGroupDateSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout contentPage;

  @NonNull
  public final ImageView noMatchImage;

  /**
   * This field holds a nested binding rather than a plain view, because bind passes the
   * legendLayout view to CalendarDayLegendBinding.bind; the legend's own children are reached
   * through this field.
   */
  @NonNull
  public final CalendarDayLegendBinding legendLayout;

  @NonNull
  public final RelativeLayout noDataPage;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView noMatchText;

  public ActivityGroupDateSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull LinearLayout contentPage,
      @NonNull ImageView noMatchImage, @NonNull CalendarDayLegendBinding legendLayout,
      @NonNull RelativeLayout noDataPage, @NonNull TopBarView topBar,
      @NonNull TextView noMatchText) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.contentPage = contentPage;
    this.noMatchImage = noMatchImage;
    this.legendLayout = legendLayout;
    this.noDataPage = noDataPage;
    this.topBar = topBar;
    this.noMatchText = noMatchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDateSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because an attaching
    // LayoutInflater returns the parent instead of the new root, and bind needs that root. Passing
    // parent still gives the root its layout params. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_group_date_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDateSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in the order shown and stop at the first null, so id names only that view: if
    // content_page and no_data_page are both absent, content_page is reported. The label and the
    // String below share a name without clashing, because Java keeps labels apart from variables.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.content_page;
      LinearLayout contentPage = ViewBindings.findChildViewById(rootView, id);
      if (contentPage == null) {
        break missingId;
      }

      id = R.id.iv_no_match_result;
      ImageView noMatchImage = ViewBindings.findChildViewById(rootView, id);
      if (noMatchImage == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      CalendarDayLegendBinding binding_legendLayout = CalendarDayLegendBinding.bind(legendLayout);

      id = R.id.no_data_page;
      RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView noMatchText = ViewBindings.findChildViewById(rootView, id);
      if (noMatchText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityGroupDateSearchBinding((LinearLayout) rootView, calendarView, contentPage,
          noMatchImage, binding_legendLayout, noDataPage, topBar, noMatchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
