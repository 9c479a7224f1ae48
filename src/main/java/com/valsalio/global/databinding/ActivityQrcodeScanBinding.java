/*
 * Binds activity_qrcode_scan: a ConstraintLayout root with album and QR image buttons, a
 * flashlight text view, a ZXingView scanner view and a MaterialToolbar. The inflate overloads
 * produce the root and hand it to bind, which resolves the five children one after another. Any
 * absent child aborts with a NullPointerException naming its ID, so a returned binding never holds
 * a null field.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.global.R;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton albumButton;

  /**
   * Although it is named as a button, this field is typed AppCompatTextView, so only TextView
   * methods are available without a cast.
   */
  @NonNull
  public final AppCompatTextView flashlightButton;

  @NonNull
  public final AppCompatImageButton qrButton;

  /**
   * Resolved from ID scanView; ZXingView comes from the imported bingoogolapple QR code library's
   * ZXing module.
   */
  @NonNull
  public final ZXingView scanView;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityQrcodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton albumButton, @NonNull AppCompatTextView flashlightButton,
      @NonNull AppCompatImageButton qrButton, @NonNull ZXingView scanView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.flashlightButton = flashlightButton;
    this.qrButton = qrButton;
    this.scanView = scanView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, LayoutInflater would return the parent and bind would search the
    // wrong view. Passing false keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if btn_scan_album and btn_scan_flashlight resolve but btn_scan_qr does not, id
    // still holds R.id.btn_scan_qr at the break and the exception names it. scanView and toolbar
    // are never looked up in that case.
    missingId: {
      id = R.id.btn_scan_album;
      AppCompatImageButton albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.btn_scan_flashlight;
      AppCompatTextView flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr;
      AppCompatImageButton qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.scanView;
      ZXingView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityQrcodeScanBinding((ConstraintLayout) rootView, albumButton,
          flashlightButton, qrButton, scanView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
