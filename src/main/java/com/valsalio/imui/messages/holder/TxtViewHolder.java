/*
 * Binds one text chat message into a recycled row that is inflated in either a sender or a
 * receiver layout. The constructor resolves views by that side, applyStyle sizes and colours them
 * from a MessageStyle, and setMessage wires every listener and the text for a row. bindData adds
 * the translation line. bindReply and showReplyContent render the quoted message through the
 * messageController, whose user-name lookup may call back later. The expanded flag and
 * setTextContent decide whether the body is cut to ten lines or shown in full.
 */
package com.valsalio.imui.messages.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.framework.view.emoji.emoji.CommonEmoji;
import com.valsalio.framework.view.selectedview.SelectableTextView;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.AltInfo;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.MLocation;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import java.io.File;
import java.util.List;
import java.util.Map;

import chatcontrol.PathCallback;

import imagetarget.BitmapViewTarget;

import textlink.LinkTouchMovementMethod;
import chat.span.StringCallback;

/**
 * 文本 消息的ViewHolder
 */
public class TxtViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    public SelectableTextView messageText;
    public ConstraintLayout textContainer;
    public ImageButton resendButton;
    public ProgressBar sendProgress;
    public TextView translateView;
    /**
     * Holder state, not message state, so a recycled row keeps the last value until toggleExpanded
     * flips it; true makes setTextContent cap the body at ten lines.
     */
    public boolean expanded = false;
    /**
     * isSender must match the inflated layout, because the two layouts use different ids for the
     * display name and only the sender layout has a status view; statusView is left untouched for
     * receivers.
     */
    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        messageText = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        textContainer = itemView.findViewById(R.id.fl_txt_message);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        // Translation, resend, progress and reply views are looked up for both sides; in a layout
        // that lacks one, findViewById returns null.
        translateView = itemView.findViewById(R.id.translate_message);
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        sendProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);

        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
        replyLayout = itemView.findViewById(R.id.ll_reply);
        replyMessageView= itemView.findViewById(R.id.tv_reply_message);
        replyImage = itemView.findViewById(R.id.iv_reply_img);
        replyImageHint=itemView.findViewById(R.id.iv_reply_img_hint);
    }

    public ConstraintLayout replyLayout;
    public AppCompatImageView replyImageHint;
    public TextView replyMessageView;
    public ShapeableImageView replyImage;

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getMessageTextView() {
        return messageText;
    }

    private void onResendClick(IMessage message, View v) {
        if (resendListener != null) {
            resendListener.onResend((MESSAGE) message);
        }
    }

    private void onReplyClick(IMessage message, View v) {
        if (headerClickListener != null) {
            headerClickListener.onReplyMessageClick((MESSAGE) message);

        }
    }

    private boolean onAvatarLongClick(IMessage message, View v) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onAvatarLongClick((MESSAGE) message);
        }
        return true;
    }

    private void onItemClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }

    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
            // Bubble text may use 60% of the window width minus 30dp of padding; for example, a
            // 1080px window at density 3 gives 648 - 90 = 558px.
            int maxWidth = (int) (style.getWindowWidth() * 0.6) - AppContext.dp2px(30);
            messageText.setMaxWidth(maxWidth);
            translateView.setMaxWidth(maxWidth);
            // The quote preview is allowed 10dp more than the body so the quoted name and snippet
            // fit next to its thumbnail.
            replyMessageView.setMaxWidth(maxWidth + AppContext.dp2px(10));
            // Group mode is passed to the text view, which renders @-mentions; the flag must be
            // set before setMessage supplies the mention list.
            messageText.setGroup(style.isGroup());
            if (isSender) {
                messageText.setTextColor(style.getSendTextColor());
                messageText.setTextSize(style.getSendTextSize());
                translateView.setTextColor(style.getSendTextColor());
                translateView.setTextSize(style.getSendTextSize());
                // Custom progress drawables are optional, so the layout's own drawables stay when
                // the style gives none.
                if (style.getSendingProgressDrawable() != null) {
                    sendProgress.setProgressDrawable(style.getSendingProgressDrawable());
                }
                if (style.getSendingIndeterminateDrawable() != null) {
                    sendProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
                }
            } else {
                messageText.setTextColor(style.getReceiveTextColor());
                messageText.setTextSize(style.getReceiveTextSize());
                translateView.setTextColor(style.getReceiveTextColor());
                translateView.setTextSize(style.getReceiveTextSize());
            }


    }


    /**
     * Builds a string as wide as targetWidth. It divides targetWidth by the painted width of
     * wordToRepeat, truncated to whole pixels, and appends one "1" per fitting multiple. For
     * example, a width of 300 and a word measuring 40.7px give 300 / 40 = 7, so seven ones follow
     * the word.
     */
    public final String fillPlaceholder(int targetWidth, String wordToRepeat) {
        int targetRate = targetWidth / (int) messageText.getPaint().measureText(wordToRepeat);
        StringBuilder sb = new StringBuilder(wordToRepeat);
        for (int i = 0; i < targetRate; i++) {
            sb.append("1");
        }
        return sb.toString();
    }

    private void bindReply(MESSAGE message) {
        // Only style 2 carries a quoted message. Its altInfo JSON is parsed into an AltInfo, and a
        // parse result of null hides the quote block.
        if (message.getStyle() == 2) {
            AltInfo a = JSONUtil.fromJsonType(message.getAltInfo(),
                    new TypeToken<AltInfo>() {
                    }.getType());
            if (a != null) {
                replyLayout.setVisibility(View.VISIBLE);
                // With no controller the block is made visible but no content is written into it,
                // so it shows whatever the recycled views held.
                if (messageController != null) {
                    // The name arrives through a callback and may arrive later, so
                    // showReplyContent can run after the row was bound again. An error leaves the
                    // quote content unchanged.
                    messageController.getUserName(a.getUserId(), new PathCallback() {
                        @Override
                        public void onError(String s) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            // An empty name from the controller falls back to the nickname of the
                            // embedded user, or to the stored user name if there is no user
                            // object.
                            if (TextUtils.isEmpty(s)) {
                                if (a.getUser() != null) {
                                    s = a.getUser().getNickname();
                                } else {
                                    s = a.getUserName();
                                }
                            }
                            showReplyContent(s, a);
                        }
                    });
                }
            } else {
                replyLayout.setVisibility(View.GONE);
            }
        } else if (message.getStyle() == 3 || message.getStyle() == 10 || message.getStyle() == 8 || message.getStyle() == 9) {

        } else if (message.getStyle() == 1) {

        }
    }

    @Override
    public void bindData(int position, MESSAGE message) {
        super.bindData(position, message);

        // 文本消息翻译状态显示
        int translateStatus = message.getTranslateStatus();
        // Statuses other than 0, 1 and 999 leave the translate view as the previous binding left
        // it.
        switch (translateStatus) {
            case 0: // 未翻译
                translateView.setVisibility(View.GONE);
                break;
            case 1: // 已翻译
                // The translation is prefixed with a side-specific icon aligned by mode 2 and a
                // 5dp gap, and the span is written straight into translateView by create().
                translateView.setVisibility(View.VISIBLE);
                // 显示翻译后的文本，使用SpanUtils添加icon
                SpanUtils.with(translateView)
                        .appendImage(isSender?com.valsalio.imui.R.mipmap.icon_translate_send:
                                com.valsalio.imui.R.mipmap.icon_translate_receive
                                , 2)
                        .appendSpace(SizeUtils.dp2px(5))
                        .append(message.getTranslateText())
                        .create();

                break;
            case 999: // 翻译中
                translateView.setVisibility(View.VISIBLE);
                translateView.setText(R.string.translate_loading);
                break;
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        // Mention names are resolved synchronously from getUserName's return value (with a null
        // callback) and written into the shared AitGroupUser objects before the list reaches the
        // text view.
        if (messageText != null && message.getAitInfo() != null && message.getAitInfo().getAitMembers() != null) {
            List<AitGroupUser> aitList = message.getAitInfo().getAitMembers();
            for (AitGroupUser item :
                    aitList) {
                if (messageController != null) {
                    item.setUserName(messageController.getUserName(item.getUserId(), null));
                }
            }
            messageText.setAltUses(aitList);
            // The link movement method is required for the mention and link spans to receive taps;
            // it is only set when mentions exist.
            messageText.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }

        // messageController and displayNameView are dereferenced without checks here, so
        // setMessage needs both set before the first bind.
        messageController.loadAvatar(avatarView, message.getFromUser());

        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        if (isSender) {
            // Statuses other than these three leave progress and resend visibility unchanged.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_SUCCEED:
                    sendProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    sendProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    // The lambda captures this binding's message, so a recycled row always resends
                    // the message it currently shows.
                    resendButton.setOnClickListener(v -> onResendClick(message, v));
                    break;
            }
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onMessageClick(message);
                }
            }
        };

        // Returning true consumes the long press, so no click follows it. prepareSelection runs
        // before the listener so the text view is ready when the listener starts a text selection.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    messageText.prepareSelection();
                    contentLongClickListener.onMessageLongClick(messageText, message);
                }
                return true;
            }
        };
        // The same pair of listeners is put on the text and its container, so taps on the bubble
        // padding behave like taps on the text.
        messageText.setOnClickListener(onClickListener);
        messageText.setOnLongClickListener(onLongClickListener);
        textContainer.setOnClickListener(onClickListener);
        textContainer.setOnLongClickListener(onLongClickListener);


        messageText.setOnClickUserImageSpanListener(this::onUserSpanClick);
        // The StringCallback is reused as a two-way channel: onSuccess carries a tapped URL and
        // onFailure a tapped phone number.
        messageText.setOnUrlClickListener(new StringCallback() {
            @Override
            public void onSuccess(String url) {
                if (headerClickListener != null) {
                    headerClickListener.onUrlClick(url);
                }
            }

            @Override
            public void onFailure(String phone) {
                if (headerClickListener != null) {
                    headerClickListener.onPhoneClick(phone);
                }
            }
        });

        replyLayout.setOnClickListener(view -> onReplyClick(message, view));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
        avatarView.setOnLongClickListener(view -> onAvatarLongClick(message, view));

        // The reply block is hidden before bindReply so a recycled row never keeps a quote;
        // bindReply shows it again only for style 2.
        replyLayout.setVisibility(View.GONE);
        bindReply(message);


        // In select mode the root, which must be a ChatItemRoot, intercepts touches so child
        // listeners stay silent and a tap anywhere reaches itemClickListener. Leaving select mode
        // removes that click.
        if (style.isSelectMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(this::onItemClick);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }

        String text = message.getText();

        String newText = text;
        // Mention-style text is converted with the channel id before display; plain text is shown
        // as is.
        if (StringCheckUtil.isAitText(message.getText())) {
            newText = AitTextUtil.convert(message.getText(), message.getChannelId());
        }
        setTextContent(newText);
    }

    public final void onUserSpanClick(String username) {
        if (headerClickListener != null) {
            headerClickListener.onAitUserClick(username);
        }
    }

    public final void onTextSet(String textContent) {
    }

    public final void setTextContent(String text) {
        // When expanded is true the full text is set first and then re-laid out to at most ten
        // lines of maxWidth ending in "... ", and onTextSet receives that shortened text.
        // Otherwise the full text is shown and any earlier ellipsizing is reset.
        if (expanded) {
            messageText.setText(text);
            messageText.setTextWithMaxLines(text,10,"... ",messageText.getMaxWidth());
            onTextSet(messageText.getText().toString());
        } else {
            messageText.setText(text);
            onTextSet(text);
            messageText.resetEllipsize();
        }
    }

    /**
     * Re-renders from message.getText() directly, so the mention conversion done in setMessage is
     * not applied on this path.
     */
    public final void toggleExpanded() {
        expanded = !expanded;
        setTextContent(message.getText());
    }
