/*
 * Binds a chat row that shows a file message: the constructor looks up the row's views once, and
 * setMessage fills them on each bind with the sender's avatar and name, the file name, the
 * formatted size and a type icon. The avatar, the content area and the resend button pass their
 * events to the adapter's listener fields, and each listener is checked for null at event time.
 * Sender rows also switch the progress spinner and the resend button by message status.
 * ellipsizeMiddle shortens a long file name in the middle and is not called from this holder's own
 * binding path.
 */
package com.valsalio.imui.messages.holder;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

import java.util.ArrayList;
import java.util.List;

public class FileViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    /**
     * The status, progress and resend views are looked up only for sender layouts, so they stay
     * null on receiver rows, and setMessage touches them only under the same isSender check.
     */
    public FileViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);

        fileIconView = itemView.findViewById(R.id.iv_file_icon);
        fileNameView = itemView.findViewById(R.id.tv_file_name);
        fileSizeView = itemView.findViewById(R.id.tv_file_size);

        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            // Receiver layouts use a different id for the display name, so displayNameView is
            // always bound whichever side the row is on.
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        contentLayout = itemView.findViewById(R.id.fl_txt_message);
    }

    //文件名字超过两行时,中间多的用...代替
    public final String ellipsizeMiddle(TextView tv, String text, int ellipsisWidth) {
        // Splits the text into lines that each fit ellipsisWidth pixels, then keeps the start of
        // the first line and the end of the text. For example, with a width of 100 and a text
        // measuring 350, it makes about four lines, cuts the first line's last five characters and
        // adds "...". It measures the last line's width w, drops from the second-to-last line the
        // leading characters that fit in w, and appends the last line.
        Paint paint = tv.getPaint();
        //长度小于两行,不处理
        if (paint.measureText(text) < ellipsisWidth * 2) {
            return text;
        }
        List<String> textLines = new ArrayList<>();
        // breakText returns how many characters fit in ellipsisWidth starting at i, so each pass
        // adds one line and moves i past it until the whole text is consumed.
        for (int i = 0, index = 0; i < text.length(); i += index) {
            index = paint.breakText(text, i, text.length(), true, ellipsisWidth, null);
            textLines.add(text.substring(i, i + index));
        }
        String preLine = textLines.get(0);
        preLine = preLine.substring(0, preLine.length() - 5) + "...";
        String lastLine = textLines.get(textLines.size() - 1);
        int width = (int) paint.measureText(lastLine);
        String preLastLine = textLines.get(textLines.size() - 2);
        // Skipping a prefix of the second-to-last line as wide as the last line keeps the kept
        // tail to roughly one line's width.
        preLastLine = preLastLine.substring(paint.breakText(preLastLine, 0, preLastLine.length(), true, width, null)) + lastLine;
        return preLine + preLastLine;
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setMessage(final MESSAGE message) {
        // The base class binds the shared parts before this holder fills the file-specific views,
        // and adapter.getChannelId supplies the channel that the display name is resolved for.
        super.setMessage(message);
        LocationReporter.loadAvatar(avatarView, message.getFromUser());

        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        fileNameView.setText(message.getFileNames());
        fileSizeView.setText(FileSizeUtils.formatFileSize(message.getFileSize()));

        // A blank file name gets resource id 0 instead of a type lookup, so the icon loader
        // receives no type-specific icon.
        if (StringUtils.isNotBlank(message.getFileNames())) {
            int resId = FileTypeUtil.getFileIconResId(message.getFileNames());
            LocationReporter.loadFileIcon(fileIconView, resId, message);
        } else {
            LocationReporter.loadFileIcon(fileIconView, 0, message);
        }
        avatarView.setOnClickListener(v -> onAvatarClick(message, v));
        avatarView.setOnLongClickListener(v -> onAvatarLongClick(message, v));
        contentLayout.setOnClickListener(v -> onContentClick(message, v));
        contentLayout.setOnLongClickListener(v -> onContentLongClick(message, v));
        // A status outside the three handled cases leaves the spinner and the resend button as the
        // previous bind left them.
        if (isSender) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    Logger.info("TxtViewHolder", "sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    Logger.info("TxtViewHolder", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    // The resend listener is attached only when the send has failed and captures
                    // the message for this bind.
                    resendButton.setOnClickListener(v -> onResendClick(message, v));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.info("TxtViewHolder", "send message succeed");
                    break;
                default:
                    break;
            }
        }
        // When the setting is on, the root intercepts touches so that a tap anywhere on the row
        // goes to itemClickListener. When it is off, the root listener is removed and taps reach
        // the child views again.
        if (ChatSettings.isMessageClickable()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(this::onItemRootClick);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    private void onAvatarClick(IMessage bean, View view) {
        if (avatarClickListener != null) {
            ((MsgListAdapter.OnAvatarClickListener) avatarClickListener).onAvatarClick(bean);
        }
    }

    /**
     * Returns true even with no listener set, so the long press is always consumed and no ordinary
     * click follows it.
     */
    private boolean onAvatarLongClick(IMessage bean, View view) {
        if (avatarLongClickListener != null) {
            ((MsgListAdapter.OnAvatarLongClickListener) avatarLongClickListener).onLongClick(bean);
        }
        return true;
    }

    private void onContentClick(IMessage bean, View view) {
        if (headerClickListener != null) {
            ((MsgListAdapter.OnMsgClickListener) headerClickListener).onMessageAction(bean);
        }
    }

    /**
     * Unlike the avatar handler, this passes the pressed view along with the message, so the
     * listener can anchor UI to it.
     */
    private boolean onContentLongClick(IMessage bean, View view) {
        if (contentLongClickListener != null) {
            ((MsgListAdapter.OnMsgLongClickListener) contentLongClickListener).onLongClick(view, bean);
        }
        return true;
    }

    private void onResendClick(IMessage bean, View view) {
        if (resendListener != null) {
            ((MsgListAdapter.OnMsgResendListener) resendListener).onResend(bean);
        }
    }

    private void onItemRootClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }

    public ImageView fileIconView;
    public TextView fileNameView;
    public TextView fileSizeView;
    /**
     * Bound only for sender layouts; null on receiver rows.
     */
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    public ConstraintLayout contentLayout;
}
