/*
 * Binds the srl_games_header layout into a parent the caller owns. It follows the default header's
 * shape but puts Lottie animation views in the arrow and progress slots and adds an extra tv_game
 * text. inflate attaches the layout's views to the parent, and bind resolves six children beneath
 * it, building the binding only if all six are present. The parent is returned as the root.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.R;

public final class SrlGamesHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView arrowAnimation;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView updateView;

  @NonNull
  public final TextView tvGame;

  public SrlGamesHeaderBinding(@NonNull View rootView,
      @NonNull LottieAnimationView arrowAnimation, @NonNull LinearLayout centerLayout,
      @NonNull LottieAnimationView progressAnimation, @NonNull TextView titleView,
      @NonNull TextView updateView, @NonNull TextView tvGame) {
    this.rootView = rootView;
    this.arrowAnimation = arrowAnimation;
    this.centerLayout = centerLayout;
    this.progressAnimation = progressAnimation;
    this.titleView = titleView;
    this.updateView = updateView;
    this.tvGame = tvGame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlGamesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the parent is both where the views land and the root the binding keeps.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.srl_games_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SrlGamesHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This id must resolve to a LottieAnimationView; the generic findChildViewById result is
      // cast to the variable's type, so a plain ImageView under this id fails with
      // ClassCastException.
      id = R.id.srl_classics_arrow;
      LottieAnimationView arrowAnimation = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimation == null) {
        break missingId;
      }

      id = R.id.srl_classics_center;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.srl_classics_progress;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.srl_classics_update;
      TextView updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      // tv_game is checked last, so it is reported only when all five earlier ids were found.
      id = R.id.tv_game;
      TextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      // rootView is kept as the plain View passed in, with no cast, since bind may receive a
      // parent of any type.
      return new SrlGamesHeaderBinding(rootView, arrowAnimation, centerLayout, progressAnimation,
          titleView, updateView, tvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
