/*
 * Binds a call-record chat message into a recycled list row. The constructor looks up the row's
 * views once and uses isSender to choose the sender or receiver display-name view. applyStyle sets
 * the text size, colour and width. setMessage runs on every bind: it replaces mention names, maps
 * known status phrases in the message text to localized strings, and strips the call-duration
 * prefix. It then loads the avatar and name, sets send-status controls on sender rows, and
 * rebuilds all click listeners. Style, adapter, controller and listener fields are inherited from
 * BaseMessageViewHolder and are read at bind or click time.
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
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

/**
 * 通话记录消息体
 */
public class CallVoiceViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {


    /**
     * Shows the call status text. It carries the same click and long-click handlers as
     * voiceLayout.
     */
    public TextView messageText;
    /**
     * Bubble around the status text. Sharing messageText's handlers makes a tap on the padding act
     * like a tap on the text.
     */
    public LinearLayout voiceLayout;
    public ImageButton resendButton;
    public ProgressBar sendingProgress;

    /**
     * isSender is stored first because it picks the display-name view. resendButton and
     * sendingProgress are looked up on both sides, but only sender rows use them in applyStyle and
     * setMessage.
     */
    public CallVoiceViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        this.checkBox = itemView.findViewById(R.id.iv_check_box);
        this.voiceLayout = itemView.findViewById(R.id.fl_voice_message);
        this.messageText = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        this.dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        this.avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        this.countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            this.displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        this.resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        this.sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
    }

    /**
     * Returns the inherited resendListener. The failed-send handler tests this accessor and calls
     * through getResendListenerAlt, and both read the same field when the click happens, not at
     * bind time.
     */
    public static MsgListAdapter.OnResendListener getResendListener(CallVoiceViewHolder holder) {
        return holder.resendListener;
    }

    public static MsgListAdapter.OnResendListener getResendListenerAlt(CallVoiceViewHolder holder) {
        return holder.resendListener;
    }


    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getMessageTextView() {
        return messageText;
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        // Caps the text at 60% of the style's content width, truncated by the int cast. For
        // example, a 500 px maximum gives 300 px and a 333 px maximum gives 199.8, stored as 199.
        messageText.setMaxWidth((int) (style.getMaxContentWidth() * 0.6));
        if (isSender) {
            messageText.setTextColor(style.getTextColor());
            messageText.setTextSize(style.getTextSize());
            // Progress drawables are replaced only when the style supplies one. Otherwise the
            // layout's own drawables stay.
            if (style.getProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getProgressDrawable());
            }
            if (style.getIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getIndeterminateDrawable());
            }
        } else {
            messageText.setTextColor(style.getReceiverTextColor());
            messageText.setTextSize(style.getReceiverTextSize());
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        String content;
        content = message.getText();
        // Mention replacement runs only on valid text. A null result from replaceAitNames keeps
        // the original text.
        if (StringCheckUtil.isValid(content)) {
            String newContent=AitTextUtil.replaceAitNames(content, message.getChannelId() );
            if( null != newContent)
            {
                content = newContent;
            }
        }

        // Blank content skips all mapping and shows the raw getText value unchanged.
        if( StringUtils.isNotBlank(content) ){

            // 通话状态文本换成本地化文本，发送方与接收方用词不同
            if( this.isSender) {
                // Sender wording. Each case is an exact whole-string match, so text with extra
                // characters falls through unchanged.
                switch(content) {
                    case "已取消":
                        content = AppContext.getInstance().getString(R.string.user_has_cancel);
                        break;
                    case "已拒绝":
                        content = AppContext.getInstance().getString(R.string.opposite_have_refuse);
                        break;
                    case "无应答":
                        content = AppContext.getInstance().getString(R.string.opposite_not_an);
                        break;
                    case "呼叫失败":
                        content =  AppContext.getInstance().getString(R.string.opposite_call_failed);
                        break;
                    case "对方正忙":
                        content = AppContext.getInstance().getString(R.string.user_has_busy);
                        break;
                }
            }else{
                // Receiver wording. The busy and no-answer phrases both map to the same string as
                // the cancel phrase. The call-failed phrase has no receiver case, so it passes
                // through to the next switch.
                switch( content ) {
                    case "已取消":
                        content = AppContext.getInstance().getString(R.string.opposite_have_cancel);
                        break;
                    case "已拒绝":
                        content = AppContext.getInstance().getString(R.string.user_has_refuse);
                        break;
                    case "对方正忙":
                    case "无应答":
                        content = AppContext.getInstance().getString(R.string.opposite_have_cancel);
                    break;

                }

            }

            // Runs for both sides on content as the side-specific switch left it. It only maps
            // phrases that switch did not handle, such as permission or timeout notices.
            switch( content ) {
                case "用户已经存在聊天":
                    content = AppContext.getInstance().getString(R.string.user_has_bc);
                    break;
                case "无声音访问权限":
                    content = AppContext.getInstance().getString(R.string.No_voice_access);
                    break;
                case "无相机访问权限":
                    content = AppContext.getInstance().getString(R.string.No_camera_access);
                    break;
                case "连接超时":
                    content = AppContext.getInstance().getString(R.string.connection_timed_out);
                    break;
                case "正在打电话挂断":
                    content = AppContext.getInstance().getString(R.string.on_Call);
                    break;
            }

            // The prefix is tested without the full-width colon but removed with it. So prefix +
            // "：01:23" becomes "01:23", while prefixed text without that colon stays as it was.
            if( content.startsWith("通话时长")){
                content = content.replace("通话时长：","");
            }

            messageText.setText(content);
        }else{
            messageText.setText(message.getText());
        }

        messageController.loadAvatar(avatarView, message.getFromUser());


        // The name is resolved against the adapter's channel id, not the message's own channel id.
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));

        // Send-status controls are touched only for sender rows. A status not listed here leaves
        // them as the previous bind set them.
        if (this.isSender) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message failed");
                    resendButton.setVisibility(View.GONE);
                    // A new listener is created on each bind so it captures the message this row
                    // currently shows.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getResendListener(CallVoiceViewHolder.this) != null) {
                                getResendListenerAlt(CallVoiceViewHolder.this).onResend(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message succeed");
                    break;
            }
        }

        // Listeners are rebuilt on every bind because each lambda captures the current message. A
        // recycled row would otherwise report the message it showed before.
        View.OnClickListener clickListener = v -> onMessageClick(message, v);
        messageText.setOnClickListener(clickListener);
        voiceLayout.setOnClickListener(clickListener);
        View.OnLongClickListener longClickListener = v -> onMessageLongClick(message, v);
        messageText.setOnLongClickListener(longClickListener);
        voiceLayout.setOnLongClickListener(longClickListener);
        avatarView.setOnClickListener(v -> onAvatarClick(message, v));
        avatarView.setOnLongClickListener(v -> onAvatarLongClick(message, v));
        // itemView must be a ChatItemRoot or the cast throws. With interception on, the row takes
        // the touches and row clicks go to onItemClick. Otherwise the row listener is cleared so a
        // recycled row does not keep it.
        if (style.isTouchInterceptEnabled()) {
            ((ChatItemRoot)itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(v -> onItemClick(v));
        } else {
            ((ChatItemRoot)itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }

    }

    private void onMessageClick(MESSAGE message, View view) {
        if (headerClickListener != null) {
            headerClickListener.onMessageClick(message);
        }
    }

    /**
     * Returns true even with no listener, which consumes the long press so no click follows it.
     */
    private boolean onMessageLongClick(MESSAGE message, View view) {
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
     * Also returns true unconditionally, so a long press on the avatar never also fires
     * onAvatarClick.
     */
    private boolean onAvatarLongClick(MESSAGE message, View view) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * Passes the whole row view rather than the view that was tapped.
     */
    private void onItemClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(this.itemView);
        }
    }
}
