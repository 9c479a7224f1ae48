/*
 * Wires a SearchFriendsApplicationActivity to its layout. The constructor looks up six views by
 * id, stores them in the activity's fields, and sends clicks on the clear icon and the cancel
 * button to the activity's onViewClicked. unbind undoes this once: it nulls the fields and
 * detaches both click listeners, and a second call throws.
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

public class SearchFriendsApplicationActivity_ViewBinding implements Unbinder {
  public SearchFriendsApplicationActivity target;

  /**
   * Kept only so unbind can remove the clear icon's click listener; it is the same view stored in
   * mIvClear.
   */
  public View clearView;

  public View cancelView;

  @UiThread
  public SearchFriendsApplicationActivity_ViewBinding(
      SearchFriendsApplicationActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendsApplicationActivity_ViewBinding(SearchFriendsApplicationActivity target,
      View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    // One lookup serves both the mIvClear field and the click handler, so the description string
    // names both for the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    // The cancel button has no field on the activity; it is looked up only to attach the handler,
    // which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    SearchFriendsApplicationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mClSearch = null;
    target.mIvSearch = null;
    target.mEtSearchText = null;
    target.mIvClear = null;
    target.mRvSearchList = null;

    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