/**
 *以下是回复消息的逻辑处理
 */
    public void showReplyContent(String name, AltInfo replyInfo) {

        // Mentions inside the quoted text are only applied when the preview view is an
        // EmojiTextView.
        if (replyInfo.getAitInfo() != null && replyInfo.getAitInfo().getAitMembers() != null && replyMessageView instanceof EmojiTextView) {
            ((EmojiTextView) replyMessageView).setAltUses(replyInfo.getAitInfo().getAitMembers());
        }

        // The play hint is hidden by default; only the video branch (type 6) shows it again.
        replyImageHint.setVisibility(View.GONE);
        int winRound = SizeUtils.dp2px(10);
        // Every branch starts from "name：" using a full-width colon. A branch must call create()
        // for the span to be written; the chat-record branch with a null record or empty title
        // never calls it, so the view keeps its previous text.
        SpanUtils v=SpanUtils.with(replyMessageView).append(name).append("：");;
        String replyContent = replyInfo.getMessage();

        if(StringCheckUtil.isAitText(replyContent)){
            replyContent = AitTextUtil.convert(replyContent, replyInfo.getChannelId());
        }

        // The empty check runs before the type checks, so an empty quote of any type shows the
        // placeholder string and leaves replyImage visibility unchanged.
        if (TextUtils.isEmpty(replyContent)) {
            replyContent = context.getString(R.string.content_empty_snd);
            v .append(replyContent).create();
        } else if (replyInfo.getType() == 1) {
            v.append(replyContent).create();
            replyImage.setVisibility(View.GONE);
        } else if (replyInfo.getType() == 4) {
            replyImage.setVisibility(View.VISIBLE);
            // Type 4 treats the content as an image source, loaded as a centre-cropped thumbnail
            // with 10dp rounded corners; the text is only the name prefix.
            Glide.with(context).load(replyContent).transform(new CenterCrop(), new GranularRoundedCorners( winRound,winRound,winRound,winRound)).into(replyImage);
            v.create();
        } else if (replyInfo.getType() == 5) {
            replyImage.setVisibility(View.VISIBLE);
            replyImage.setImageResource(R.mipmap.icon_chat_reply_map);
            // Type 5 content is location JSON. A parsed name shows as "name(address)" after a
            // location icon; a failed parse or an empty name falls back to a bracketed generic
            // label.
            MLocation location = JSONUtil.fromJsonType(replyContent, new TypeToken<MLocation>() {
            }.getType());
            v.appendImage(R.mipmap.icon_chat_reply_location,2).appendSpace(SizeUtils.dp2px(5));
            if (location != null && !TextUtils.isEmpty(location.getName())) {
                v.append(location.getName())
                        .append("(")
                        .append(location.getAddress())
                        .append(")")
                        .create();
            } else {
                v.append("[").append( context.getString(R.string.message_of_location)).append("]").create();
            }

        } else if (replyInfo.getType() == 6) {
            v.create();
            replyImage.setVisibility(View.VISIBLE);
            replyImageHint.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(replyContent) && replyContent.startsWith("http")) {
                // For video, a non-empty local copy at videoDir/channelId/fileName is preferred
                // over the remote URL. Content that does not start with "http" loads no thumbnail,
                // so the image view keeps its previous picture.
                File videoFile = new File(StorageDirs.getVideoDir() + "/" + replyInfo.getChannelId() + "/" + getFileName(replyContent));
                if (videoFile.exists() && videoFile.length() > 0) {
                    Glide.with(context).load(videoFile.getAbsolutePath()).transform(new CenterCrop(),new GranularRoundedCorners( winRound,winRound,winRound,winRound)).into(replyImage);
                } else {
                    Glide.with(context).load(replyContent).transform(new CenterCrop(), new GranularRoundedCorners( winRound,winRound,winRound,winRound)).into(replyImage);
                }
            }

        } else if (replyInfo.getType() == 7) {
            replyImage.setVisibility(View.GONE);
            v.appendImage(R.mipmap.icon_chat_reply_voice,2).appendSpace(SizeUtils.dp2px(5))
                    .append(String.valueOf(replyInfo.getDuration())).append("s");
            v.create();
        } else if (replyInfo.getType() == 8) {
            v.create();
            replyImage.setVisibility(View.VISIBLE);
            // Type 8 content is sticker JSON. A non-empty cached local file is displayed, and the
            // URL is still preloaded into Glide's disk cache; otherwise the URL is loaded
            // directly.
            CommonEmoji emoji = JSONUtil.fromJson(replyContent, CommonEmoji.class);
            String id = emoji.getStickerId();
            String url = emoji.getUrl();
            String localPath = EmojiLocalManager.getInstance().getLocalPath(id, url);
            if (!TextUtils.isEmpty(localPath) && new File(localPath).length() > 0) {
                Glide.with(context).asBitmap().load(localPath).into(new BitmapViewTarget(replyImage) {
                    @Override
                    public void setBitmap(Bitmap resource) {
                        // The bitmap is wrapped with the holder context's resources so its density
                        // matches the screen.
                        replyImage.setImageDrawable(new BitmapDrawable(TxtViewHolder.this.context.getResources(), resource));
                    }
                });

                Glide.with(context).asBitmap().load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).preload();
            } else {
                Glide.with(context).asBitmap().load(url).into(new BitmapViewTarget(replyImage) {
                    @Override
                    public void setBitmap(Bitmap resource) {
                        replyImage .setImageDrawable(new BitmapDrawable(TxtViewHolder.this.context.getResources(), resource));
                    }
                });
            }
        } else if (replyInfo.getType() == 9) {
            replyImage.setVisibility(View.VISIBLE);
            v.appendImage(R.mipmap.icon_chat_reply_file,2).appendSpace(SizeUtils.dp2px(5));
            String fileName = replyInfo.getFileName();
            // Without a file name, a generic bracketed label is shown and the icon loads with type
            // 0; otherwise the type comes from the name's extension through FileTypeUtil.
            if (TextUtils.isEmpty(fileName)) {
                v.append("[").append(context.getString(R.string.file)).append("]");
                messageController.loadFileIcon(replyImage, 0, null);
            } else {
                v.append(fileName);
                messageController.loadFileIcon(replyImage, FileTypeUtil.getFileType(fileName), null);
            }
            v.create();
        } else if (replyInfo.getType() == 10) {
            replyImage.setVisibility(View.VISIBLE);
            // Type 10 content is a contact card that the controller parses into a user whose
            // avatar and nickname are shown.
            IUser user = messageController.parseCardUser(replyContent);
            Glide.with(context).load(user.getAvatarFilePath()).transform(new CenterCrop(), new GranularRoundedCorners( winRound,winRound,winRound,winRound)).into(replyImage);
            v.appendImage(R.mipmap.icon_chat_reply_card,2).appendSpace(SizeUtils.dp2px(5))
                    .append(user.getNickName())
                    .create();
        } else if (replyInfo.getType() == 30) {
            replyImage.setVisibility(View.GONE);
            CollectChatBean collectChatBean = messageController.parseChatRecord(replyContent);
            if (collectChatBean != null) {
               String title = collectChatBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // A title containing this fixed Chinese phrase is replaced with the localized
                    // group-chat-records string, so the label follows the app language.
                    if (title.contains("群组的聊天记录")) {
                        title = AppContext.getApp().getString(R.string.group_chat_records);
                    }
                    v.append("[").append(context.getString(R.string.chat_record)).append("]").append(title).create();

                }
            }

        } else if (replyInfo.getType() == 65 || replyInfo.getType() == 66) {

            // Types 65 and 66 carry a JSON map whose "title" entry is shown. A missing title falls
            // back to the placeholder string; if the parse yields null, the raw content is shown.
            Map<String, String> map = JSONUtil.fromJsonType(replyContent, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) replyContent = map.get("title");
            if (TextUtils.isEmpty(replyContent)) {
                replyContent = context.getString(R.string.content_empty_snd);
                v.append(replyContent).create();
            } else {
                v.append(replyContent).create();
            }

        } else if (replyInfo.getType() == 67) {

        }
    }
}
