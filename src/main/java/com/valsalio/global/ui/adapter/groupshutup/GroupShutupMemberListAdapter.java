/*
 * Rows come from a mixed List<Object>; each entry is unwrapped to a ParticipantChannel, either
 * directly or from a search result, and its name and avatar are drawn from that. Clicks go to a
 * ChannelListener that is never null, because a no-op instance stands in whenever none or null is
 * set. A search-result row reports onResultSelected and a plain member reports onChannelClick.
 * unmuteOnLongClick is fixed at construction and decides whether a long press and the delete view
 * call onChannelLongClick.
 */
package com.valsalio.global.ui.adapter.groupshutup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import app.chat.GroupMemberUtils;

/**
 * Group members for the mute screens: rows are members (ParticipantChannel) or member search
 * results (GroupParticipantSearchResult). A tap picks the member; in the muted-members list
 * (unmuteOnLongClick) a long press or the swipe action unmutes them.
 */
public class GroupShutupMemberListAdapter extends RecyclerView.Adapter<GroupShutupMemberListAdapter.Holder> {

    /** What a screen does with a row; each method does nothing unless overridden. */
    public static class ChannelListener {
        public void onChannelClick(ParticipantChannel entry) {
        }

        public void onResultSelected(GroupParticipantSearchResult result) {
        }

        public void onChannelLongClick(ParticipantChannel channel) {
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View content;
        final View delete;
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_content);
            delete = itemView.findViewById(R.id.item_delete);
            avatar = itemView.findViewById(R.id.riv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Any entry other than ParticipantChannel or GroupParticipantSearchResult throws
     * ClassCastException on bind; a null entry binds as a row with no name or photo.
     */
    private final List<Object> items;
    private final boolean unmuteOnLongClick;
    /**
     * Starts as a no-op instance, so clicks before setListener do nothing instead of failing.
     */
    private ChannelListener listener = new ChannelListener();

    public GroupShutupMemberListAdapter(List<Object> items, boolean unmuteOnLongClick) {
        this.items = items;
        this.unmuteOnLongClick = unmuteOnLongClick;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener == null ? new ChannelListener() : listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shutup_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        ParticipantChannel member = item instanceof GroupParticipantSearchResult
                ? ((GroupParticipantSearchResult) item).getParticipantChannel() : (ParticipantChannel) item;
        String name = member == null ? "" : GroupMemberUtils.getMemberDisplayName(member.getChannelId(), member.getUserId());
        // A blank display name falls back to the member's own user name.
        if (StringUtils.isBlank(name) && member != null) {
            name = member.getUserName();
        }
        holder.name.setText(name);
        String photo = member == null || member.getUser() == null ? "" : member.getUser().getPhotoFileId();
        GlideUtils.loadImage(holder.itemView.getContext(), UrlUtils.toFullUrl(photo), holder.avatar, R.drawable.icon_default_avatar);
        holder.content.setOnClickListener(v -> {
            // The original item, not the unwrapped member, decides which callback runs, so the
            // search screen receives the whole result.
            if (item instanceof GroupParticipantSearchResult) {
                listener.onResultSelected((GroupParticipantSearchResult) item);
            } else {
                listener.onChannelClick(member);
            }
        });
        // A null member gets no unmute actions. The else branch also clears any long-press
        // listener that a recycled holder may still carry from an earlier row.
        if (unmuteOnLongClick && member != null) {
            holder.content.setOnLongClickListener(v -> {
                listener.onChannelLongClick(member);
                return true;
            });
            holder.delete.setOnClickListener(v -> listener.onChannelLongClick(member));
        } else {
            holder.content.setOnLongClickListener(null);
            holder.delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
