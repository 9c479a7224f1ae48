/*
 * Connects GroupDateSearchActivity's three view fields to the views with matching ids and clears
 * them again. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredView fails at bind time if an id is missing from the layout. unbind drops its
 * target first, so a second call throws instead of clearing twice.
 */
package com.valsalio.global.ui.activity.search.groupinner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.kizitonwose.calendarview.CalendarView;

public class GroupDateSearchActivity_ViewBinding implements Unbinder {
  public GroupDateSearchActivity target;

  @UiThread
  public GroupDateSearchActivity_ViewBinding(GroupDateSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDateSearchActivity_ViewBinding(GroupDateSearchActivity target, View source) {
    this.target = target;

    target.contentPage = Utils.findRequiredView(source, R.id.content_page, "field 'contentPage'");
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDateSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPage = null;
    target.calendarView = null;
    target.noDataPage = null;
  }
}
