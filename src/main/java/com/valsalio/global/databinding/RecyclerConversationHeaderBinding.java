/*
 * Binds the recycler_conversation_header layout: a LinearLayout root and eight required
 * descendants. Among them are two RoundLinearLayouts, a ConstraintLayout, a RoundView, two
 * ImageViews and two TextViews. inflate creates the tree from that layout and hands the root to
 * bind. bind resolves each child by id in a fixed order and builds the binding only after all
 * eight succeed, so a returned instance never holds a null field. A layout missing any of these
 * ids makes bind throw rather than return a partial binding.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;

public final class RecyclerConversationHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RoundView archiveUnread;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ConstraintLayout llArchivedChatItem;

    @NonNull
    public final RoundLinearLayout llSearch;

    @NonNull
    public final ImageView rivArchivedIcon;

    @NonNull
    public final TextView tvArchived;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final RoundLinearLayout vHintNetworkConnectionFailed;

    /**
     * Arguments are stored positionally. Since several share a type, such as llSearch and
     * vHintNetworkConnectionFailed, both RoundLinearLayout, swapping two at a call site would
     * still compile but bind the wrong views.
     */
    public RecyclerConversationHeaderBinding(@NonNull LinearLayout rootLayout,
            @NonNull RoundView archiveUnread, @NonNull ImageView ivSearch,
            @NonNull ConstraintLayout llArchivedChatItem, @NonNull RoundLinearLayout llSearch,
            @NonNull ImageView rivArchivedIcon, @NonNull TextView tvArchived,
            @NonNull TextView tvSearch, @NonNull RoundLinearLayout vHintNetworkConnectionFailed) {
        this.rootLayout = rootLayout;
        this.archiveUnread = archiveUnread;
        this.ivSearch = ivSearch;
        this.llArchivedChatItem = llArchivedChatItem;
        this.llSearch = llSearch;
        this.rivArchivedIcon = rivArchivedIcon;
        this.tvArchived = tvArchived;
        this.tvSearch = tvSearch;
        this.vHintNetworkConnectionFailed = vHintNetworkConnectionFailed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerConversationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The result is detached and the caller is
        // responsible for adding getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerConversationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so root is always the layout's own root and can be
        // cast in bind. The optional attach follows and dereferences parent, which therefore must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_conversation_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerConversationHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The eight lookups run in this order, each assigning id first. A break exits the labeled
        // block with id equal to the first absent view, for example ll_archived_chat_item if the
        // first two are found and it is not, and skips the later checks.
        missingId: {
            id = R.id.archive_unread;
            // findChildViewById is generic in its return type, so the assignment target decides
            // the type. A view with this id but another class would fail with ClassCastException,
            // not the missing-id exception.
            RoundView archiveUnread = ViewBindings.findChildViewById(rootView, id);
            if (archiveUnread == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ll_archived_chat_item;
            ConstraintLayout llArchivedChatItem = ViewBindings.findChildViewById(rootView, id);
            if (llArchivedChatItem == null) {
                break missingId;
            }

            id = R.id.ll_search;
            RoundLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.riv_archived_icon;
            ImageView rivArchivedIcon = ViewBindings.findChildViewById(rootView, id);
            if (rivArchivedIcon == null) {
                break missingId;
            }

            id = R.id.tv_archived;
            TextView tvArchived = ViewBindings.findChildViewById(rootView, id);
            if (tvArchived == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.v_hint_network_connection_failed;
            RoundLinearLayout vHintNetworkConnectionFailed =
                    ViewBindings.findChildViewById(rootView, id);
            if (vHintNetworkConnectionFailed == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new RecyclerConversationHeaderBinding((LinearLayout) rootView, archiveUnread,
                    ivSearch, llArchivedChatItem, llSearch, rivArchivedIcon, tvArchived, tvSearch,
                    vHintNetworkConnectionFailed);
        }
        // The numeric id is turned into its resource name so the NullPointerException message
        // identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
