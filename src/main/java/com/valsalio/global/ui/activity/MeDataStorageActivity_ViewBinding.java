/*
 * Binds five rows of the data-storage screen to MeDataStorageActivity. It looks up each row by id
 * under a source view, stores three of them in the activity's SettingList fields, and sends clicks
 * on all five to the activity's single onViewClicked handler through debouncing listeners. Each
 * row view is also kept in a field of this binding so that unbind can detach its listener later.
 * After construction, unbind may run once; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;

public class MeDataStorageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  public MeDataStorageActivity target;

  /**
   * These five view fields exist only so unbind can remove the click listeners it installed.
   */
  public View viewMediaDownloadPicture;

  public View viewMediaDownloadVideo;

  public View viewMediaDownloadFile;

  public View viewTranslationPackage;

  public View viewMemorySpace;

  @UiThread
  public MeDataStorageActivity_ViewBinding(MeDataStorageActivity target) {
    // With the window's decor view as the root, the id lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeDataStorageActivity_ViewBinding(final MeDataStorageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.item_media_download_picture, "field 'item_media_download_picture' and method 'onViewClicked'");
    // castView checks that the found view is a SettingList before it is assigned to the activity's
    // field.
    target.item_media_download_picture = Utils.castView(view, R.id.item_media_download_picture, "field 'item_media_download_picture'", SettingList.class);
    viewMediaDownloadPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_media_download_video, "field 'item_media_download_video' and method 'onViewClicked'");
    target.item_media_download_video = Utils.castView(view, R.id.item_media_download_video, "field 'item_media_download_video'", SettingList.class);
    viewMediaDownloadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_media_download_file, "field 'item_media_download_file' and method 'onViewClicked'");
    target.item_media_download_file = Utils.castView(view, R.id.item_media_download_file, "field 'item_media_download_file'", SettingList.class);
    viewMediaDownloadFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The translation-package and memory-space rows are click targets only, with no activity field
    // to fill, so they skip castView.
    view = Utils.findRequiredView(source, R.id.item_translation_package, "method 'onViewClicked'");
    viewTranslationPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_memory_space, "method 'onViewClicked'");
    viewMemorySpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeDataStorageActivity target = this.target;
    // Clearing target before any other work means a repeated unbind fails here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.item_media_download_picture = null;
    target.item_media_download_video = null;
    target.item_media_download_file = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captured target.
    viewMediaDownloadPicture.setOnClickListener(null);
    viewMediaDownloadPicture = null;
    viewMediaDownloadVideo.setOnClickListener(null);
    viewMediaDownloadVideo = null;
    viewMediaDownloadFile.setOnClickListener(null);
    viewMediaDownloadFile = null;
    viewTranslationPackage.setOnClickListener(null);
    viewTranslationPackage = null;
    viewMemorySpace.setOnClickListener(null);
    viewMemorySpace = null;
  }
}
