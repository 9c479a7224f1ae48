package com.valsalio.imui.messages.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.view.ChatItemRoot;
import com.valsalio.imui.view.SwipeReplyLayout;

import java.io.File;

/**
 * A picture message: the picture (the local copy while it is being sent, else the uploaded file)
 * sized to the picture's aspect ratio, with sending progress and resend on my side.
 */
public class PhotoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public ImageView photoView;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    public View contentLayout;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        photoView = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        contentLayout = itemView.findViewById(R.id.fl_txt_message);
        sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
    }

    @Override
    public ImageView getImageView() {
        return photoView;
    }

    /** The local file when it exists (my message being sent), else the message's file address. */
    public static String imageSource(IMessage message) {
        String thumb = message.getThumbnail();
        if (!TextUtils.isEmpty(thumb) && new File(thumb).exists()) {
            return thumb;
        }
        return message.getMediaFilePath();
    }

    /** Fits width x height into a box of at most 60% of the window wide, keeping the ratio. */
    public void sizeToRatio(View view, int width, int height) {
        int max = (int) (style.getWindowWidth() * 0.6);
        int w = max;
        int h = max;
        if (width > 0 && height > 0) {
            if (width >= height) {
                h = Math.max(max / 3, (int) ((long) max * height / width));
            } else {
                w = Math.max(max / 3, (int) ((long) max * width / height));
            }
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = h;
        view.setLayoutParams(lp);
    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        if (messageController != null) {
            messageController.loadAvatar(avatarView, message.getFromUser());
        }
        if (displayNameView != null && message.getFromUser() != null) {
            displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        }
        sizeToRatio(photoView, message.getFileWidth(), message.getFileHeight());
        if (messageController != null) {
            messageController.loadImage(photoView, imageSource(message));
        }
        bindSendState(message);
        avatarView.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                avatarClickListener.onAvatarClick(message);
            }
        });
        avatarView.setOnLongClickListener(v -> {
            if (avatarLongClickListener != null) {
                avatarLongClickListener.onAvatarLongClick(message);
            }
            return true;
        });
        photoView.setOnClickListener(v -> {
            if (headerClickListener != null) {
                headerClickListener.onMessageClick(message);
            }
        });
        photoView.setOnLongClickListener(v -> {
            if (contentLongClickListener != null) {
                contentLongClickListener.onLongClick(v, message);
            }
            return true;
        });
        if (style.isSelectionMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(itemClickListener);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    /** Progress while sending, the resend button after a failure; nothing on the other side. */
    public void bindSendState(MESSAGE message) {
        if (!isSender) {
            sendingProgress.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            return;
        }
        switch (message.getMessageStatus()) {
            case SEND_GOING:
                sendingProgress.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
                break;
            case SEND_FAILED:
                sendingProgress.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setOnClickListener(v -> {
                    if (resendListener != null) {
                        resendListener.onResend(message);
                    }
                });
                break;
            default:
                sendingProgress.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
                break;
        }
    }
}
