/*
 * Binds ValidTimeActivity's top bar and four SettingList rows by id, and sends clicks on each row
 * to onViewClicked through a DebouncingOnClickListener. The constructor stores the target, then
 * fills its fields one by one, looking up each row once and using it both for the field and for
 * the listener. The four row views are also kept here so unbind can detach their listeners. unbind
 * nulls target first and checks it on entry, so a second call throws instead of clearing twice.
 */
package com.valsalio.global.ui.activity.storagespace.validtime;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public class ValidTimeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public ValidTimeActivity target;

  /**
   * The four row views are kept only so unbind can remove their click listeners after the
   * activity's fields are cleared.
   */
  public View threeDayView;

  public View sevenDayView;

  public View oneMonthView;

  public View foreverView;

  @UiThread
  public ValidTimeActivity_ViewBinding(ValidTimeActivity target) {
    // Uses the window's decor view as the root for every id lookup in the two-argument
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidTimeActivity_ViewBinding(final ValidTimeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an error when the id is missing or the view has another type.
    // The quoted text names the field in that error.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    // A single lookup serves both the typed field and the click listener, which is why the raw
    // view is also stored in threeDayView.
    view = Utils.findRequiredView(source, R.id.cache_three_day_sl, "field 'threeDaySl' and method 'onViewClicked'");
    target.threeDaySl = Utils.castView(view, R.id.cache_three_day_sl, "field 'threeDaySl'", SettingList.class);
    threeDayView = view;
    // Butter Knife's debouncing listener filters out rapid repeat taps. It passes the clicked view
    // on, and onViewClicked uses that view's id to tell the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_seven_day_sl, "field 'sevenDaySl' and method 'onViewClicked'");
    target.sevenDaySl = Utils.castView(view, R.id.cache_seven_day_sl, "field 'sevenDaySl'", SettingList.class);
    sevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_one_month_sl, "field 'oneMonthSl' and method 'onViewClicked'");
    target.oneMonthSl = Utils.castView(view, R.id.cache_one_month_sl, "field 'oneMonthSl'", SettingList.class);
    oneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_forever_sl, "field 'foreverSl' and method 'onViewClicked'");
    target.foreverSl = Utils.castView(view, R.id.cache_forever_sl, "field 'foreverSl'", SettingList.class);
    foreverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidTimeActivity target = this.target;
    // The target is null only after an earlier unbind, so calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.threeDaySl = null;
    target.sevenDaySl = null;
    target.oneMonthSl = null;
    target.foreverSl = null;

    // Removing each listener stops a click from calling onViewClicked on an activity whose fields
    // are already null.
    threeDayView.setOnClickListener(null);
    threeDayView = null;
    sevenDayView.setOnClickListener(null);
    sevenDayView = null;
    oneMonthView.setOnClickListener(null);
    oneMonthView = null;
    foreverView.setOnClickListener(null);
    foreverView = null;
  }
}
