/*
 * Binds a forwarded chat-history message. messageController.parseCollectChat parses the message
 * text into a bean with a title and a list of child messages. The title is shown, localized when
 * it is a group-records title, and up to four children are previewed in infoView as "name：summary"
 * lines. summaryOf maps each child's type code to a bracketed label or its text. Avatar, display
 * name, send status and listener wiring follow the same pattern as the card holder, with listeners
 * rebuilt on each bind.
 */
package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.commons.models.CollectChatChildrenBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

import java.util.List;

/**
 * 聊天记录消息体
 */
public class CollectChatViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public ConstraintLayout contentLayout;
    public TextView titleView;
    /**
     * Receives the multi-line preview built with SpanUtils.
     */
    public EmojiTextView infoView;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;

    /**
     * The status, progress and resend views exist only for sender rows and stay null on receiver
     * rows.
     */
    public CollectChatViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        this.checkBox = itemView.findViewById(R.id.iv_check_box);
        this.dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        this.avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        this.countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            this.statusView = itemView.findViewById(R.id.send_status_view);
            this.sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            this.resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        this.swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        this.contentLayout = itemView.findViewById(R.id.fl_txt_message);
        this.titleView = itemView.findViewById(R.id.message_title);
        this.infoView = itemView.findViewById(R.id.message_info);
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);

    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        // Parsing runs only for non-blank text. Blank text or a null bean leaves titleView and
        // infoView as the last bind set them.
        if (message != null && StringUtils.isNotBlank(message.getText())) {
            CollectChatBean bean = messageController.parseCollectChat(message.getText());
            if (bean != null) {
                String title = "";
                // A blank title shows as an empty string. A title containing the group-records
                // phrase is replaced whole by the localized string, and any other title is shown
                // as is.
                if (StringUtils.isNotBlank(bean.getTitle())) {
                    title = bean.getTitle();
                    if (title.contains("群组的聊天记录"))
                        title = AppContext.getInstance().getString(R.string.group_chat_records);
                }
                titleView.setText(title);
                List<CollectChatChildrenBean> list = bean.getMessage();
                // A null or empty list writes nothing to infoView.
                if (list != null && !list.isEmpty()) {
                    // 最多预览前 4 条记录
                    final int count = Math.min(list.size(), 4);
                    // For example, a list of 6 children gives count 4. Lines are separated by
                    // appendLine except after the last one, and create() applies the built text to
                    // infoView.
                    SpanUtils spanUtils = SpanUtils.with(infoView);
                    for (int index = 0; index < count; index++) {
                        CollectChatChildrenBean d = list.get(index);
                        // Each line is the child's name, a full-width colon, then the summaryOf
                        // result.
                        spanUtils.append(d.name()).append("：").append(summaryOf(d));
                        if (index < count - 1) spanUtils.appendLine();
                    }
                    spanUtils.create();
                }
            }
        }
        messageController.loadAvatar(avatarView, message.getFromUser());

        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));

        if (this.isSender) {
            // SEND_GOING shows progress. SEND_FAILED shows resend and wires it to this bind's
            // message. SEND_SUCCEED hides both. Receiver rows skip this block.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(v -> onResendClick(message, v));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message succeed");
                    break;
            }
        }


        avatarView.setOnLongClickListener(v -> onAvatarLongClick(message, v));

        contentLayout.setOnLongClickListener(v -> onContentLongClick(message, v));
        avatarView.setOnClickListener(v -> onAvatarClick(message, v));
        contentLayout.setOnClickListener(v -> onContentClick(message, v));
        // itemView must be a ChatItemRoot. The row click handler is set only while interception is
        // on and cleared otherwise.
        if (style.isTouchInterceptEnabled()) {
            ((ChatItemRoot)itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(v -> onItemClick(v));
        } else {
            ((ChatItemRoot)itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }

    }

    private void onResendClick(MESSAGE message, View view) {
        if (resendListener != null) {
            resendListener.onResend(message);
        }
    }

    private boolean onAvatarLongClick(MESSAGE message, View view) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Returns true even without a listener, so a long press never also fires the content click.
     */
    private boolean onContentLongClick(MESSAGE message, View view) {
        if (contentLongClickListener != null) {
            contentLongClickListener.onLongClick(view, message);
        }
        return true;
    }

    private void onAvatarClick(MESSAGE message, View view) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick(message);
        }
    }


    private void onContentClick(MESSAGE message, View view) {
        if (headerClickListener != null) {
            headerClickListener.onMessageClick(message);
        }
    }

    private void onItemClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(this.itemView);
        }
    }

    /**
     * Labels come from the inherited context. Types 4, 5, 6, 7 and 9 give a bracketed localized
     * label, for example type 4 gives "[" + pic + "]". Type 1 returns the child's own text. Any
     * other type returns an empty string, so its line shows only the name and colon.
     */
    public final String summaryOf(CollectChatChildrenBean d) {
        switch (d.getType()) {
            case 4:
                return "[" + context.getString(R.string.pic) + "]";
            case 6:
                return "[" + context.getString(R.string.video_n) + "]";
            case 7:
                return "[" + context.getString(R.string.voice) + "]";
            case 5:
                return "[" + context.getString(R.string.type_location) + "]";
            case 9:
                return "[" + context.getString(R.string.file) + "]";
            case 1:
                return d.getMessage();
        }
        return "";
    }

}
