/*
 * Binds a contact-card message. messageController.parseUser turns the message text into a user,
 * whose nickname, id and avatar fill the card. The sender's own avatar and display name fill the
 * row header. On sender rows, the message status picks whether the progress bar or the resend
 * button shows. Every bind rebuilds the avatar, content and row listeners so they capture the
 * current message. Content taps are routed to headerClickListener.
 */
package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;
import com.valsalio.imui.view.SwipeReplyLayout;

import app.debug.Logger;

/**
 * 名片消息体
 */
public class CardViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /**
     * Card fields show the parsed contact's avatar, name and id, not the message sender's.
     */
    public ImageView cardHeadView;
    public TextView cardNameView;
    public TextView cardIdView;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    public ConstraintLayout contentLayout;

    /**
     * statusView, sendingProgress and resendButton are looked up only for sender rows, so they
     * stay null on receiver rows. setMessage reads them only when isSender is true.
     */
    public CardViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        this.checkBox = itemView.findViewById(R.id.iv_check_box);
        this.dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        this.avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        this.cardHeadView = itemView.findViewById(R.id.riv_card_head);
        this.cardNameView = itemView.findViewById(R.id.tv_card_name);
        this.cardIdView = itemView.findViewById(R.id.tv_card_id);
        this.countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            this.statusView = itemView.findViewById(R.id.send_status_view);
            this.sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            this.resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        // The explicit cast means the view under this id must be a SwipeReplyLayout, or
        // construction throws.
        this.swipeReplyLayout = (SwipeReplyLayout) itemView.findViewById(R.id.sml_item_message);
        this.contentLayout = itemView.findViewById(R.id.fl_txt_message);
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);

    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        IUser user = messageController.parseUser(message.getText());
        messageController.loadAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));

        // The card views are written only when parsing yields a user. Otherwise they keep whatever
        // they last showed.
        if( user != null) {
            // The nickname uses the message's channel id, while the header name uses the adapter's
            // channel id.
            cardNameView.setText(user.getLocalNickName(message.getChannelId() ));
            cardIdView.setText(user.getBCid());
            messageController.loadImage(cardHeadView, user.getAvatarFilePath());
        }

        if (this.isSender) {
            // SEND_GOING shows progress and hides resend. SEND_FAILED does the reverse and wires
            // resend. SEND_SUCCEED hides both, and any other status leaves them as they were.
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
                    // The resend handler is attached only on failure and captures this bind's
                    // message.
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
        // itemView must be a ChatItemRoot. When interception is off, the row click listener is
        // cleared so a recycled row loses the handler from an earlier bind.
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

    /**
     * Returns true regardless of the listener, consuming the long press so no avatar click
     * follows.
     */
    private boolean onAvatarLongClick(MESSAGE message, View view) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Passes both the pressed view and the message so the listener can anchor UI to the pressed
     * view.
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



    /**
     * A card tap goes to headerClickListener.onMessageClick, the same callback other holders use
     * for content taps.
     */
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


}
