/*
 * Binds six fields of CommonGroupSearchActivity to views under a root view and routes clicks on
 * the clear icon and the cancel button to onViewClicked. The clicked views are kept in fields so
 * unbind can detach their listeners after it nulls the target's fields.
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

public class CommonGroupSearchActivity_ViewBinding implements Unbinder {
  public CommonGroupSearchActivity target;

  /**
   * The clear icon, kept so unbind can remove its click listener.
   */
  public View view2131362679;

  /**
   * The cancel button, which has no field on the target and is kept here only so its listener can
   * be removed.
   */
  public View view2131361969;

  @UiThread
  public CommonGroupSearchActivity_ViewBinding(CommonGroupSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonGroupSearchActivity_ViewBinding(final CommonGroupSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view2131362679 = view;
    // Butterknife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, so onViewClicked runs once per rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    // The cancel button is looked up only to attach the click method; a missing id still fails
    // here.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    view2131361969 = view;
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
    CommonGroupSearchActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mClSearch = null;
    target.mIvSearch = null;
    target.mEtSearchText = null;
    target.mIvClear = null;
    target.mRvSearchList = null;

    // Both listeners are detached after the fields are cleared, which uses the views kept in this
    // binding's own fields.
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
