/*
 * Butterknife-style binder that connects a search screen's layout views to fields on its activity
 * and sends three clicks to the activity's one click handler. The constructor looks up each view
 * by id and stores it on the target. Clear, cancel and back all call target.onViewClicked, which
 * must tell them apart by view id. unbind reverses the work: it nulls the target's fields and
 * detaches the listeners through the views this binder kept, and it may be called only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SearchNoResultView;

public class ComprehensiveSearchSubdivideActivity_ViewBinding implements Unbinder {
  public ComprehensiveSearchSubdivideActivity target;

  /**
   * Kept so unbind can detach the click listener without going back through the target.
   */
  public View ivClearView;

  public View btCancelView;

  public View ivBackView;

  @UiThread
  public ComprehensiveSearchSubdivideActivity_ViewBinding(
      ComprehensiveSearchSubdivideActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComprehensiveSearchSubdivideActivity_ViewBinding(
      final ComprehensiveSearchSubdivideActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw if the id is missing from the layout or has the wrong
    // type, and the quoted text names the field in that error.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    // This view is both a field and a click source, so it is found once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tv_net_hint, "field 'tvNetHint'", TextView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", SearchNoResultView.class);
    target.tvRecordHead = Utils.findRequiredViewAsType(source, R.id.recordHead, "field 'tvRecordHead'", TextView.class);
    // The back button has no field on the activity, so ivBackView is its only reference and unbind
    // needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ComprehensiveSearchSubdivideActivity target = this.target;
    // A second unbind fails here because the target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearchText = null;
    target.ivClear = null;
    target.clSearch = null;
    target.btCancel = null;
    target.llTop = null;
    target.tvNetHint = null;
    target.rvSearchList = null;
    target.tvNoMatchResult = null;
    target.tvRecordHead = null;

    // Listeners are removed through the saved views, since the target's fields were nulled above
    // and the back button never had a field.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
