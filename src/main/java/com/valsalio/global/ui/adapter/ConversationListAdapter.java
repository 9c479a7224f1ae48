package com.valsalio.global.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.widget.DotView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chats tab's rows (item_conversation_list): avatar, title, the last message or the draft, its
 * time, the unread badge, the mute and pinned state and the swipe menu (pin, mute, delete). In edit
 * mode each row shows a check box. The times are redrawn every minute until cancelAllTimers.
 */
public class ConversationListAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
    private static final long TIME_REFRESH_MS = 60_000L;
    private static final int CHANNEL_TYPE_PRIVATE = 5;
    /** Status PendingMessageChecker gives a message the server never took. */
    private static final int STATUS_FAILED = -1;

    private boolean editMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking;
    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            if (!getData().isEmpty()) {
                notifyItemRangeChanged(getHeaderLayoutCount(), getData().size());
            }
            handler.postDelayed(this, TIME_REFRESH_MS);
        }
    };

    public ConversationListAdapter(List<BCConversation> data) {
        super(R.layout.item_conversation_list, data);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Edit mode shows a check box on each row (to archive or delete several chats). */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            setCheckAll(false);
        }
        notifyDataSetChanged();
    }

    /** Checks or unchecks every row. */
    public void setCheckAll(boolean checked) {
        for (BCConversation conversation : getData()) {
            conversation.setCheckBox(checked);
        }
    }

    public void cancelAllTimers() {
        handler.removeCallbacks(timeTicker);
        ticking = false;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BCConversation conversation) {
        if (!ticking) {
            ticking = true;
            handler.postDelayed(timeTicker, TIME_REFRESH_MS);
        }
        holder.addOnClickListener(R.id.ll_add_friend, R.id.item_set_top, R.id.item_mute, R.id.item_delete, R.id.cb_add);
        holder.setText(R.id.tv_name, conversation.getTitle());
        bindAvatar(holder.getView(R.id.riv_avatar), conversation);
        bindMessage(holder, conversation);
        holder.setText(R.id.tv_time, formatTime(conversation.getSendAtLong()));

        int unread = conversation.getUnreadMessage();
        DotView unreadView = holder.getView(R.id.dv_unread);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadView.setAlpha(conversation.isMuteNotifications() ? 0.5f : 1f);
        holder.setGone(R.id.archive_unread, false);

        holder.setGone(R.id.iv_mute, conversation.isMuteNotifications());
        ImageView logo = holder.getView(R.id.iv_logo);
        if (ConversationUtils.isVerified(conversation)) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.drawable.icon_chats_certification);
        } else if (conversation.getChannel() != null && conversation.getChannel().getType() == CHANNEL_TYPE_PRIVATE) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(R.drawable.icon_chats_secret);
        } else {
            logo.setVisibility(View.GONE);
        }

        holder.itemView.setSelected(conversation.isStickyOnTop());
        holder.setTextRes(R.id.item_set_top_status_text,
                conversation.isStickyOnTop() ? R.string.conversation_unpin : R.string.conversation_pin);
        holder.setTextRes(R.id.item_mute_status_text,
                conversation.isMuteNotifications() ? R.string.conversation_unmute : R.string.conversation_mute);
        holder.setTextRes(R.id.item_delete_text, R.string.conversation_delete);

        CheckBox checkBox = holder.getView(R.id.cb_add);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(conversation.isCheckBox());
    }

    private void bindAvatar(ImageView avatar, BCConversation conversation) {
        String url = conversation.getImageUrl();
        if (StringUtils.isNotBlank(url)) {
            Glide.with(avatar).load(url).placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar).into(avatar);
        } else {
            // No picture and no avatar colours (those come as a JSON url): the default avatar.
            avatar.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    /** A draft wins over the last message; a message of mine still on its way shows the sending mark. */
    private void bindMessage(BaseViewHolder holder, BCConversation conversation) {
        TextView sender = holder.getView(R.id.tv_msg_sender);
        sender.setVisibility(View.GONE);
        holder.setGone(R.id.tv_msg_sender2, false);
        ImageView status = holder.getView(R.id.send_status_view);
        if (StringUtils.isNotBlank(conversation.getDraftText())) {
            sender.setVisibility(View.VISIBLE);
            sender.setText(R.string.conversation_draft);
            holder.setText(R.id.tv_message, conversation.getDraftText());
            status.setVisibility(View.GONE);
            return;
        }
        // the preview ChatManger keeps of the channel's newest message is fresher than the stored head
        com.valsalio.global.model.dbmodel.message.MyMessageDB preview = ChatManger.getInstance().getCachedMessage(conversation.getChannelId());
        String text = preview != null && preview.getType() == 1 && preview.getMessage() != null ? preview.getMessage() : conversation.getMessage();
        holder.setText(R.id.tv_message, text != null ? text : "");
        MyMessage sending = conversation.getCurrentSendMessage();
        if (sending != null && sending.getStatus() == ChatManger.STATUS_SENDING) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.mipmap.icon_chats_sending);
        } else if (sending != null && sending.getStatus() == STATUS_FAILED) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.icon_chats_failed_hd);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    /** Today: the time of day; this year: day and month; else the full date. */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        if (DateUtils.isToday(time)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date = new Date(time);
        if (year.format(date).equals(year.format(new Date()))) {
            return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }
}
