/*
 * Binds dialog_ios_card_file_confirm, a LinearLayout root holding two buttons, two divider views,
 * a file type icon, a RecyclerView, a nested top_content layout and two text labels. inflate
 * builds the tree and passes it to bind, which resolves nine children in a fixed order and
 * constructs the holder only when all are present. The RecyclerView is exposed as found, with no
 * adapter or layout manager set here. A missing child stops the lookup and throws a
 * NullPointerException naming that ID.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.R;

public final class DialogIosCardFileConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final RecyclerView heads;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final TextView dataType;

  @NonNull
  public final TextView tiles;

  @NonNull
  public final View vDivider;

  public DialogIosCardFileConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull View divider,
      @NonNull ImageView fileTypeIcon, @NonNull RecyclerView heads,
      @NonNull LinearLayout topContent, @NonNull TextView dataType, @NonNull TextView tiles,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.divider = divider;
    this.fileTypeIcon = fileTypeIcon;
    this.heads = heads;
    this.topContent = topContent;
    this.dataType = dataType;
    this.tiles = tiles;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardFileConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardFileConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent for layout params. The addView below
    // does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ios_card_file_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardFileConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the search, so whichever lookup returns null leaves its own ID in
    // id for the message.
    missingId: {
      id = R.id.button_neg;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.button_pos;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and vDivider are declared as plain View, so any view class under these IDs is
      // accepted. The typed lookups, by contrast, throw ClassCastException on a mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_file_type_icon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.rv_heads;
      RecyclerView heads = ViewBindings.findChildViewById(rootView, id);
      if (heads == null) {
        break missingId;
      }

      id = R.id.top_content;
      LinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.tv_data_type;
      TextView dataType = ViewBindings.findChildViewById(rootView, id);
      if (dataType == null) {
        break missingId;
      }

      id = R.id.tv_tiles;
      TextView tiles = ViewBindings.findChildViewById(rootView, id);
      if (tiles == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root is cast to LinearLayout
      // rather than searched for.
      return new DialogIosCardFileConfirmBinding((LinearLayout) rootView, negativeButton,
          positiveButton, divider, fileTypeIcon, heads, topContent, dataType, tiles, vDivider);
    }
    // Example: if rv_heads is missing, the buttons, divider and icon are found, and the break
    // leaves id at R.id.rv_heads. The message ends with its resource name, and top_content and the
    // rest are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
