/*
 * Connects GroupInnerSearchActivity's six view fields to their layout views, routes clicks on six
 * ids to its onViewClicked, and undoes both on unbind. Each clickable view is kept in its own
 * field so unbind can detach the listener it received; iv_clear is both a bound field and a click
 * target. Required lookups fail at bind time if the layout lacks an id.
 */
package com.valsalio.global.ui.activity.search.groupinner;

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

public class GroupInnerSearchActivity_ViewBinding implements Unbinder {
  public GroupInnerSearchActivity target;

  /**
   * These references are kept only so unbind can remove their click listeners; bt_cancel,
   * bt_participant, bt_date, btn_media and btn_file have no activity field.
   */
  public View ivClearView;

  public View btCancelView;

  public View btParticipantView;

  public View btDateView;

  public View btnMediaView;

  public View btnFileView;

  @UiThread
  public GroupInnerSearchActivity_ViewBinding(GroupInnerSearchActivity target) {
    // Binding from the activity searches its whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInnerSearchActivity_ViewBinding(final GroupInnerSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // iv_clear.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the field.
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
    // This button is looked up only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_participant, "method 'onViewClicked'");
    btParticipantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_date, "method 'onViewClicked'");
    btDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media, "method 'onViewClicked'");
    btnMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onViewClicked'");
    btnFileView = view;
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
    GroupInnerSearchActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails at once instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.etSearchText = null;
    target.ivClear = null;
    target.llSearchType = null;
    target.rvSearchList = null;
    target.tvNoMatchResult = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the unbound activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btParticipantView.setOnClickListener(null);
    btParticipantView = null;
    btDateView.setOnClickListener(null);
    btDateView = null;
    btnMediaView.setOnClickListener(null);
    btnMediaView = null;
    btnFileView.setOnClickListener(null);
    btnFileView = null;
  }
}
