/*
 * Binds the views of GroupGameSettingActivity to its fifteen @BindView fields, and clears them
 * again through Butterknife's Unbinder contract. The constructor fills every field from the given
 * root view, and unbind nulls the same fields so that the activity no longer references its views.
 * The ids, types and field names here must stay in step with the activity's annotations and its
 * layout.
 */
package com.valsalio.global.ui.activity.groupgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class GroupGameSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
   */
  public GroupGameSettingActivity target;

  @UiThread
  public GroupGameSettingActivity_ViewBinding(GroupGameSettingActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupGameSettingActivity_ViewBinding(GroupGameSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time rather than as a later null or cast
    // error.
    target.ivCancels = Utils.findRequiredViewAsType(source, R.id.iv_cancels, "field 'ivCancels'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llDice = Utils.findRequiredViewAsType(source, R.id.ll_dice, "field 'llDice'", LinearLayout.class);
    target.llDiceOne = Utils.findRequiredViewAsType(source, R.id.ll_dice_one, "field 'llDiceOne'", LinearLayout.class);
    target.llDiceTwo = Utils.findRequiredViewAsType(source, R.id.ll_dice_two, "field 'llDiceTwo'", LinearLayout.class);
    target.llDiceThree = Utils.findRequiredViewAsType(source, R.id.ll_dice_three, "field 'llDiceThree'", LinearLayout.class);
    target.tvDiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_dice_title, "field 'tvDiceTitle'", TextView.class);
    target.tvDiceTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_dice_title_two, "field 'tvDiceTitleTwo'", TextView.class);
    target.tvDiceTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_dice_title_three, "field 'tvDiceTitleThree'", TextView.class);
    target.tvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'tvSettingTime'", TextView.class);
    target.tvGameTimeA = Utils.findRequiredViewAsType(source, R.id.tv_game_time_a, "field 'tvGameTimeA'", TextView.class);
    target.tvGameTimeB = Utils.findRequiredViewAsType(source, R.id.tv_game_time_b, "field 'tvGameTimeB'", TextView.class);
    target.tvGameTimeC = Utils.findRequiredViewAsType(source, R.id.tv_game_time_c, "field 'tvGameTimeC'", TextView.class);
    target.etGameTips = Utils.findRequiredViewAsType(source, R.id.et_game_tips, "field 'etGameTips'", EditText.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGameSettingActivity target = this.target;
    // Calling unbind twice throws instead of silently clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancels = null;
    target.tvTitle = null;
    target.llDice = null;
    target.llDiceOne = null;
    target.llDiceTwo = null;
    target.llDiceThree = null;
    target.tvDiceTitle = null;
    target.tvDiceTitleTwo = null;
    target.tvDiceTitleThree = null;
    target.tvSettingTime = null;
    target.tvGameTimeA = null;
    target.tvGameTimeB = null;
    target.tvGameTimeC = null;
    target.etGameTips = null;
    target.btStart = null;
  }
}
