/*
 * Attaches the views of a CollectionSearchActivity to its fields and sends taps on the clear icon
 * and the cancel button to onViewClicked. The constructor looks up each id in the given root and
 * keeps the two clickable views so unbind can remove their listeners. unbind then nulls the
 * activity's fields and can run only once.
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

/** Binds the favourites search screen's views to the activity's fields; cancel and clear go to onViewClicked. */
public class CollectionSearchActivity_ViewBinding implements Unbinder {
  public CollectionSearchActivity target;

  /**
   * The two clickable views are held here only so unbind can remove their listeners; the other
   * views need no such handle.
   */
  public View ivClearView;

  public View btCancelView;

  @UiThread
  public CollectionSearchActivity_ViewBinding(CollectionSearchActivity target) {
    // Without a root, the window's decor view is searched, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionSearchActivity_ViewBinding(final CollectionSearchActivity target, View source) {
    this.target = target;

    View view;
    // iv_clear both fills mIvClear and gets a click handler, so the view is looked up once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // Debounced through Butterknife, so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // bt_cancel has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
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
    CollectionSearchActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClear = null;
    target.tvNoMatchResult = null;
    target.rvSearchList = null;
    target.llSearchType = null;
    target.etSearchText = null;
    target.llTop = null;
    target.clSearch = null;
    target.ivSearch = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
