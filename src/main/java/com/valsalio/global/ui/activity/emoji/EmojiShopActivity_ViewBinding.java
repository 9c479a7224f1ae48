/*
 * Binds the RecyclerView and top bar of EmojiShopActivity into its fields. It takes the activity's
 * decor view as the search root by default. unbind nulls those fields and clears its own target,
 * so a second unbind throws IllegalStateException.
 */
package com.valsalio.global.ui.activity.emoji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class EmojiShopActivity_ViewBinding implements Unbinder {
  public EmojiShopActivity target;

  @UiThread
  public EmojiShopActivity_ViewBinding(EmojiShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiShopActivity_ViewBinding(EmojiShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBarView'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopBarView = null;
  }
}
