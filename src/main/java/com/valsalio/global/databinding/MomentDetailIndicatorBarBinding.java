/*
 * Binds the like-and-comment indicator bar: a LinearLayout root holding, for likes and for
 * comments, a RelativeLayout container, a label text, a count text and an indicator view. Both
 * inflate overloads end in bind, which looks up all eight children in a set order. It either
 * returns a binding that holds each of them or throws on the first id it cannot find. All fields
 * are final, so a binding keeps pointing at the same views for its whole life.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class MomentDetailIndicatorBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View commentIndicator;

  @NonNull
  public final View likeIndicator;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final RelativeLayout vComment;

  @NonNull
  public final RelativeLayout vLike;

  /**
   * This constructor only stores the views it is given and checks nothing itself; the missing-view
   * check exists only in bind.
   */
  public MomentDetailIndicatorBarBinding(@NonNull LinearLayout rootView,
      @NonNull View commentIndicator, @NonNull View likeIndicator, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvLike, @NonNull TextView tvLikeNum,
      @NonNull RelativeLayout vComment, @NonNull RelativeLayout vLike) {
    this.rootView = rootView;
    this.commentIndicator = commentIndicator;
    this.likeIndicator = likeIndicator;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvLike = tvLike;
    this.tvLikeNum = tvLikeNum;
    this.vComment = vComment;
    this.vLike = vLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailIndicatorBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailIndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView yourself keeps bind working on the full
    // subtree. It also means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_detail_indicator_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailIndicatorBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order only decides which id gets reported. If tv_like and vLike are both absent, the
    // first four lookups pass and the fifth breaks with id set to tv_like, so vLike is never
    // mentioned.
    missingId: {
      id = R.id.comment_indicator;
      View commentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (commentIndicator == null) {
        break missingId;
      }

      id = R.id.like_indicator;
      View likeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (likeIndicator == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.vComment;
      RelativeLayout vComment = ViewBindings.findChildViewById(rootView, id);
      if (vComment == null) {
        break missingId;
      }

      id = R.id.vLike;
      RelativeLayout vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      return new MomentDetailIndicatorBarBinding((LinearLayout) rootView, commentIndicator,
          likeIndicator, tvComment, tvCommentNum, tvLike, tvLikeNum, vComment, vLike);
    }
    // getResourceName turns the integer id into its full package:id/entry form, so the message
    // shows the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
