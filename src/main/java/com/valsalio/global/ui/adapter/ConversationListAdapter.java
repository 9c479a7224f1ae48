/*
 * Extends GroupAdapter's conversation row with per-row state. convert first calls bindConversation
 * for the shared parts, then sets the badge, the mute icon, the pin and archive labels and the
 * check box. One checkAll flag is set by setCheckAll and cleared by setEditMode(false). It is
 * applied to every check box on bind, so a change shows only after a notify, such as the one in
 * setEditMode. cancelAllTimers stops the timers that GroupAdapter runs.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.ui.activity.creategrouptips.GroupAdapter;
import com.valsalio.global.widget.DotView;

import java.util.List;

/**
 * The rows of the chats tab and of the archive: GroupAdapter draws the conversation (avatar, title, time,
 * the last message and its label, timers); this adds the unread badge, the mute icon, the edit-mode check
 * box and the swipe menu (pin, archive or unarchive, delete) with their clicks.
 */
public class ConversationListAdapter extends GroupAdapter {
    /**
     * Shared by all rows; no per-row checked state is kept in this class.
     */
    private boolean checkAll;

    public ConversationListAdapter(List<BCConversation> data) {
        super(data);
    }

    /**
     * The chats tab turns it on while it has archived chats. A row shows its check box while its conversation's
     * check-box flag is set (the archive's edit mode sets it on every row, to unarchive or delete several chats).
     */
    public void setEditMode(boolean editMode) {
        // Leaving edit mode also clears the check-all flag, so the rows come back unchecked; the
        // notify then rebinds every row.
        if (!editMode) {
            setCheckAll(false);
        }
        notifyDataSetChanged();
    }

    /** Checks or unchecks every row's check box. */
    public void setCheckAll(boolean checked) {
        checkAll = checked;
    }

    public void cancelAllTimers() {
        cancelTimers();
    }

    /** GroupAdapter's row, with swiping left on (its convert turns it off). */
    @Override
    public void convert(@NonNull BaseViewHolder holder, BCConversation conversation) {
        bindConversation(holder, conversation);
        // Registers the row content, the three swipe buttons and the check box as child clicks, so
        // one item-child listener handles them all by view id.
        holder.addOnClickListener(R.id.ll_add_friend, R.id.item_set_top, R.id.item_mute, R.id.item_delete, R.id.cb_add);

        int unread = conversation.getUnreadMessage();
        DotView unreadView = holder.getView(R.id.dv_unread);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 collapse to "99+": for example 150 shows "99+" and 7 shows "7". At 0 the
        // badge is already hidden by the line above.
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // A muted chat keeps its badge, drawn at half opacity.
        unreadView.setAlpha(conversation.isMuteNotifications() ? 0.5f : 1f);
        holder.setGone(R.id.archive_unread, false);
        holder.setGone(R.id.iv_mute, conversation.isMuteNotifications());

        holder.itemView.setSelected(conversation.isStickyOnTop());
        holder.setTextRes(R.id.item_set_top_status_text,
                conversation.isStickyOnTop() ? R.string.conversation_unpin : R.string.conversation_pin);
        // the middle button archives a chat of the chats tab and takes one of the archive out of it
        holder.setTextRes(R.id.item_mute_status_text,
                conversation.isMessageArchive() ? R.string.conversation_unarchive : R.string.conversation_archive);
        holder.setTextRes(R.id.item_delete_text, R.string.conversation_delete);

        CheckBox checkBox = holder.getView(R.id.cb_add);
        checkBox.setVisibility(conversation.isCheckBox() ? View.VISIBLE : View.GONE);
        // Every row takes the same checked state from checkAll.
        checkBox.setChecked(checkAll);
    }
}
