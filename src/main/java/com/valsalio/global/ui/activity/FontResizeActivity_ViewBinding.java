/*
 * Looks up the three views that FontResizeActivity uses, starting from a root view, and stores
 * them in the activity's fields; unbind later sets those fields back to null.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.FontResizeView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class FontResizeActivity_ViewBinding implements Unbinder {
  public FontResizeActivity target;

  @UiThread
  public FontResizeActivity_ViewBinding(FontResizeActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontResizeActivity_ViewBinding(FontResizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
    target.mFontResizeView = Utils.findRequiredViewAsType(source, R.id.font_resize_view, "field 'mFontResizeView'", FontResizeView.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontResizeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mFontResizeView = null;
    target.mTbTitle = null;
  }
}
