/*
 * Binds a group-card chat message to one list row. The constructor looks up the row's views once,
 * and `isSender` decides whether it takes the sender-only views (status, progress, resend) or the
 * receiver's name view. `setMessage` then fills in the avatar, the sender name and the card fields
 * parsed from the message text, and on sender rows it sets the send-status controls. It also binds
 * click and long-click listeners that forward to listener fields from `BaseMessageViewHolder`.
 * `setMessage` reads the inherited `adapter` and `style`, so those must be set before a bind.
 */
package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.GroupCardBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

import java.util.Locale;

public class GroupCardViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public ImageView cardHead;
    public TextView cardName;
    public TextView cardId;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    public ConstraintLayout messageLayout;

    /**
     * On receiver rows `sendingProgress` and `resendButton` stay null, so `setMessage` touches
     * them only under `isSender`.
     */
    public GroupCardViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        cardHead=itemView.findViewById(R.id.riv_card_head);
        cardName=itemView.findViewById(R.id.tv_card_name);
        cardId=itemView.findViewById(R.id.tv_card_id);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        messageLayout = itemView.findViewById(R.id.fl_txt_message);
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        LocationReporter.showAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        // With blank text the parse is skipped and `bean` stays null, so none of the card views is
        // written on that bind.
        GroupCardBean bean=null;
        if (StringUtils.isNotBlank(message.getText())){
            bean = LocationReporter.parseGroupCard(message.getText());
        }
        if(null != bean){
            if(StringUtils.isNotBlank(bean.getName())){
                cardName.setText(bean.getName());
            }
            // The count is passed as the argument of the `total_number` format resource;
            // `Locale.US` fixes the formatting locale whatever the device locale is.
            if(StringUtils.isNotBlank(bean.getParticipantCount())){
                cardId.setText(String.format(Locale.US,
                        AppContext.get().getString(R.string.total_number),
                        bean.getParticipantCount()));
            }
            LocationReporter.showGroupCard(cardHead,bean);
        }

        // Any status other than the three cases leaves the progress and resend visibilities as
        // they were.
        if (isSender) {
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
                    // The listener is re-set on each failed bind, so the lambda captures the
                    // message now shown rather than one from an earlier bind of this reused
                    // holder.
                    resendButton.setOnClickListener(view -> resend(message, view));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message succeed");
                    break;
            }
        }

        // All listeners are rebound on every bind so their lambdas capture the current message.
        avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));
        messageLayout.setOnLongClickListener(view -> onMessageLongClick(message, view));
        avatarView.setOnClickListener(view -> onAvatarClick(message, view));
        messageLayout.setOnClickListener(view -> onMessageClick(message, view));

        // The cast needs `itemView` to be a `ChatItemRoot`, or it throws `ClassCastException`.
        // With interception on, the whole row takes clicks; otherwise the row listener is cleared.
        if (style.isTouchInterceptEnabled()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(view -> onItemClick(view));
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    private void resend(MESSAGE message, View v) {
        if (resendListener != null) {
            resendListener.onResend(message);
        }
    }

    /**
     * Returning true marks the long press as consumed even when no listener is set.
     */
    private boolean onAvatarLongClick(MESSAGE message, View v) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onMessageLongClick(message);
        }
        return true;
    }

    private boolean onMessageLongClick(MESSAGE message, View v) {
        if (contentLongClickListener != null) {
            contentLongClickListener.onLongClick(v, message);
        }
        return true;
    }

    private void onAvatarClick(MESSAGE message, View v) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick(message);
        }
    }

    /**
     * A tap on the card content is reported through `headerClickListener`'s `onMessageClick`.
     */
    private void onMessageClick(MESSAGE message, View v) {
        if (headerClickListener != null) {
            headerClickListener.onMessageClick(message);
        }
    }

    /**
     * The listener always receives `itemView`, which is the same view as `v` because this handler
     * is only set on `itemView`.
     */
    private void onItemClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }
}
