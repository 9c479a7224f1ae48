/*
 * Binds a location chat message to one list row: a map thumbnail plus a title and an address. The
 * constructor resolves views by `isSender`. `applyStyle` gives the thumbnail the sender or
 * receiver bubble as its background. `setMessage` rewrites the message text with `AitTextUtil`
 * when needed, parses it into an `MLocation`, and fills the title, the address and a static map
 * image sized in dp. On sender rows it then sets the send-status controls. Every tap and long
 * press goes through the click and long-click listener fields inherited from
 * `BaseMessageViewHolder`, and the thumbnail behaves like the message body.
 */
package com.valsalio.imui.messages.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.MLocation;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

import maps.MapImageUtils;

import java.lang.reflect.Type;

public class LocationViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public ShapeableImageView photoView;
    public TextView titleView;
    public TextView descView;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    public ConstraintLayout messageLayout;

    /**
     * For receiver rows the status, progress and resend views are never looked up and stay null.
     */
    public LocationViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        photoView = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        titleView = itemView.findViewById(R.id.tv_location_title);
        descView = itemView.findViewById(R.id.tv_location_des);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            resendButton = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            displayNameView = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        messageLayout = itemView.findViewById(R.id.fl_txt_message);
    }

    /**
     * `photoView` is resolved in the constructor, so it is non-null here; the bubble drawable
     * becomes the thumbnail's background, not its image.
     */
    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        if (isSender) {
            photoView.setBackground(style.getSenderBubble());
        } else {
            photoView.setBackground(style.getReceiverBubble());
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        LocationReporter.showAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        // When `StringCheckUtil.containsAit` matches, the text is rewritten with the message's
        // channel id before it is parsed as JSON.
        String text = message.getText();
        if (StringCheckUtil.containsAit(text)) {
            text = AitTextUtil.replaceAitNames(text, message.getChannelId());
        }
        // The anonymous `TypeToken` subclass keeps the runtime `Type` of `MLocation` for
        // `JSONUtil.fromJson`.
        Type type = new TypeToken<MLocation>() {
        }.getType();
        // The parsed location is null when the text does not yield an MLocation; the title,
        // address and map are then cleared.
        MLocation location = (MLocation) JSONUtil.fromJson(text, type);
        if (location != null) {
            titleView.setText(location.getName());
            descView.setText(location.getAddress());
            // The map is requested at 215×90 dp, converted to pixels for the current density, so
            // the image size follows the thumbnail size on any screen.
            String url = MapImageUtils.getStaticMapUrl(location, AppContext.dpToPx(215.0F), AppContext.dpToPx(90.0F));

            LocationReporter.loadMapImage(photoView, url, message);
        } else {
            // Clearing all three views stops a reused holder from showing the previous message's
            // place when parsing yields nothing.
            titleView.setText(null);
            descView.setText(null);
            photoView.setImageDrawable(null);
        }
        // Only sender rows own progress and resend views; other statuses leave them unchanged.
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
                    // The resend listener is replaced on each failed bind so it captures the
                    // current message.
                    resendButton.setOnClickListener(view -> onResendClick(message, view));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder", "send message succeed");
                    break;
            }
        }
        // Listeners are rebound on each bind so their lambdas refer to the current message; the
        // thumbnail and the message layout reach the same listener fields.
        avatarView.setOnClickListener(view -> onAvatarClick(message, view));
        avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));
        messageLayout.setOnClickListener(view -> onMessageClick(message, view));
        photoView.setOnClickListener(view -> onPhotoClick(message, view));
        messageLayout.setOnLongClickListener(view -> onMessageLongClick(message, view));
        photoView.setOnLongClickListener(view -> onPhotoLongClick(message, view));


        // The status is applied a second time; on `SEND_FAILED` the anonymous listener set here
        // replaces the one bound above, so this is the one that runs when the resend button is
        // tapped.
        if (isSender) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both static accessors return this holder's `resendListener`, so the
                            // null check guards the `onResend` call.
                            if (getResendCallback(LocationViewHolder.this) != null) {
                                getResendHandler(LocationViewHolder.this).onResend(message);
                            }
                        }
                    });
                    Logger.debug("PhotoViewHolder", "send image failed");
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("PhotoViewHolder", "send image succeed");
                    break;
            }
        }

        // The cast needs `itemView` to be a `ChatItemRoot`; with interception on, row taps go to
        // `onItemClick`, otherwise the row listener is cleared.
        if (style.isTouchInterceptEnabled()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(view -> onItemClick(view));
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    private void onResendClick(MESSAGE message, View v) {
        if (resendListener != null) {
            resendListener.onResend(message);
        }
    }

    private void onAvatarClick(MESSAGE message, View v) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick(message);
        }
    }

    /**
     * Returning true consumes the long press even when no listener is set.
     */
    private boolean onAvatarLongClick(MESSAGE message, View v) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onMessageLongClick(message);
        }
        return true;
    }

    private void onMessageClick(MESSAGE message, View v) {
        if (headerClickListener != null) {
            headerClickListener.onMessageClick(message);
        }
    }

    /**
     * A tap on the thumbnail is reported exactly like a tap on the message body, through
     * `headerClickListener`.
     */
    private void onPhotoClick(MESSAGE message, View v) {
        if (headerClickListener != null) {
            headerClickListener.onMessageClick(message);
        }
    }

    /**
     * The tapped view `v` is passed on, so the listener can tell the message layout from the
     * thumbnail.
     */
    public final boolean onMessageLongClick(MESSAGE message, View v) {
        if (contentLongClickListener != null) {
            contentLongClickListener.onLongClick(v, message);
        }
        return true;
    }

    public final boolean onPhotoLongClick(MESSAGE message, View v) {
        if (contentLongClickListener != null) {
            contentLongClickListener.onLongClick(v, message);
        }
        return true;
    }

    /**
     * `itemView`, not `v`, is reported; they are the same view because this handler is set only on
     * `itemView`.
     */
    public final void onItemClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }

    /**
     * Takes the raw holder type and returns its `resendListener` field, which may be null.
     */
    public static MsgListAdapter.ResendListener getResendCallback(LocationViewHolder holder) {

        return holder.resendListener;
    }

    public static MsgListAdapter.ResendListener getResendHandler(LocationViewHolder holder) {

        return holder.resendListener;
    }
}
