/*
 * Binds each layout view by id onto the activity's fields and routes taps on forward, next,
 * cancel/redownload and back to its onViewClicked through debouncing listeners. The clickable
 * views are kept in fields so unbind can detach their listeners after nulling the activity's view
 * fields. unbind may run once; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public class FileUnExistOrUnKnowActivity_ViewBinding implements Unbinder {
  public FileUnExistOrUnKnowActivity target;

  public View forwardView;

  public View nextButton;

  public View cancelRedownView;

  public View backView;

  @UiThread
  public FileUnExistOrUnKnowActivity_ViewBinding(FileUnExistOrUnKnowActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileUnExistOrUnKnowActivity_ViewBinding(final FileUnExistOrUnKnowActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.forward_view, "field 'mForwardView' and method 'onViewClicked'");
    target.mForwardView = Utils.castView(view, R.id.forward_view, "field 'mForwardView'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mLlDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mLlDes'", LinearLayout.class);
    target.mDownloading = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'mDownloading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgress'", CirclePercentView.class);
    target.mExpired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'mExpired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_redown, "field 'mCancelRedown' and method 'onViewClicked'");
    target.mCancelRedown = Utils.castView(view, R.id.cancel_redown, "field 'mCancelRedown'", TextView.class);
    cancelRedownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    // The back view has no activity field; only its click listener is bound, and it is kept here
    // so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    backView = view;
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
    FileUnExistOrUnKnowActivity target = this.target;
    // Clearing target first makes a repeated unbind hit this exception instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's null check on mDownloadProgress relies on for
    // late download callbacks.
    target.mForwardView = null;
    target.ivFileType = null;
    target.mTvTitle = null;
    target.mFileName = null;
    target.mLlDes = null;
    target.mDownloading = null;
    target.mBtNext = null;
    target.mDownloadProgress = null;
    target.mExpired = null;
    target.mCancelRedown = null;
    target.tv_file_size = null;

    // Listeners are removed so the released views no longer call into the activity.
    forwardView.setOnClickListener(null);
    forwardView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    cancelRedownView.setOnClickListener(null);
    cancelRedownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
