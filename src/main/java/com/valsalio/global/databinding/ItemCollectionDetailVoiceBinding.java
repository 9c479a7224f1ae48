/*
 * Wraps the item_collection_detail_voice layout, a LinearLayout root holding a waveform seek bar,
 * a voice-length label, a pulse progress view, a loading container, two voice boxes, an avatar, a
 * reply container and reply name, and date, name and forward labels, as typed fields. inflate
 * creates the view tree and hands it to bind, and bind can also be called on a root inflated
 * elsewhere. bind checks twelve child ids in a fixed order and builds the binding only when all of
 * them resolve. If one is absent, it reports that first missing id in a NullPointerException
 * instead of returning a partly filled object.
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

import com.valsalio.framework.view.ballPulseView.BallPulseView;
import com.valsalio.global.R;
import com.valsalio.imui.view.RoundImageView;
import com.valsalio.imui.view.SeekBarWaveformView;

/**
 * Every field is final and set once in the constructor, and bind calls the constructor only after
 * every lookup has succeeded.
 */
public final class ItemCollectionDetailVoiceBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; the other twelve views are its descendants.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBarWaveformView auroraIvMsgitemVoiceAnim;

  @NonNull
  public final TextView auroraTvVoiceLength;

  @NonNull
  public final BallPulseView bpProgress;

  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llReplyContainer;

  @NonNull
  public final LinearLayout llVoiceBox;

  @NonNull
  public final LinearLayout llVoiceBox2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplyName;

  /**
   * Arguments follow the same order as the lookups in bind, which is alphabetical by id; adding a
   * view means extending the parameter list, the field list and bind together.
   */
  public ItemCollectionDetailVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBarWaveformView auroraIvMsgitemVoiceAnim,
      @NonNull TextView auroraTvVoiceLength, @NonNull BallPulseView bpProgress,
      @NonNull RoundImageView ivHeader, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llReplyContainer, @NonNull LinearLayout llVoiceBox,
      @NonNull LinearLayout llVoiceBox2, @NonNull TextView tvDate, @NonNull TextView tvForward,
      @NonNull TextView tvName, @NonNull TextView tvReplyName) {
    this.rootView = rootView;
    this.auroraIvMsgitemVoiceAnim = auroraIvMsgitemVoiceAnim;
    this.auroraTvVoiceLength = auroraTvVoiceLength;
    this.bpProgress = bpProgress;
    this.ivHeader = ivHeader;
    this.llLoading = llLoading;
    this.llReplyContainer = llReplyContainer;
    this.llVoiceBox = llVoiceBox;
    this.llVoiceBox2 = llVoiceBox2;
    this.tvDate = tvDate;
    this.tvForward = tvForward;
    this.tvName = tvName;
    this.tvReplyName = tvReplyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionDetailVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, and any layout_ attributes on the root
    // element have no parent to take LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the layout's own root rather
    // than the parent. The explicit addView then attaches it when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_collection_detail_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailVoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to the failing view's id.
    missingId: {
      id = R.id.aurora_iv_msgitem_voice_anim;
      // A layout that has this id on a view that is not a SeekBarWaveformView fails with
      // ClassCastException at this assignment, not through the missing-id path.
      SeekBarWaveformView auroraIvMsgitemVoiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (auroraIvMsgitemVoiceAnim == null) {
        break missingId;
      }

      id = R.id.aurora_tv_voice_length;
      TextView auroraTvVoiceLength = ViewBindings.findChildViewById(rootView, id);
      if (auroraTvVoiceLength == null) {
        break missingId;
      }

      id = R.id.bp_progress;
      // Lookups continue in id order. If both bp_progress and ll_loading were absent, the message
      // would name bp_progress, because it is checked first.
      BallPulseView bpProgress = ViewBindings.findChildViewById(rootView, id);
      if (bpProgress == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_reply_container;
      LinearLayout llReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReplyContainer == null) {
        break missingId;
      }

      id = R.id.ll_voice_box;
      LinearLayout llVoiceBox = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceBox == null) {
        break missingId;
      }

      id = R.id.ll_voice_box2;
      LinearLayout llVoiceBox2 = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceBox2 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root cast needs the layout's
      // top element to be a LinearLayout.
      return new ItemCollectionDetailVoiceBinding((LinearLayout) rootView,
          auroraIvMsgitemVoiceAnim, auroraTvVoiceLength, bpProgress, ivHeader, llLoading,
          llReplyContainer, llVoiceBox, llVoiceBox2, tvDate, tvForward, tvName, tvReplyName);
    }
    // Only reached through a break, where id is the first unresolved id. getResourceName expands
    // it to the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
