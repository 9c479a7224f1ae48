/*
 * Binds the saved-group-chat search screen: it looks up seven required views under a root and
 * stores them in the activity's fields. It also routes clicks on the clear icon and the cancel
 * button to onViewClicked. unbind nulls those fields and detaches both listeners, and it throws if
 * called twice.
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

public class SearchSavedGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public SearchSavedGroupChatActivity target;

  /**
   * The two click sources are kept here so unbind can remove their listeners. The cancel button
   * has no activity field.
   */
  public View ivClearView;

  public View btCancelView;

  @UiThread
  public SearchSavedGroupChatActivity_ViewBinding(SearchSavedGroupChatActivity target) {
    // Searches the whole window from its decor view. The content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSavedGroupChatActivity_ViewBinding(final SearchSavedGroupChatActivity target,
      View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    View view;
    // Fetched untyped once so the same view can be cast into mIvClear and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type at that id is accepted.
    target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    // Bound only for its click. The listener's captured target keeps the activity reachable until
    // unbind.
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
    SearchSavedGroupChatActivity target = this.target;
    // A second call throws here, before any held view, already nulled, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mClSearch = null;
    target.mIvSearch = null;
    target.mEtSearchText = null;
    target.mIvClear = null;
    target.noDataPage = null;
    target.mRvSearchList = null;

    // Clearing the listeners breaks each view's reference to the activity through the captured
    // target.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
