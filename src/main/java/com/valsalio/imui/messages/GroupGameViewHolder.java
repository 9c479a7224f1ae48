/*
 * Chat row for a group game message. The constructor finds the views and picks the status and name
 * views by side. setMessage parses the message text into a GroupGameBean through the AvatarLoader,
 * then chooses background, icon and badge by game type, runs the countdown, and wires clicks to
 * the listeners inherited from the base holder. The countdown compares server time with the send
 * time and the game duration, and a joined game is dimmed. context, adapter, messageController and
 * style must all be set before setMessage runs.
 */
package com.valsalio.imui.messages;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalio.framework.utils.DateTimeHelper;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.GroupGameBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.view.ChatItemRoot;
import com.valsalio.imui.view.ShowTimeTextView;

import app.debug.Logger;

public class GroupGameViewHolder<MESSAGE extends IMessage>
        extends BaseMessageViewHolder<MESSAGE> {
    public LinearLayout containerLayout;
    public TextView descView;
    public ImageView iconView;
    public ShowTimeTextView countdownView;
    public ImageButton resendButton;
    public ProgressBar progressBar;

    /**
     * isSender is stored first because it decides which status and name views are looked up.
     * Receiver rows keep statusView null, so the base class skips status handling for them.
     */
    public GroupGameViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;

        checkBox = itemView.findViewById(R.id.iv_check_box);
        containerLayout = itemView.findViewById(R.id.ll_group_game_container);
        descView = itemView.findViewById(R.id.tv_description);
        iconView = itemView.findViewById(R.id.iv_group_game_icon);
        countdownView = itemView.findViewById(R.id.tv_click);

        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        progressBar = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        timeView = itemView.findViewById(R.id.send_time);

        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
    }

    /**
     * A message without a server id has no countdown, and the view is hidden. Otherwise remaining
     * time is duration × 1000 − (server now − send time): a 60 s game sent 45000 ms ago leaves
     * 15000 ms, which is added to elapsedRealtime as the view's base.
     */
    public final void updateCountdown(MESSAGE message, GroupGameBean gameBean) {
        if (TextUtils.isEmpty(message.getMsgId())) {
            countdownView.setText("");
            countdownView.setVisibility(View.INVISIBLE);
        } else {
            long time = Long.parseLong(message.getTimeString());
            long now = DateTimeHelper.getServerTime();
            long remainingTime = gameBean.getDuration() * 1000 - (now - time);
            if (remainingTime <= 0) {
                countdownView.stop();
                countdownView.setText(context.getString(R.string.end));
            } else {
                countdownView.setUnit("s");
                countdownView.setEndStr(context.getString(R.string.end));
                countdownView.setBaseTime(SystemClock.elapsedRealtime() + remainingTime);
                countdownView.start();
            }
            countdownView.setVisibility(View.VISIBLE);
            // Joined games are drawn at 40% opacity. Otherwise alpha is reset to full, since the
            // holder is reused for other messages.
            if (gameBean.isJoinedGame()) {
                if (containerLayout != null) {
                    containerLayout.setAlpha(0.4f);
                }
            } else {
                if (containerLayout != null) {
                    containerLayout.setAlpha(1f);
                }
            }
        }
    }

    /**
     * The click helpers cast to raw listener types so they accept any IMessage, and each does
     * nothing while its listener is unset. The long-click helpers always return true, so the long
     * press counts as handled.
     */
    public final void onBubbleClick(IMessage message, View view) {
        if (headerClickListener != null) {
            ((MsgListAdapter.MessageActionListener) headerClickListener).onMessageClick(message);
        }
    }

    public final boolean onBubbleLongClick(IMessage message, View view) {
        if (contentLongClickListener != null) {
            ((MsgListAdapter.LongClickListener) contentLongClickListener).onLongClick(view, message);
        }
        return true;
    }

    public final void onAvatarClickItem(IMessage message, View view) {
        if (avatarClickListener != null) {
            ((MsgListAdapter.AvatarClickListener) avatarClickListener).onAvatarClick(message);
        }
    }

    public final boolean onAvatarLongClickItem(IMessage message, View view) {
        if (avatarLongClickListener != null) {
            ((MsgListAdapter.MessageLongClickListener) avatarLongClickListener).onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Passes itemView, not the clicked view, to the item listener.
     */
    public final void onItemClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        // Progress drawables are styled only on sender rows; a null drawable keeps the layout's
        // own.
        if (isSender) {
            if (style.getProgressDrawable() != null) {
                progressBar.setProgressDrawable(style.getProgressDrawable());
            }
            if (style.getIndeterminateDrawable() != null) {
                progressBar.setIndeterminateDrawable(style.getIndeterminateDrawable());
            }
        }
    }

    @Override
    public void stopCountdown() {
        // countdownView must exist in the layout, or this throws.
        countdownView.stop();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        // Only receiver rows load an avatar here.
        if (!isSender) {
            messageController.loadAvatar(avatarView, message.getFromUser());
        }

        // If the text is blank, or parseGroupGame returns null, the description, visuals and
        // countdown are left as the previous bind set them.
        GroupGameBean gameBean = null;
        String text = message.getText();
        if (StringUtils.isNotBlank(text)) {
            gameBean = messageController.parseGroupGame(text);
        }

        if (gameBean != null) {
            descView.setText(gameBean.getDesc());

            // Types 1 and 3 get fixed visuals, while type 2 and any unknown type use the dice
            // style. Type 2 picks a face from a count of 1 to 3 and falls back to face one.
            switch (gameBean.getType()) {
                case 1:
                    containerLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_group_game_fg));
                    iconView.setImageResource(R.drawable.fg);
                    countdownView.setBackground(context.getResources().getDrawable(R.drawable.bg_12_purple));
                    break;
                case 2:
                    containerLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_group_game_dice));
                    countdownView.setBackground(context.getResources().getDrawable(R.drawable.bg_12_orange));
                    switch (gameBean.getCount()) {
                        case 1:
                            iconView.setImageResource(R.drawable.dice_one);
                            break;
                        case 2:
                            iconView.setImageResource(R.drawable.dice_two);
                            break;
                        case 3:
                            iconView.setImageResource(R.drawable.dice_three);
                            break;
                        default:
                            iconView.setImageResource(R.drawable.dice_one);
                    }
                    break;
                case 3:
                    containerLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_group_game_coin));
                    iconView.setImageResource(R.drawable.coin);
                    countdownView.setBackground(context.getResources().getDrawable(R.drawable.bg_12_green));
                    break;
                default:
                    containerLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_group_game_dice));
                    countdownView.setBackground(context.getResources().getDrawable(R.drawable.bg_12_orange));
                    iconView.setImageResource(R.drawable.dice_one);
            }

            updateCountdown(message, gameBean);
        }
        // The display name is resolved for the adapter's channel, so every row needs a from-user
        // here.
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));


        // Sender rows show the spinner while sending, the resend button with its listener on
        // failure, and neither on success. Any other status leaves both views as they were.
        if (isSender) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    progressBar.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    Logger.verbose("TxtViewHolder", "sending message");
                    break;
                case SEND_FAILED:
                    progressBar.setVisibility(View.GONE);
                    Logger.verbose("TxtViewHolder", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onResend(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    progressBar.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.verbose("TxtViewHolder", "send message succeed");
                    break;
            }
        }

        // Listeners are set on every bind because they capture the message from this bind.
        containerLayout.setOnClickListener(view -> onBubbleClick(message, view));
        containerLayout.setOnLongClickListener(view -> onBubbleLongClick(message, view));
        avatarView.setOnClickListener(view -> onAvatarClickItem(message, view));
        avatarView.setOnLongClickListener(view -> onAvatarLongClickItem(message, view));

        // In selection mode the root is told to intercept touch events and row clicks go to
        // onItemClick. Outside selection mode the row click listener is cleared. The cast requires
        // itemView to be a ChatItemRoot.
        if (style.isSelectionMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(this::onItemClick);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

}
