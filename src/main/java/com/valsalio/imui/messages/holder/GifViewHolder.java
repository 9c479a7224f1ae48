/*
 * Binds a chat row that shows an animated sticker or emoji. setMessage reads the message text as a
 * JSON emoji, or as a raw resource name when parsing yields nothing, and picks a loader for it.
 * Interaction emoji play the local file a fixed number of loops and then swap to an indexed result
 * image; GIF emoji and stickers are loaded through Glide. Raw names go through Glide or
 * AnimationLoader. The static getters return the holder's current listener and context fields, so
 * the anonymous callbacks read them when an event fires, not when the row is bound. frameCache is
 * shared by every instance and keeps one decoded first frame per interaction emoji path.
 */
package com.valsalio.imui.messages.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ben.android.gifvideo.VideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.framework.view.emoji.emoji.CommonEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.view.ChatItemRoot;

import java.io.File;
import java.util.HashMap;

import event.ErrorReporter;
import app.debug.Logger;

/**
 * 支持 网络Gif，本地Gif，互动表情，raw资源动画
 */
public class GifViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>  {

    //互动表情第一帧缓存
    public static final HashMap<String, Bitmap> frameCache = new HashMap<>();

    /**
     * Unlike the file holder, the resend button and the progress bar are looked up for both sides,
     * while the status view is only bound for sender rows.
     */
    public GifViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        gifView = itemView.findViewById(R.id.aurora_iv_msgitem_emoji);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        swipeReplyLayout = itemView.findViewById(R.id.sml_item_message);
    }

    /**
     * These getters each return one field of the given holder, and several return the same field
     * under different names. The anonymous listeners in setMessage call them with
     * GifViewHolder.this.
     */
    public static MsgListAdapter.OnMsgClickListener getContentClickListener(GifViewHolder holder) {
        return holder.headerClickListener;
    }

    public static MsgListAdapter.OnMsgClickListener getContentClickAction(GifViewHolder holder) {
        return holder.headerClickListener;
    }

    public static MsgListAdapter.OnMsgLongClickListener getContentLongClickListener(GifViewHolder holder) {
        return holder.contentLongClickListener;
    }

    public static MsgListAdapter.OnMsgLongClickListener getContentLongClickAction(GifViewHolder holder) {
        return holder.contentLongClickListener;
    }

    public static MsgListAdapter.OnAvatarClickListener getAvatarClickListener(GifViewHolder holder) {
        return holder.avatarClickListener;
    }

    public static MsgListAdapter.OnAvatarClickListener getAvatarClickAction(GifViewHolder holder) {
        return holder.avatarClickListener;
    }

    /**
     * Returns the same headerClickListener, typed as MessageActionListener, so the loop callback
     * can call onGifFinished on it.
     */
    public static MsgListAdapter.MessageActionListener getContentLoopAction(GifViewHolder holder) {
        return holder.headerClickListener;
    }

    public static Context getHostContext(GifViewHolder holder) {
        return holder.context;
    }

    public static Context getActivityContext(GifViewHolder holder) {
        return holder.context;
    }

    public static Context getAdapterContext(GifViewHolder holder) {
        return holder.context;
    }

    public static Context getGlideContext(GifViewHolder holder) {
        return holder.context;
    }

    public static Context getImageContext(GifViewHolder holder) {
        return holder.context;
    }

    public static MsgListAdapter.OnMsgResendListener getResendClickListener(GifViewHolder holder) {
        return holder.resendListener;
    }

    public static MsgListAdapter.OnMsgResendListener getResendClickAction(GifViewHolder holder) {
        return holder.resendListener;
    }

    public static VideoView getGifView(GifViewHolder holder) {
        return holder.gifView;
    }

    public static MsgListAdapter.OnMsgClickListener getContentLoopListener(GifViewHolder holder) {
        return holder.headerClickListener;
    }
    
    /**
     * Exposes the avatar view to outside callers.
     */
    public ImageView getAvatarView() {
        return avatarView;
    }
    
    /**
     * Progress drawables from the style are applied only on sender rows, and only when the style
     * provides them, so otherwise the layout's own drawables stay.
     */
    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        if (isSender) {
            if (style.getProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getProgressDrawable());
            }
            if (style.getIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getIndeterminateDrawable());
            }
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        // The base bind runs first, then avatar and display name are set before the sticker
        // content is resolved.
        super.setMessage(message);
        LocationReporter.loadAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));

        // Mention markers in the text are rewritten for this channel before JSON parsing. A null
        // result from replaceAitText keeps the original text.
        String text = message.getText();
        if (StringCheckUtil.containsAit(message.getText())) {
            String msgAitText = AitTextUtil.replaceAitText(message.getText(), message.getChannelId());
            if (msgAitText != null) {
                text = msgAitText;
            }
        }
        // The video view is reset before any branch loads into it, because a recycled holder may
        // still hold the previous message's playback.
        gifView.reset();
        // A null result means the text is not an emoji JSON and is treated as a raw resource name
        // in the final else branch.
        CommonEmoji emoji = JSONUtil.fromJson(text, CommonEmoji.class);
        if (emoji != null) {
            if (emoji.getType() == NzEmojiType.Emoji_Interaction.getValue()) {
                String filename = emoji.getIdentify();
                String path = EmojiLocalManager.getInstance().getLocalPath(filename);
                int number = emoji.getNumber();
                // A message already flagged as clicked skips playback and shows the indexed file
                // for its number straight away through Glide.
                if (message.isClicked()) {
                    String pathIndex = EmojiLocalManager.getInstance().getLocalPathWithIndex(filename, number);
                    Glide.with(context).load(pathIndex).into(gifView);
                } else {
                    // Tagging the view with the message's local id lets the loop callback tell
                    // later whether this holder has since been rebound to another message.
                    gifView.setTag(message.getMsgLocalId());
                    try {
                        // The first frame is decoded once per path with Movie at time 0 and kept
                        // in frameCache, so later binds of the same emoji reuse the bitmap as a
                        // thumbnail. Any exception during decoding is swallowed, and the path is
                        // still set for playback.
                        Bitmap bitmap = frameCache.get(path);
                        if (bitmap == null) {
                            Movie movie = Movie.decodeFile(path);
                            bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            movie.draw(canvas, 0, 0);
                            canvas.save();
                            frameCache.put(path, bitmap);
                        }
                        if (bitmap != null) {
                            gifView.setThumbnailBitmap(bitmap);
                        }
                    } catch (Exception ignored) {

                    }
                    gifView.setPath(path);

                    //播放的循环次数
                    int stopLoop;
                    // Identifiers ending in -001 or -002 play three loops, and every other
                    // identifier plays one. The same rule is repeated in onLoop, and the two
                    // copies must stay in step.
                    if (filename.endsWith("-001") || filename.endsWith("-002")) {
                        stopLoop = 3;
                    } else if (filename.endsWith("-003")) {
                        stopLoop = 1;
                    } else {
                        stopLoop = 1;
                    }
                    // The loop count is set only when the view already has a drawable at this
                    // point.
                    if (gifView.getDrawable() != null) gifView.getDrawable().setLoopCount(stopLoop);
                    gifView.setOnPreparedListener(new VideoView.OnPreparedListener() {
                        @Override
                        public void onLoop(int loopNumber, int totalLoopInterval) {
                            // Any background is cleared on the first loop callback.
                            if(getGifView(GifViewHolder.this).getBackground()!=null){
                                getGifView(GifViewHolder.this).setBackground(null);
                            }
                            int stopLoop;
                            if (filename.endsWith("-001") || filename.endsWith("-002")) {
                                stopLoop = 3;
                            } else if (filename.endsWith("-003")) {
                                stopLoop = 1;
                            } else {
                                stopLoop = 1;
                            }
                            // The finish step runs once, when loopNumber minus one equals the loop
                            // limit and no interval remains. For example, an identifier ending in
                            // -001 finishes when loopNumber is 4.
                            if (loopNumber - 1 == stopLoop && totalLoopInterval == 0) {
                                if (getContentLoopListener(GifViewHolder.this) != null) {
                                    getContentLoopAction(GifViewHolder.this).onGifFinished(message);
                                }
                                // The result image is loaded only if the host is a BaseActivity
                                // that is not finishing and the view's tag still equals this
                                // message's local id. A holder rebound to another message
                                // therefore keeps its new content. Any earlier Glide request on
                                // the view is cleared before the indexed file is loaded.
                                if (getHostContext(GifViewHolder.this) instanceof BaseActivity
                                        && !((BaseActivity) getActivityContext(GifViewHolder.this)).isFinishing() && getGifView(GifViewHolder.this) != null
                                        && getAdapterContext(GifViewHolder.this) != null
                                        && message.getMsgLocalId().equals(getGifView(GifViewHolder.this).getTag())) {
                                    String pathIndex = EmojiLocalManager.getInstance().getLocalPathWithIndex(filename, number);
                                    Glide.with(getGlideContext(GifViewHolder.this)).clear(getGifView(GifViewHolder.this));
                                    Glide.with(getImageContext(GifViewHolder.this)).load(pathIndex).into(getGifView(GifViewHolder.this));
                                }
                            }
                        }

                        @Override
                        public void onTimeUpdate(int currentTime) {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Playback errors are only reported; the view keeps whatever it was
                            // showing.
                            ErrorReporter.report(this, e);
                        }
                    });

                    gifView.start();
                }
            } else if (emoji.getType() == NzEmojiType.Emoji_Gif.getValue()) {
                String filename = emoji.getIdentify();
                String path = EmojiLocalManager.getInstance().getLocalPath(filename);
                // GIF emoji are loaded from their local path through Glide, with no loop handling.
                Glide.with(context).load(path).into(gifView);
            } else {
                String stickerId = emoji.getStickerId();
                String url = emoji.getUrl();
                String newPath = EmojiLocalManager.getInstance().getStickerPath(stickerId, url);
                // A local sticker file is used only if its path is non-blank and the file is
                // non-empty. In that case the remote GIF is also preloaded into Glide's disk
                // cache; otherwise the URL is loaded directly with all disk caching.
                if (StringUtils.isNotBlank(newPath) && new File(newPath).length() > 0L) {
                    Glide.with(context).load(newPath).into(gifView);
                    Glide.with(context).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                } else {
                    Glide
                        .with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gifView);
                }
            }
        } else {
            // The text is lower-cased with hyphens turned into underscores to form a raw resource
            // name, which is resolved to an id inside this app's package.
            String filename = text.toLowerCase().replace("-", "_");
            int id = context.getResources().getIdentifier(filename, "raw", context.getPackageName());
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            // Names starting with nz_emoji_2 go through Glide. All others go through
            // AnimationLoader, which needs the context to be a BaseActivity.
            if (filename.startsWith("nz_emoji_2")) {
                Glide.with(context).load(uri).into(gifView);
            } else {
                animation.AnimationLoader.load((BaseActivity) context, uri, gifView);
            }
        }
        // The progress and resend views are switched only on sender rows; other statuses keep the
        // previous state.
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
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getResendClickListener(GifViewHolder.this) != null) {
                                getResendClickAction(GifViewHolder.this).onResend(message);
                            }
                        }
                    });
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
        // Click and long-click are set on the video view itself. The long press always returns
        // true and passes the video view to the listener.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getContentLongClickListener(GifViewHolder.this) != null) {
                    getContentLongClickAction(GifViewHolder.this).onLongClick(getGifView(GifViewHolder.this), message);
                }
                return true;
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContentClickListener(GifViewHolder.this) != null) {
                    getContentClickAction(GifViewHolder.this).onMessageAction(message);
                }
            }
        };
        gifView.setOnClickListener(clickListener);
        gifView.setOnLongClickListener(longClickListener);

        // Avatar clicks look up the listener at click time through the static getter. The long
        // press uses onAvatarLongClick, which always consumes the event.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAvatarClickListener(GifViewHolder.this) != null) {
                    getAvatarClickAction(GifViewHolder.this).onAvatarClick(message);
                }
            }
        });
        avatarView.setOnLongClickListener(v -> onAvatarLongClick(message, v));
        // With the setting on, the root intercepts touches and sends row taps to
        // itemClickListener; with it off, the root listener is cleared.
        if (ChatSettings.isMessageClickable()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(this::onItemRootClick);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
    }

    public final boolean onAvatarLongClick(IMessage bean, View view) {
        if (avatarLongClickListener != null) {
            ((MsgListAdapter.OnAvatarLongClickListener) avatarLongClickListener).onLongClick(bean);
        }
        return true;
    }

    /**
     * Passes itemView, not the clicked view, to the listener.
     */
    public final void onItemRootClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }

    /**
     * Bound in the constructor and shared by all playback paths; reset at the start of every bind.
     */
    public VideoView gifView;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
}
