/*
 * Wires CreateMomentActivity's widgets from a view tree into the activity's fields. The
 * constructor looks up each required id and casts it to the field's type. Every clickable view is
 * registered through bindClick, which routes taps to target.onViewClicked and records the view.
 * unbind later clears each field and each recorded listener, and it must run at most once per
 * binding.
 */
package com.valsalio.global.ui.activity.moment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentCreateTypeBar;
import com.valsalio.global.widget.MomentVoiceView;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/** Binds CreateMomentActivity's views by id; the post, media and location views go to onViewClicked. */
public class CreateMomentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect that it already
   * ran.
   */
  public CreateMomentActivity target;

  /**
   * Every view given a click listener, so unbind can remove exactly those listeners. It holds
   * seven views, in binding order.
   */
  public final List<View> clickViews = new ArrayList<>();

  @UiThread
  public CreateMomentActivity_ViewBinding(CreateMomentActivity target) {
    // With no source given, the search starts at the window's decor view, so the activity's
    // content must already be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMomentActivity_ViewBinding(final CreateMomentActivity target, View source) {
    this.target = target;

    View view;
    target.emojiEditText = Utils.findRequiredViewAsType(source, R.id.etMomentText, "field 'emojiEditText'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.momentVoiceView, "field 'momentVoiceView' and method 'onViewClicked'");
    // Butter Knife's findRequiredView throws if the id is absent from source, and castView throws
    // if the view is not of the stated class. A layout missing any of these ids therefore fails at
    // construction rather than on first use.
    target.momentVoiceView = Utils.castView(view, R.id.momentVoiceView, "field 'momentVoiceView'", MomentVoiceView.class);
    bindClick(view);
    target.tvContentCountLimit = Utils.findRequiredViewAsType(source, R.id.tvContentCountLimit, "field 'tvContentCountLimit'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onViewClicked'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", AppCompatButton.class);
    bindClick(view);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.rvPics = Utils.findRequiredViewAsType(source, R.id.rvPics, "field 'rvPics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivLocationCross, "field 'ivLocationCross' and method 'onViewClicked'");
    target.ivLocationCross = Utils.castView(view, R.id.ivLocationCross, "field 'ivLocationCross'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    bindClick(view);
    // llLocationBar and flVideo are kept as plain View fields with no cast, and they get no click
    // listener.
    target.llLocationBar = Utils.findRequiredView(source, R.id.llLocationBar, "field 'llLocationBar'");
    target.flVideo = Utils.findRequiredView(source, R.id.flVideo, "field 'flVideo'");
    view = Utils.findRequiredView(source, R.id.ivDeleteVideo, "field 'ivDeleteVideo' and method 'onViewClicked'");
    target.ivDeleteVideo = Utils.castView(view, R.id.ivDeleteVideo, "field 'ivDeleteVideo'", ImageView.class);
    bindClick(view);
    view = Utils.findRequiredView(source, R.id.videoContainer, "field 'videoContainer' and method 'onViewClicked'");
    target.videoContainer = Utils.castView(view, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    bindClick(view);
    target.momentCreateTypeBar = Utils.findRequiredViewAsType(source, R.id.momentCreateTypeBar, "field 'momentCreateTypeBar'", MomentCreateTypeBar.class);
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    bindClick(view);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDeleteVoice, "field 'ivDeleteVoice' and method 'onViewClicked'");
    target.ivDeleteVoice = Utils.castView(view, R.id.ivDeleteVoice, "field 'ivDeleteVoice'", ImageView.class);
    bindClick(view);
  }

  /**
   * All clickable views share one handler, target.onViewClicked, which must tell them apart by the
   * view it receives. DebouncingOnClickListener drops a click that arrives while an earlier click
   * is still being debounced, so double taps do not reach onViewClicked twice.
   */
  private void bindClick(View view) {
    clickViews.add(view);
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
    // target is cleared before the fields are nulled. A second unbind then hits the null check and
    // throws instead of running twice.
    CreateMomentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiEditText = null;
    target.momentVoiceView = null;
    target.tvContentCountLimit = null;
    target.mRlBottom = null;
    target.btnPost = null;
    target.topBar = null;
    target.rvPics = null;
    target.ivLocationCross = null;
    target.ivLocation = null;
    target.llLocationBar = null;
    target.flVideo = null;
    target.ivDeleteVideo = null;
    target.videoContainer = null;
    target.momentCreateTypeBar = null;
    target.tvLocation = null;
    target.llVoice = null;
    target.ivDeleteVoice = null;

    // Clearing the listeners stops the views' anonymous listeners from keeping this binding and
    // its activity reachable. The list is then emptied, so nothing stays referenced.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
