/*
 * Binds a chat row for a video call record. setMessage turns the message text into the status line
 * it shows, then sets the avatar, display name, send state and click handlers. The text is first
 * replaced by AitTextUtil.c's result when StringCheckUtil.a returns true and that result is
 * non-null. It then passes through a side-specific switch that maps known call-result texts to
 * string resources, and through a shared switch for other known texts. A fixed prefix is then
 * removed. applyStyle caps the text width and applies the side's colour, size and progress
 * drawables.
 */
package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

public class CallVideoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public TextView messageText;
    public LinearLayout videoMessageLayout;
    public ImageButton resendButton;
    public ProgressBar sendingProgress;

    /**
     * Unlike the moment row, resendButton and sendingProgress are looked up for both sides, and
     * countDownView is assigned as well.
     */
    public CallVideoViewHolder(View itemView, final boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        videoMessageLayout = itemView.findViewById(R.id.fl_video_message);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        messageText = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        if (isSender) {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        // Text width is capped at 60% of the window, e.g. a 1080 px window gives 648 px.
        int maxWidth = (int) (style.getWindowWidth() * 0.6);
        messageText.setMaxWidth(maxWidth);
        if (isSender) {
            messageText.setTextColor(style.getSendTextColor());
            messageText.setTextSize(style.getSendTextSize());
            // Each drawable is replaced only when the style supplies one; otherwise the layout's
            // own drawable stays.
            if (style.getSendingProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        } else {
            messageText.setTextColor(style.getReceiveTextColor());
            messageText.setTextSize(style.getReceiveTextSize());
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        String msg = message.getText();
        // msg keeps the raw text unless a returns true and c returns non-null.
        if (StringCheckUtil.a(msg)) {
            String content = AitTextUtil.c(msg, message.getChannelId());
            if (null != content) {
                msg = content;
            }
        }
        // Blank text skips every mapping and goes to the else branch, which shows getText as is.
        if (StringUtils.isNotBlank(msg)) {
            // For the sender each of the five listed texts maps to its own resource.
            if (isSender) {
                switch (msg) {
                    case "无应答":
                        msg = AppContext.j().getString(R.string.opposite_not_an);
                        break;
                    case "已拒绝":
                        msg = AppContext.j().getString(R.string.opposite_have_refuse);
                        break;
                    case "呼叫失败":
                        msg = AppContext.j().getString(R.string.opposite_call_failed);
                        break;
                    case "对方正忙":
                        msg = AppContext.j().getString(R.string.user_has_busy);
                        break;
                    case "已取消":
                        msg = AppContext.j().getString(R.string.user_has_cancel);
                        break;
                    default:
                        break;
                }
            } else {
                // For the receiver three texts share R.string.opposite_have_cancel and the fourth
                // maps to R.string.user_has_refuse.
                switch (msg) {
                    case "无应答":
                    case "对方正忙":
                    case "已取消":
                        msg = AppContext.j().getString(R.string.opposite_have_cancel);
                        break;
                    case "已拒绝":
                        msg = AppContext.j().getString(R.string.user_has_refuse);
                        break;
                    default:
                        break;
                }
            }
            // Runs on both sides after the side switch; text matching none of the cases is left
            // unchanged.
            switch (msg) {
                case "无声音访问权限":
                    msg = AppContext.j().getString(R.string.No_voice_access);
                    break;
                case "连接超时":
                    msg = AppContext.j().getString(R.string.connection_timed_out);
                    break;
                case "无相机访问权限":
                    msg = AppContext.j().getString(R.string.No_camera_access);
                    break;
                case "正在打电话挂断":
                    msg = AppContext.j().getString(R.string.on_Call);
                    break;
                default:
                    break;
            }
            // String.replace removes every occurrence of the prefix text, not only the leading
            // one, leaving the remainder to be shown.
            if (msg.startsWith("通话时长")) {
                msg = msg.replace("通话时长：","");
            }
            messageText.setText(msg);
        } else {
            messageText.setText(message.getText());
        }
        // Unlike the moment row, the avatar is loaded for sender rows too.
        messageController.loadAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        if (isSender) {
            // Status values not listed here leave both views as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","send message failed");
                    resendButton.setVisibility(View.GONE);
                    resendButton.setOnClickListener(view -> onResendClick(message, view));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","send message succeed");
                    break;
            }
        }

        // The same click and long-click handlers go on both the text and its layout, so either one
        // reports the message.
        View.OnClickListener onClickListener = view -> onMessageClick(message, view);
        messageText.setOnClickListener(onClickListener);
        videoMessageLayout.setOnClickListener(onClickListener);
        View.OnLongClickListener onLongClickListener = view -> onMessageLongClick(message, view);
        messageText.setOnLongClickListener(onLongClickListener);
        videoMessageLayout.setOnLongClickListener(onLongClickListener);
        avatarView.setOnClickListener(view -> onAvatarClick(message, view));
        avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));
        // In selection mode the root intercepts touches and the whole row takes clicks; otherwise
        // both are undone so a recycled row does not keep the mode.
        if (style.isSelectionMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(view -> onItemClick(view));
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    private void onResendClick(IMessage message, View view) {
        if (null != resendListener) {
            resendListener.onResend((MESSAGE) message);
        }
    }

    private void onAvatarClick(IMessage message, View view) {
        if (null != avatarClickListener) {
            avatarClickListener.onAvatarClick((MESSAGE) message);
        }
    }

    /**
     * Returns true so the long press counts as handled even when no listener is set.
     */
    public final boolean onAvatarLongClick(IMessage message, View view) {
        if (null != avatarLongClickListener) {
            avatarLongClickListener.onMessageLongClick((MESSAGE) message);
        }
        return true;
    }

    private boolean onMessageLongClick(IMessage message, View view) {
        if (null != contentLongClickListener) {
            contentLongClickListener.onLongClick(view, (MESSAGE) message);
        }
        return true;
    }

    /**
     * Message clicks are routed through headerClickListener.
     */
    public final void onMessageClick(IMessage message, View view) {
        if (null != headerClickListener) {
            headerClickListener.onMessageClick((MESSAGE) message);
        }
    }

    public TextView getMessageTextView() {
        return messageText;
    }

    /**
     * Hands the listener the whole row, not the view that was clicked.
     */
    public final void onItemClick(View view) {
        if (null != itemClickListener) {
            itemClickListener.onClick(itemView);
        }
    }
}
