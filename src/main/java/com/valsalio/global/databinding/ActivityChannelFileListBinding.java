/*
 * Binds the views of a list screen to typed fields: a top bar, a search results list and an
 * empty-result page. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up five children by id in order and throws on the first one that is absent. The root must
 * be a LinearLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valsalio.global.widget.TopBarView;

/**
 * All six fields are final references assigned once; the constructor performs no checks of its
 * own.
 */
public final class ActivityChannelFileListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from id iv_no_match_result, while noMatchText comes from tv_no_match_result, so the
   * image and text of the empty result share one name stem in the layout.
   */
  @NonNull
  public final ImageView noMatchImage;

  @NonNull
  public final RelativeLayout noDataPage;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView noMatchText;

  public ActivityChannelFileListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noMatchImage, @NonNull RelativeLayout noDataPage,
      @NonNull RecyclerView searchList, @NonNull TopBarView topBar, @NonNull TextView noMatchText) {
    this.rootView = rootView;
    this.noMatchImage = noMatchImage;
    this.noDataPage = noDataPage;
    this.searchList = searchList;
    this.topBar = topBar;
    this.noMatchText = noMatchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.activity_channel_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelFileListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookup order decides which id the exception names when several are missing: with both
    // rv_search_list and topBar absent, the search stops at rv_search_list.
    missingId: {
      id = R.id.iv_no_match_result;
      ImageView noMatchImage = ViewBindings.findChildViewById(rootView, id);
      if (noMatchImage == null) {
        break missingId;
      }

      id = R.id.no_data_page;
      RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView noMatchText = ViewBindings.findChildViewById(rootView, id);
      if (noMatchText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five lookups succeed, so a wrong root type is
      // reported as a ClassCastException, not as a missing view.
      return new ActivityChannelFileListBinding((LinearLayout) rootView, noMatchImage, noDataPage,
          searchList, topBar, noMatchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
