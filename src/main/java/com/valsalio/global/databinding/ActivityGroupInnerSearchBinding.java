/*
 * Gives the in-group search screen final fields for its RelativeLayout root and seventeen other
 * views: the search box, clear and search icons, filter buttons, dividers, result list and
 * no-match text. The inflate overloads inflate without attaching, optionally append the root to
 * the parent, and hand it to bind. bind resolves child IDs in a fixed order and builds the
 * instance only when all of them are present. mainListLayout is not looked up; it is the root
 * itself, so it and rootView are one object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

/**
 * 群内搜索页面的ViewBinding类
 * 用于访问布局activity_group_inner_search中的视图
 */
public final class ActivityGroupInnerSearchBinding implements ViewBinding {
  /** 根布局容器 */
  @NonNull
  public final RelativeLayout rootView;

  /** 取消按钮 */
  @NonNull
  public final TextView btCancel;

  /** 日期搜索按钮 */
  @NonNull
  public final TextView btDate;

  /** 参与者搜索按钮 */
  @NonNull
  public final TextView btParticipant;

  /** 文件搜索按钮 */
  @NonNull
  public final TextView btnFile;

  /** 媒体搜索按钮 */
  @NonNull
  public final TextView btnMedia;

  /** 搜索栏布局 */
  @NonNull
  public final LinearLayout clSearch;

  /** 搜索输入框 */
  @NonNull
  public final EditText etSearchText;

  /** 清除图标 */
  @NonNull
  public final ImageView ivClear;

  /** 搜索图标 */
  @NonNull
  public final ImageView ivSearch;

  /** 第一条分隔线 */
  @NonNull
  public final View line1;

  /** 第二条分隔线 */
  @NonNull
  public final View line2;

  /** 第三条分隔线 */
  @NonNull
  public final View line3;

  /** 搜索类型布局 */
  @NonNull
  public final LinearLayout llSearchType;

  /** 顶部布局 */
  @NonNull
  public final LinearLayout llTop;

  /** 根布局本身（与rootView为同一视图） */
  @NonNull
  public final RelativeLayout mainListLayout;

  /** 搜索结果列表 */
  @NonNull
  public final RecyclerView rvSearchList;

  /** 无匹配结果提示文本 */
  @NonNull
  public final TextView tvNoMatchResult;

  /**
   * 创建ActivityGroupInnerSearchBinding实例
   * 
   * @param rootView 根布局容器
   * @param btCancel 取消按钮
   * @param btDate 日期搜索按钮
   * @param btParticipant 参与者搜索按钮
   * @param btnFile 文件搜索按钮
   * @param btnMedia 媒体搜索按钮
   * @param clSearch 搜索栏布局
   * @param etSearchText 搜索输入框
   * @param ivClear 清除图标
   * @param ivSearch 搜索图标
   * @param line1 第一条分隔线
   * @param line2 第二条分隔线
   * @param line3 第三条分隔线
   * @param llSearchType 搜索类型布局
   * @param llTop 顶部布局
   * @param mainListLayout 根布局本身
   * @param rvSearchList 搜索结果列表
   * @param tvNoMatchResult 无匹配结果提示文本
   */
  public ActivityGroupInnerSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView btDate, @NonNull TextView btParticipant,
      @NonNull TextView btnFile, @NonNull TextView btnMedia, @NonNull LinearLayout clSearch,
      @NonNull EditText etSearchText, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull LinearLayout llSearchType, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout mainListLayout, @NonNull RecyclerView rvSearchList,
      @NonNull TextView tvNoMatchResult) {
    // When bind builds the instance, rootView and mainListLayout arrive as the same object. A
    // visibility or layout change made through either field affects the single root view.
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btDate = btDate;
    this.btParticipant = btParticipant;
    this.btnFile = btnFile;
    this.btnMedia = btnMedia;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llSearchType = llSearchType;
    this.llTop = llTop;
    this.mainListLayout = mainListLayout;
    this.rvSearchList = rvSearchList;
    this.tvNoMatchResult = tvNoMatchResult;
  }

  /**
   * 获取根布局视图
   * 
   * @return RelativeLayout 根布局容器实例
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, which is the same view held in mainListLayout.
    return rootView;
  }

  /**
   * 从布局资源R.layout.activity_group_inner_search创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @return ActivityGroupInnerSearchBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInnerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout parameters must come from
    // wherever it is later placed, such as setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局资源R.layout.activity_group_inner_search创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @param parent 父视图容器，可以为null
   * @param attachToParent 是否将填充的视图附加到父容器中
   * @return ActivityGroupInnerSearchBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInnerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root even when a parent
    // is given. The parent only shapes the root's layout parameters, and bind would misfire if
    // handed the parent instead.
    View root = inflater.inflate(R.layout.activity_group_inner_search, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here. Otherwise the
      // root is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将现有的视图绑定到ActivityGroupInnerSearchBinding实例
   * 
   * @param rootView 根视图
   * @return ActivityGroupInnerSearchBinding 新创建的Binding实例
   * @throws NullPointerException 如果布局中缺少必需的视图ID
   */
  @NonNull
  public static ActivityGroupInnerSearchBinding bind(@NonNull View rootView) {
    // This holds the ID being resolved, so after a break it names exactly the view that was not
    // found.
    int id;
    // Lookups run top to bottom, and each assigns id before checking. If both line2 and line3 are
    // missing, the break happens at line2, so only line2 appears in the exception message.
    missingId: {
      // 依次查找各子视图，任一缺失则跳出并抛出NullPointerException
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_date;
      TextView btDate = ViewBindings.findChildViewById(rootView, id);
      if (btDate == null) {
        break missingId;
      }

      id = R.id.bt_participant;
      TextView btParticipant = ViewBindings.findChildViewById(rootView, id);
      if (btParticipant == null) {
        break missingId;
      }

      id = R.id.btn_file;
      TextView btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_media;
      TextView btnMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnMedia == null) {
        break missingId;
      }

      id = R.id.cl_search;
      // The view under this ID must be a LinearLayout or a subclass. Another type throws
      // ClassCastException here rather than taking the missing-view path.
      LinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1, line2 and line3 are typed as plain View, so any widget class under these IDs is
      // accepted.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_search_type;
      LinearLayout llSearchType = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The root is reused without a lookup and without changing id, so this step can never take
      // the missing-view path. A root that is not a RelativeLayout throws ClassCastException here,
      // before rv_search_list and tv_no_match_result are checked.
      RelativeLayout mainListLayout = (RelativeLayout) rootView;

      id = R.id.rv_search_list;
      // The list is only located here. An adapter and layout manager still have to be set on it
      // elsewhere before it shows results.
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView tvNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchResult == null) {
        break missingId;
      }

      // 所有视图都成功找到，创建并返回Binding实例
      return new ActivityGroupInnerSearchBinding((RelativeLayout) rootView, btCancel, btDate,
          btParticipant, btnFile, btnMedia, clSearch, etSearchText, ivClear, ivSearch, line1, line2,
          line3, llSearchType, llTop, mainListLayout, rvSearchList, tvNoMatchResult);
    }
    // Converts the failed numeric ID to its package:type/entry resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
