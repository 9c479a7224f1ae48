/*
 * Binds the file preview screen's views to its activity. These are a video view with its seek bar,
 * time labels and play buttons, a photo view, top and bottom toolbars, description and file name
 * views, a layout container, and download, forward, delete and back buttons. Sixteen views go to
 * activity fields. Seven views, the back button among them, get listeners that forward clicks to
 * one onViewClicked. Each clickable view is also kept in a field here, because unbind needs it to
 * detach its listener after the activity's fields are cleared.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;

public class FileExistAndKnowActivity_ViewBinding implements Unbinder {
  public FileExistAndKnowActivity target;

  /**
   * Clickable views are held so that unbind can remove their listeners; each is set in the
   * constructor and nulled in unbind.
   */
  public View viewVideoView;

  public View viewVideoPlayButton;

  public View viewIvPlay;

  public View viewButtonDownload;

  public View viewForwardView;

  public View viewButtonDelete;

  /**
   * The back button has no activity field, so this is the only reference kept to it.
   */
  public View viewButtonBack;

  @UiThread
  public FileExistAndKnowActivity_ViewBinding(FileExistAndKnowActivity target) {
    // Searches the window's decor view, so the layout must already be set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileExistAndKnowActivity_ViewBinding(final FileExistAndKnowActivity target, View source) {
    this.target = target;

    View view;

    // The video surface itself is clickable, as are the two play buttons; the activity's single
    // onViewClicked must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'mVideoView' and method 'onViewClicked'");
    target.mVideoView = Utils.castView(view, R.id.video_view, "field 'mVideoView'", VideoView.class);
    viewVideoView = view;
    // The listener hands each click to doClick, which forwards the clicked view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The photo view and the playback progress views below are bound without listeners.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.video_play_button, "field 'mVideoPlayButton' and method 'onViewClicked'");
    target.mVideoPlayButton = Utils.castView(view, R.id.video_play_button, "field 'mVideoPlayButton'", ImageView.class);
    viewVideoPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The seek bar and time labels are only stored; any progress handling is left to the activity.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mNowTime = Utils.findRequiredViewAsType(source, R.id.video_now_time, "field 'mNowTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'mTotalTime'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "field 'buttonDownload' and method 'onViewClicked'");
    target.buttonDownload = Utils.castView(view, R.id.button_download, "field 'buttonDownload'", ImageView.class);
    viewButtonDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The toolbars, description row, file name and layout container are likewise plain bindings.
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", ConstraintLayout.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", FrameLayout.class);
    target.mll_des = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'mll_des'", LinearLayout.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.rl_tbsView = Utils.findRequiredViewAsType(source, R.id.rl_tbsView, "field 'rl_tbsView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.forward_view, "field 'forwardView' and method 'onViewClicked'");
    target.forwardView = Utils.castView(view, R.id.forward_view, "field 'forwardView'", ImageView.class);
    viewForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'onViewClicked'");
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", ImageView.class);
    viewButtonDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names only the method, because the back button is looked up for its click
    // alone and is never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    viewButtonBack = view;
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
    FileExistAndKnowActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen activity fields are nulled, including those without listeners.
    target.mVideoView = null;
    target.mImageView = null;
    target.mVideoPlayButton = null;
    target.mSeekBar = null;
    target.mNowTime = null;
    target.mTotalTime = null;
    target.mLlProgress = null;
    target.mIvPlay = null;
    target.buttonDownload = null;
    target.mBottomToolbar = null;
    target.mTopToolbar = null;
    target.mll_des = null;
    target.fileName = null;
    target.rl_tbsView = null;
    target.forwardView = null;
    target.buttonDelete = null;

    // Each of the seven listeners is removed, the back button's included, so the views no longer
    // reference the activity through them.
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
    viewVideoPlayButton.setOnClickListener(null);
    viewVideoPlayButton = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewButtonDownload.setOnClickListener(null);
    viewButtonDownload = null;
    viewForwardView.setOnClickListener(null);
    viewForwardView = null;
    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
  }
}
