/*
 * Binds SearchChatRecordActivity's annotated fields and routes clicks on six views to its
 * onViewClicked. It keeps those clickable views so unbind can detach their listeners. The
 * constructor finds each required view in the given root and fails at once if one is missing.
 * Unbind nulls the target's fields and every listener, and it can run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class SearchChatRecordActivity_ViewBinding implements Unbinder {
  public SearchChatRecordActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field for this view is
   * cleared separately.
   */
  public View viewIvClear;

  public View viewBtCancel;

  public View viewLlCantact;

  public View viewLlGroup;

  public View viewLlRecord;

  public View viewLlChanel;

  @UiThread
  public SearchChatRecordActivity_ViewBinding(SearchChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChatRecordActivity_ViewBinding(final SearchChatRecordActivity target, View source) {
    this.target = target;

    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    View view;
    // The clear icon is both a bound field and a click target, so it is found once, cast to
    // ImageView, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    // The remaining click targets have no field in the activity; only their listeners are set, and
    // each passes the clicked view on so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cantact, "method 'onViewClicked'");
    viewLlCantact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group, "method 'onViewClicked'");
    viewLlGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chanel, "method 'onViewClicked'");
    viewLlChanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatRecordActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchText = null;
    target.mIvClear = null;
    target.mClSearch = null;
    target.mLlTop = null;
    target.mRvSearchList = null;
    target.mIvSearch = null;

    // Removing the listeners stops these views from pointing back to the activity through the
    // anonymous listener objects.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewLlCantact.setOnClickListener(null);
    viewLlCantact = null;
    viewLlGroup.setOnClickListener(null);
    viewLlGroup = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewLlChanel.setOnClickListener(null);
    viewLlChanel = null;
  }
}
