/*
 * Chat list view that owns one MessageStyle and hands it to its adapter. Each display setter
 * changes the style and then rebinds every row so the change shows. Group mode is kept both in the
 * style and in the adapter, and setGroup updates both.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valsalio.imui.commons.models.IMessage;

/**
 * The chat's message list view: newest message at the bottom (the adapter's first item), with the
 * {@link MessageStyle} its rows use.
 */
public class MessageList extends RecyclerView {

    private final MessageStyle style;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style = new MessageStyle(context);
        // Reverse layout puts adapter position 0 at the bottom, so the adapter must hold the
        // newest message first.
        setLayoutManager(new MLinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
        // Without change animations, a row whose content is rebound, such as after a status
        // change, is not cross-faded.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        // The style and group flag go to the adapter before super.setAdapter, so the very first
        // bind already sees them.
        adapter.setStyle(getContext(), style);
        adapter.setGroupChat(style.isGroup());
        super.setAdapter(adapter);
    }

    public MessageStyle getStyle() {
        return style;
    }

    /** Swipe a message to the left to reply to it. */
    public void setCanLeftReplyScroll(boolean enabled) {
        style.setSwipeEnabled(enabled);
        refresh();
    }

    public void setShowReceiverDisplayName(boolean show) {
        style.setReceiverNameVisible(show);
        refresh();
    }

    public void setShowSenderDisplayName(boolean show) {
        style.setSenderNameVisible(show);
        refresh();
    }

    /** A group chat shows members' names and marks the adapter as a group chat. */
    public void setGroup(boolean group) {
        // MessageStyle.setGroup also sets receiver name visibility to the same value, overriding
        // an earlier setShowReceiverDisplayName call.
        style.setGroup(group);
        if (getAdapter() instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) getAdapter()).setGroupChat(group);
        }
        refresh();
    }

    /**
     * Style values reach rows only when they are rebound, so each setter redraws the whole list.
     * Without an adapter there is nothing to redraw.
     */
    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
