/*
 * Binds the views of EmojiShopDetailActivity into its fields and routes clicks on the add and
 * remove buttons to the activity's onViewClicked. Both listeners are DebouncingOnClickListener,
 * which drops a click that comes too soon after the previous one. The two clickable views are kept
 * in fields so unbind can detach their listeners. unbind nulls every bound field, and a second
 * call throws.
 */
package com.valsalio.global.ui.activity.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public class EmojiShopDetailActivity_ViewBinding implements Unbinder {
  public EmojiShopDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the removeClickView field below serves the same
   * purpose.
   */
  public View addClickView;

  public View removeClickView;

  @UiThread
  public EmojiShopDetailActivity_ViewBinding(EmojiShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiShopDetailActivity_ViewBinding(final EmojiShopDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmojiPackageName = Utils.findRequiredViewAsType(source, R.id.emoji_package_name, "field 'mEmojiPackageName'", TextView.class);
    target.mEmojiPackageNum = Utils.findRequiredViewAsType(source, R.id.emoji_package_num, "field 'mEmojiPackageNum'", TextView.class);
    target.mEmojiPackageAdded = Utils.findRequiredViewAsType(source, R.id.emoji_package_added, "field 'mEmojiPackageAdded'", TextView.class);
    // The description names both the field and the method, so an error for a missing view shows
    // both uses of this id.
    View view = Utils.findRequiredView(source, R.id.emoji_package_add, "field 'mEmojiPackageAdd' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned.
    target.mEmojiPackageAdd = Utils.castView(view, R.id.emoji_package_add, "field 'mEmojiPackageAdd'", TextView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share one handler, so onViewClicked must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emoji_remove, "field 'tv_emoji_remove' and method 'onViewClicked'");
    target.tv_emoji_remove = Utils.castView(view, R.id.tv_emoji_remove, "field 'tv_emoji_remove'", TextView.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_new_emoji = Utils.findRequiredViewAsType(source, R.id.iv_new_emoji, "field 'iv_new_emoji'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'progressView'", CirclePercentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmojiPackageName = null;
    target.mEmojiPackageNum = null;
    target.mEmojiPackageAdded = null;
    target.mEmojiPackageAdd = null;
    target.tv_emoji_remove = null;
    target.iv_new_emoji = null;
    target.progressView = null;

    // Detaching the listeners drops their captured reference to the activity.
    addClickView.setOnClickListener(null);
    addClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
  }
}
