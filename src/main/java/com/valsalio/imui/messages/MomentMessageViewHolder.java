/*
 * Binds a chat row that shares a moment. setMessage hides the reply and forward bars and records
 * the bound message, then fills in the send state and the moment card parsed from the message
 * body. It then sets the avatar, the display name and the click handlers. The moment's type picks
 * the media layout: type 2 shows up to three pictures, type 3 shows the first video image with a
 * play icon, and type 4 shows the voice picture. Reply and forward names come back asynchronously
 * from messageController, and boundMessage lets those callbacks drop results for a message the row
 * no longer shows. Clicks go to listener fields declared in the superclass chain, each only when
 * set.
 */
package com.valsalio.imui.messages;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.utils.DateUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.AltInfo;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.MomentInfo;
import com.valsalio.imui.view.ChatItemRoot;

import app.debug.Logger;

import chatcontrol.PathCallback;

/**
 * One class serves both sides of the chat; the isSender flag given at construction decides which
 * views are looked up and which padding applies.
 */
public class MomentMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public TextView replyUserView;
    public TextView forwardUserView;
    public LinearLayout replyLayout;
    public LinearLayout forwardLayout;
    public com.makeramen.roundedimageview.RoundedImageView momentIcon;
    public android.widget.TextView momentUserName;
    public android.widget.TextView momentDate;
    public android.widget.TextView momentContent;
    public android.widget.LinearLayout mediaContainer;
    public com.makeramen.roundedimageview.RoundedImageView momentMediaA;
    public android.widget.ImageView playIcon;
    public com.makeramen.roundedimageview.RoundedImageView momentMediaB;
    public com.makeramen.roundedimageview.RoundedImageView momentMediaC;
    public ConstraintLayout contentLayout;
    public android.widget.ImageView voicePic;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    /**
     * Message most recently passed to setMessage; the asynchronous name callbacks compare against
     * it by reference before writing to the views.
     */
    private MESSAGE boundMessage;

    /**
     * Looks up every view once; sendingProgress and resendButton are looked up only for the sender
     * layout, so they stay null on received rows and setMessage touches them only when isSender is
     * true.
     */
    public MomentMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        replyLayout = itemView.findViewById(R.id.ll_reply);
        replyUserView = itemView.findViewById(R.id.tv_reply_user);
        contentLayout = itemView.findViewById(R.id.fl_txt_message);
        forwardLayout = itemView.findViewById(R.id.ll_forward);
        forwardUserView = itemView.findViewById(R.id.tv_forward_user);
        momentIcon = itemView.findViewById(R.id.riv_moment_icon);
        momentUserName = itemView.findViewById(R.id.tv_moment_user_name);
        momentDate = itemView.findViewById(R.id.tv_moment_date);
        momentContent = itemView.findViewById(R.id.tv_moment_content);
        mediaContainer = itemView.findViewById(R.id.ll_media_container);
        momentMediaA = itemView.findViewById(R.id.iv_moment_media_a);
        playIcon = itemView.findViewById(R.id.iv_play_icon);
        momentMediaB = itemView.findViewById(R.id.iv_moment_media_b);
        momentMediaC = itemView.findViewById(R.id.iv_moment_media_c);
        voicePic = itemView.findViewById(R.id.iv_voice_pic);
        if (isSender) {
            sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        timeView = itemView.findViewById(R.id.send_time);
    }

    @Override
    public void applyStyle(MessageStyle style) {
        // The reply and forward bars get the same padding values the style defines for that side's
        // bubble.
        super.applyStyle(style);
        if (isSender) {
            replyLayout.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(), style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
            forwardLayout.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(), style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
        } else {
            replyLayout.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(), style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
            forwardLayout.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(), style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        // Both bars are hidden first because the row may be recycled from a reply or forward
        // message; bindReplyForward shows only the one that applies.
        replyLayout.setVisibility(View.GONE);
        forwardLayout.setVisibility(View.GONE);
        // Set before bindReplyForward so the callbacks it registers can tell whether this message
        // is still the one bound.
        boundMessage = message;
        bindReplyForward(message);
        if (isSender) {
            // Status values not listed here leave the progress bar and resend button as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    // The listener is rebound on each bind so that a retry resends the message
                    // currently shown.
                    resendButton.setOnClickListener(view -> onResendClick(message, view));
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Logger.debug("TxtViewHolder","send message succeed");
                    break;
            }
        }
        // Everything inside this check runs only when parseMoment returns a moment; with null the
        // card views are not touched.
        MomentInfo momentInfo = messageController.parseMoment(message.getMessage());
        if (momentInfo != null) {
            // A blank header URL or name clears the avatar or name.
            if (StringUtils.isNotBlank(momentInfo.getMomentUserHeader())) {
                messageController.loadImage(momentIcon, momentInfo.getMomentUserHeader());
            } else {
                momentIcon.setImageDrawable(null);
            }
            if (StringUtils.isNotBlank(momentInfo.getMomentUserName())) {
                momentUserName.setText(momentInfo.getMomentUserName());
            } else {
                momentUserName.setText("");
            }
            String formatMoment = DateUtils.formatMoment(momentInfo.getMomentCreateTime());
            momentDate.setText(formatMoment);
            if (StringUtils.isNotBlank(momentInfo.getContent())) {
                momentContent.setVisibility(View.VISIBLE);
                momentContent.setText(momentInfo.getContent());
            } else {
                momentContent.setVisibility(View.GONE);
            }
            // Type 2 with at least one picture: each of the three slots either shows the picture
            // at its index or hides, e.g. two pictures show A and B and hide C; the play icon is
            // hidden because these are not videos.
            if (momentInfo.getType() == 2 && momentInfo.getPics() != null && !momentInfo.getPics().isEmpty()) {
                mediaContainer.setVisibility(View.VISIBLE);
                if (momentInfo.getPics().size() > 0) {
                    momentMediaA.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                    messageController.loadImage(momentMediaA, momentInfo.getPics().get(0));
                } else {
                    momentMediaA.setVisibility(View.GONE);
                }
                if (momentInfo.getPics().size() > 1) {
                    momentMediaB.setVisibility(View.VISIBLE);
                    messageController.loadImage(momentMediaB, momentInfo.getPics().get(1));
                } else {
                    momentMediaB.setVisibility(View.GONE);
                }
                if (momentInfo.getPics().size() > 2) {
                    momentMediaC.setVisibility(View.VISIBLE);
                    messageController.loadImage(momentMediaC, momentInfo.getPics().get(2));
                } else {
                    momentMediaC.setVisibility(View.GONE);
                }
            } else if (momentInfo.getType() != 3) {
                mediaContainer.setVisibility(View.GONE);
            }
            // Type 3 uses only slot A, with the play icon over it, and loads the first entry of
            // getVideos into it; B and C are hidden.
            if (momentInfo.getType() == 3 && momentInfo.getVideos() != null && !momentInfo.getVideos().isEmpty()) {
                mediaContainer.setVisibility(View.VISIBLE);
                if (momentInfo.getVideos().size() > 0) {
                    momentMediaA.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    messageController.loadImage(momentMediaA, momentInfo.getVideos().get(0));
                    momentMediaB.setVisibility(View.GONE);
                    momentMediaC.setVisibility(View.GONE);
                } else {
                    momentMediaA.setVisibility(View.GONE);
                    momentMediaB.setVisibility(View.GONE);
                    momentMediaC.setVisibility(View.GONE);
                }
            } else if (momentInfo.getType() == 3) {
                mediaContainer.setVisibility(View.GONE);
            }
            // The voice picture is reset on every bind that has a moment, so a recycled row only
            // keeps it for type 4.
            if(momentInfo.getType() == 4){
                voicePic.setVisibility(View.VISIBLE);
            }else {
                voicePic.setVisibility(View.GONE);
            }
        }
        // Sender rows do not load an avatar here.
        if (!isSender) {
            messageController.loadAvatar(avatarView, message.getFromUser());
        }
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));
        contentLayout.setOnLongClickListener(view -> onContentLongClick(message, view));
        avatarView.setOnClickListener(view -> onAvatarClick(message, view));
        contentLayout.setOnClickListener(view -> onContentClick(message, view));
        replyLayout.setOnClickListener(view -> onReplyClick(message, view));
        // In selection mode the root is told to intercept touches and the whole row gets a click
        // handler; otherwise interception is turned off and the row handler cleared, so a recycled
        // row does not keep the previous mode.
        if (style.isSelectionMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(view -> onItemClick(view));
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    private void onResendClick(IMessage message, View view) {
        if (null != resendListener) {
            resendListener.onResend((MESSAGE) message);
        }
    }

    /**
     * Returns true so the long press counts as handled even when no listener is set.
     */
    private boolean onAvatarLongClick(IMessage message, View view) {
        if (null != avatarLongClickListener) {
            avatarLongClickListener.onMessageLongClick((MESSAGE) message);
        }
        return true;
    }

    public final boolean onContentLongClick(IMessage message, View view) {
        if (null != contentLongClickListener) {
            contentLongClickListener.onLongClick(view, (MESSAGE) message);
        }
        return true;
    }

    public final void onAvatarClick(IMessage message, View view) {
        if (null != avatarClickListener) {
            avatarClickListener.onAvatarClick((MESSAGE) message);
        }
    }

    /**
     * Content clicks and reply clicks both go through headerClickListener, to different methods.
     */
    public final void onContentClick(IMessage message, View view) {
        if (null != headerClickListener) {
            headerClickListener.onMessageClick((MESSAGE) message);
        }
    }

    public final void onReplyClick(IMessage message, View view) {
        if (null != headerClickListener) {
            headerClickListener.onReplyMessageClick((MESSAGE) message);
        }
    }

    /**
     * Hands the listener the whole row, not the view that was clicked.
     */
    public final void onItemClick(View view) {
        if (null != itemClickListener) {
            itemClickListener.onClick(itemView);
        }
    }

    /**
     * Style 2 fills the reply bar and style 3 fills the forward bar; any other style leaves both
     * bars as setMessage hid them.
     */
    public final void bindReplyForward(final MESSAGE message) {
        if (message.getStyle() == 2) {
            AltInfo altInfo = JSONUtil.f(message.getAltInfo(), new TypeToken<AltInfo>() {
            }.getType());
            // A null result from JSONUtil.f keeps the reply bar hidden.
            if (null != altInfo) {
                replyLayout.setVisibility(View.VISIBLE);
                // Without a messageController the reply bar is shown but this method writes no
                // name into it.
                if (null != messageController) {
                    // The name arrives in a callback; if it fires after the row was recycled for
                    // another message it is dropped.
                    messageController.getUserName(altInfo.getUserId(), new PathCallback() {
                        @Override
                        public void onError(String userId) {

                        }

                        @Override
                        public void onSuccess(String remarkName) {
                            if (boundMessage != message) {
                                return;
                            }
                            // Name order: a non-blank remark name, then the nickname of altInfo's
                            // user, then altInfo's own user name.
                            if (StringUtils.isNotBlank(remarkName)) {
                                getReplyUserView(MomentMessageViewHolder.this).setText(remarkName);
                            } else {
                                if (altInfo.getUser() != null) {
                                    getReplyUserView(MomentMessageViewHolder.this).setText(altInfo.getUser().getNickname());
                                } else {
                                    getReplyUserView(MomentMessageViewHolder.this).setText(altInfo.getUserName());
                                }
                            }
                        }
                    });
                }
            } else {
                replyLayout.setVisibility(View.GONE);
            }
        } else if (message.getStyle() == 3) {
            // The forward bar is shown before the user check and hidden again below when there is
            // no forwarded user.
            forwardLayout.setVisibility(View.VISIBLE);
            IUser user = message.getForwardedUser();
            if (null != user) {
                forwardLayout.setVisibility(View.VISIBLE);
                if (null != messageController) {
                    messageController.getUserName(user.getId(), new PathCallback() {
                        @Override
                        public void onError(String userId) {

                        }

                        @Override
                        public void onSuccess(String remarkName) {
                            if (boundMessage != message) {
                                return;
                            }
                            if (StringUtils.isNotBlank(remarkName)) {
                                getForwardUserView(MomentMessageViewHolder.this).setText(remarkName);
                            } else {
                                // With a blank remark name the forwarded user's display name for
                                // the adapter's channel is used.
                                getForwardUserView(MomentMessageViewHolder.this).setText(user.getDisplayName(adapter.getChannelId()));
                            }
                        }
                    });
                }
            } else {
                forwardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static accessors that the anonymous callbacks use to reach the holder's name views.
     */
    public static TextView getReplyUserView(MomentMessageViewHolder holder) {
        return holder.replyUserView;
    }

    public static TextView getForwardUserView(MomentMessageViewHolder holder) {
        return holder.forwardUserView;
    }
}
