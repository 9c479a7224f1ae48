/*
 * Binds the moment voice view: a LinearLayout root holding a SeekBarWaveformView and a text for
 * the voice length. Both inflate overloads end in bind, which finds the two children in order and
 * either builds the binding or throws naming the first id that is missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.imui.view.SeekBarWaveformView;

public final class MomentVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBarWaveformView seekBarWaveform;

  @NonNull
  public final TextView voiceLength;

  public MomentVoiceViewBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBarWaveformView seekBarWaveform, @NonNull TextView voiceLength) {
    this.rootView = rootView;
    this.seekBarWaveform = seekBarWaveform;
    this.voiceLength = voiceLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually gives bind the complete tree. A
    // true attachToParent then depends on a non-null parent.
    View root = inflater.inflate(R.layout.moment_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentVoiceViewBinding bind(@NonNull View rootView) {
    int id;
    // The checks stop at the first gap. If seek_bar_waveform is missing, the tv_voice_length
    // lookup never runs, and the error names seek_bar_waveform even when both are absent.
    missingId: {
      id = R.id.seek_bar_waveform;
      SeekBarWaveformView seekBarWaveform = ViewBindings.findChildViewById(rootView, id);
      if (seekBarWaveform == null) {
        break missingId;
      }

      id = R.id.tv_voice_length;
      TextView voiceLength = ViewBindings.findChildViewById(rootView, id);
      if (voiceLength == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MomentVoiceViewBinding((LinearLayout) rootView, seekBarWaveform, voiceLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
