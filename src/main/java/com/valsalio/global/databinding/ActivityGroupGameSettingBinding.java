/*
 * Holds direct references to the root and sixteen child views of the game-settings layout, so
 * callers use fields instead of repeated lookups. Both inflate overloads end in bind: the layout
 * is inflated without attaching, optionally appended to the parent, and then bind resolves each
 * child ID in a fixed order before calling the constructor. The fields are final and set once, so
 * an instance stays tied to the single view tree it was bound from. If any required ID is absent,
 * bind throws rather than returning a partly filled object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

/**
 * 游戏设置页面的ViewBinding类
 * 用于访问布局activity_group_game_setting中的视图
 */
public final class ActivityGroupGameSettingBinding implements ViewBinding {
  /** 根布局容器 */
  @NonNull
  public final LinearLayout rootView;

  /** 开始按钮 */
  @NonNull
  public final Button btStart;

  /** 游戏提示输入框 */
  @NonNull
  public final EditText etGameTips;

  /** 取消图标 */
  @NonNull
  public final ImageView ivCancels;

  /** 骰子区域布局 */
  @NonNull
  public final LinearLayout llDice;

  /** 骰子一的布局 */
  @NonNull
  public final LinearLayout llDiceOne;

  /** 骰子三的布局 */
  @NonNull
  public final LinearLayout llDiceThree;

  /** 骰子二的布局 */
  @NonNull
  public final LinearLayout llDiceTwo;

  /** 骰子文本 */
  @NonNull
  public final TextView tvDice;

  /** 骰子标题文本 */
  @NonNull
  public final TextView tvDiceTitle;

  /** 骰子三的标题文本 */
  @NonNull
  public final TextView tvDiceTitleThree;

  /** 骰子二的标题文本 */
  @NonNull
  public final TextView tvDiceTitleTwo;

  /** 游戏时间A文本 */
  @NonNull
  public final TextView tvGameTimeA;

  /** 游戏时间B文本 */
  @NonNull
  public final TextView tvGameTimeB;

  /** 游戏时间C文本 */
  @NonNull
  public final TextView tvGameTimeC;

  /** 设置时间文本 */
  @NonNull
  public final TextView tvSettingTime;

  /** 标题文本 */
  @NonNull
  public final TextView tvTitle;

  /**
   * 创建ActivityGroupGameSettingBinding实例
   * 
   * @param rootView 根布局容器
   * @param btStart 开始按钮
   * @param etGameTips 游戏提示输入框
   * @param ivCancels 取消图标
   * @param llDice 骰子区域布局
   * @param llDiceOne 骰子一的布局
   * @param llDiceThree 骰子三的布局
   * @param llDiceTwo 骰子二的布局
   * @param tvDice 骰子文本
   * @param tvDiceTitle 骰子标题文本
   * @param tvDiceTitleThree 骰子三的标题文本
   * @param tvDiceTitleTwo 骰子二的标题文本
   * @param tvGameTimeA 游戏时间A文本
   * @param tvGameTimeB 游戏时间B文本
   * @param tvGameTimeC 游戏时间C文本
   * @param tvSettingTime 设置时间文本
   * @param tvTitle 标题文本
   */
  public ActivityGroupGameSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btStart,
      @NonNull EditText etGameTips, @NonNull ImageView ivCancels, @NonNull LinearLayout llDice,
      @NonNull LinearLayout llDiceOne, @NonNull LinearLayout llDiceThree,
      @NonNull LinearLayout llDiceTwo, @NonNull TextView tvDice, @NonNull TextView tvDiceTitle,
      @NonNull TextView tvDiceTitleThree, @NonNull TextView tvDiceTitleTwo,
      @NonNull TextView tvGameTimeA, @NonNull TextView tvGameTimeB, @NonNull TextView tvGameTimeC,
      @NonNull TextView tvSettingTime, @NonNull TextView tvTitle) {
    // The constructor checks nothing itself, so a caller other than bind must pass views from the
    // same inflated tree, or the fields will point at unrelated widgets.
    this.rootView = rootView;
    this.btStart = btStart;
    this.etGameTips = etGameTips;
    this.ivCancels = ivCancels;
    this.llDice = llDice;
    this.llDiceOne = llDiceOne;
    this.llDiceThree = llDiceThree;
    this.llDiceTwo = llDiceTwo;
    this.tvDice = tvDice;
    this.tvDiceTitle = tvDiceTitle;
    this.tvDiceTitleThree = tvDiceTitleThree;
    this.tvDiceTitleTwo = tvDiceTitleTwo;
    this.tvGameTimeA = tvGameTimeA;
    this.tvGameTimeB = tvGameTimeB;
    this.tvGameTimeC = tvGameTimeC;
    this.tvSettingTime = tvSettingTime;
    this.tvTitle = tvTitle;
  }

  /**
   * 获取根布局视图
   * 
   * @return LinearLayout 根布局容器实例
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast from its argument, so passing this to setContentView or to a
    // container shows the whole bound layout.
    return rootView;
  }

  /**
   * 从布局资源R.layout.activity_group_game_setting创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @return ActivityGroupGameSettingBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupGameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_* attributes get no
    // parent to resolve against; this suits Activity.setContentView, where the window supplies the
    // layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局资源R.layout.activity_group_game_setting创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @param parent 父视图容器，可以为null
   * @param attachToParent 是否将填充的视图附加到父容器中
   * @return ActivityGroupGameSettingBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout parameters for the
    // root, and attachment happens separately below, so inflate returns the layout root itself
    // rather than the parent and bind gets the right view.
    View root = inflater.inflate(R.layout.activity_group_game_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws
      // NullPointerException. The root is appended after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将现有的视图绑定到ActivityGroupGameSettingBinding实例
   * 
   * @param rootView 根视图
   * @return ActivityGroupGameSettingBinding 新创建的Binding实例
   * @throws NullPointerException 如果布局中缺少必需的视图ID
   */
  @NonNull
  public static ActivityGroupGameSettingBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // ID of the lookup that failed.
    int id;
    // Each step sets id before looking it up. If et_game_tips is absent, for example, bt_start is
    // found, id becomes R.id.et_game_tips, and the break skips every later lookup and the
    // constructor. Only the first missing view in this order is ever reported.
    missingId: {
      // 依次查找各子视图，任一缺失则跳出并抛出NullPointerException
      id = R.id.bt_start;
      // findChildViewById returns null when no view under rootView has this ID. A view of another
      // class under the ID fails with ClassCastException at this assignment instead of reaching
      // the null check.
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.et_game_tips;
      EditText etGameTips = ViewBindings.findChildViewById(rootView, id);
      if (etGameTips == null) {
        break missingId;
      }

      id = R.id.iv_cancels;
      ImageView ivCancels = ViewBindings.findChildViewById(rootView, id);
      if (ivCancels == null) {
        break missingId;
      }

      id = R.id.ll_dice;
      LinearLayout llDice = ViewBindings.findChildViewById(rootView, id);
      if (llDice == null) {
        break missingId;
      }

      id = R.id.ll_dice_one;
      LinearLayout llDiceOne = ViewBindings.findChildViewById(rootView, id);
      if (llDiceOne == null) {
        break missingId;
      }

      id = R.id.ll_dice_three;
      LinearLayout llDiceThree = ViewBindings.findChildViewById(rootView, id);
      if (llDiceThree == null) {
        break missingId;
      }

      id = R.id.ll_dice_two;
      LinearLayout llDiceTwo = ViewBindings.findChildViewById(rootView, id);
      if (llDiceTwo == null) {
        break missingId;
      }

      id = R.id.tv_dice;
      TextView tvDice = ViewBindings.findChildViewById(rootView, id);
      if (tvDice == null) {
        break missingId;
      }

      id = R.id.tv_dice_title;
      TextView tvDiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_dice_title_three;
      TextView tvDiceTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceTitleThree == null) {
        break missingId;
      }

      id = R.id.tv_dice_title_two;
      TextView tvDiceTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceTitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_game_time_a;
      TextView tvGameTimeA = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTimeA == null) {
        break missingId;
      }

      id = R.id.tv_game_time_b;
      TextView tvGameTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTimeB == null) {
        break missingId;
      }

      id = R.id.tv_game_time_c;
      TextView tvGameTimeC = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTimeC == null) {
        break missingId;
      }

      id = R.id.tv_setting_time;
      TextView tvSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      // This is the last lookup. Passing it leads to the constructor call, where rootView is cast
      // to LinearLayout, so a root of another type throws ClassCastException even when every child
      // was found.
      if (tvTitle == null) {
        break missingId;
      }

      // 所有视图都成功找到，创建并返回Binding实例
      return new ActivityGroupGameSettingBinding((LinearLayout) rootView, btStart, etGameTips,
          ivCancels, llDice, llDiceOne, llDiceThree, llDiceTwo, tvDice, tvDiceTitle,
          tvDiceTitleThree, tvDiceTitleTwo, tvGameTimeA, tvGameTimeB, tvGameTimeC, tvSettingTime,
          tvTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
