/*
 * Shared base for chat message rows. It holds the views and listeners that subclasses look up and
 * the adapter fills in, applies a MessageStyle to the date, name and avatar views, and binds state
 * common to all rows. setMessage reads style, so applyStyle has to run before it. bindData first
 * runs handleDestructTimer, which either starts a countdown for a self-destructing message or
 * schedules removal of an expired one and skips the rest of the bind. Otherwise bindData sets the
 * time label, the delivery-status icon, a send callback that updates that icon later, and the date
 * separator.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.model.GroupUser;
import com.valsalio.framework.utils.DateUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.ViewHolder;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.MassageSendCallBack;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.view.SwipeReplyLayout;

import app.debug.Logger;

import java.util.List;

import app.image2.AvatarLoader;
import message.MessageErrorEvent;

public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE>
        implements MsgListAdapter.MessageViewHolderCallback {

    public TextView displayNameView;
    public Context context;
    public ShapeableImageView avatarView;
    public TextView timeView;
    public AppCompatImageView statusView;
    public TextView countDownView;
    public boolean isSender;
    public MESSAGE message;
    public SwipeReplyLayout swipeReplyLayout;

    public RoundTextView dateView;
    public MsgListAdapter adapter;
    public AvatarLoader messageController;

    public MessageStyle style;
    public TaskManager taskManager;
    public List<MsgListAdapter.MessageWrapper> messageList;
    public MsgListAdapter.AvatarClickListener<MESSAGE> avatarClickListener;
    public MsgListAdapter.MessageLongClickListener<MESSAGE> avatarLongClickListener;
    public MsgListAdapter.LongClickListener<MESSAGE> contentLongClickListener;
    public MsgListAdapter.MessageActionListener<MESSAGE> headerClickListener;
    public MsgListAdapter.ResendListener<MESSAGE> resendListener;
    /**
     * Timer for the current destruct countdown. handleDestructTimer cancels it before starting a
     * new one, so a rebound holder never runs two timers on the same countDownView.
     */
    public CountDownTimer countDownTimer;
    public View.OnClickListener itemClickListener;
    public CheckBox checkBox;
    public boolean isSelected;
    /**
     * Checkbox state that setMessage applies while the style is in selection mode.
     */
    public boolean checked;

    public float lastScale;

    /**
     * Last message passed to bindData. Send callbacks compare it with the message they captured,
     * so a recycled holder that now shows another message leaves statusView alone.
     */
    private IMessage boundMessage;

    public int lastPosition;


    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * True for group notices, for a fixed set of other type codes, or for any message whose status
     * is 0.
     */
    public static boolean isSpecialMessage(IMessage message) {
        return isGroupNoticeMessage(message) || message.getType() == 41
                || message.getType() == 42
                || message.getType() == 51
                || message.getType() == 61
                || message.getType() == 70
                || message.getStatus() == 0;
    }

    /**
     * Group notice types are the closed range 11 to 20 plus five single codes. For example, types
     * 15 and 81 match, but type 21 does not.
     */
    public static boolean isGroupNoticeMessage(IMessage message) {
        return (11 <= message.getType() && message.getType() <= 20)
                || message.getType() == 60
                || message.getType() == 62
                || message.getType() == 63
                || message.getType() == 64
                || message.getType() == 81;
    }

    @Override
    public void applyStyle(MessageStyle style) {
        this.style = style;
        // Swiping to reply is turned off while selection mode is on, even if the style enables it.
        if (swipeReplyLayout != null) swipeReplyLayout.setSwipeEnable(style.isSwipeEnabled() && !style.isSelectionMode());
        if (dateView != null) {
            dateView.setTextSize(style.getTextSize());
            dateView.setTextColor(style.getTextColor());
            dateView.setPadding(
                    style.getPaddingLeft(), style.getPaddingTop(), style.getPaddingRight(), style.getPaddingBottom()
            );
            dateView.getDelegate().setBackgroundColor(style.getBackgroundColor());
            dateView.getDelegate().setStrokeColor(style.getStrokeColor());

        }

        // Name styling and avatar sizing need both views, so a layout that lacks either keeps its
        // XML defaults for both.
        if (avatarView != null && displayNameView != null) {
            displayNameView.setTextSize(style.getNameTextSize());
            displayNameView.setTextColor(style.getNameTextColor());
            displayNameView.setPadding(
                    style.getNamePaddingLeft(), style.getNamePaddingTop(),
                    style.getNamePaddingRight(), style.getNamePaddingBottom()
            );
            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            layoutParams.width = style.getAvatarWidth();
            layoutParams.height = style.getAvatarHeight();
            avatarView.setLayoutParams(layoutParams);

            // Sender and receiver rows read separate visibility flags, so isSender must be set
            // before this runs, as the subclass constructor does.
            if (isSender) {
                avatarView.setVisibility(style.isSenderAvatarVisible() ? View.VISIBLE : View.GONE);
                displayNameView.setVisibility(style.isSenderNameVisible() ? View.VISIBLE : View.GONE);
            } else {
                avatarView.setVisibility(style.isReceiverAvatarVisible() ? View.VISIBLE : View.GONE);
                displayNameView.setVisibility(style.isReceiverNameVisible() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Always performs a fresh lookup, because it passes no cached view.
     */
    public <T extends View> T findView(@IdRes int id) {
        return findViewCached(null, id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(@Nullable T currentView, @IdRes int id) {
        if (currentView == null || currentView.getId() != id) {
            currentView = itemView.findViewById(id);
        }
        return currentView;
    }

    /**
     * Returns null here; subclasses that show an image override it.
     */
    public ImageView getImageView() {
        return null;
    }

    /**
     * Drops any query string, then keeps the text after the last slash. For example, a/b/c.jpg?x=1
     * becomes c.jpg, and a url with no slash comes back whole.
     */
    public String getFileName(String url) {
        if (url.contains("?")) url = url.substring(0, url.indexOf("?"));
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * A destruct message that needs a click to open shows the countdown only on the sender side.
     * Other destruct messages show it on both sides, and non-destruct messages never show it.
     */
    public boolean shouldShowDestruct(MESSAGE message) {
        if (message.isDestruct()) {
            if (message.isNeedClick()) {
                return isSender;
            }
            return true;
        }
        return false;
    }

    /**
     * Called when the row is swiped open. It hands the message to the hosting activity only when
     * context is a BaseActivity, and does nothing otherwise.
     */
    public final void replyMessage(IMessage message) {
        Logger.debug("SmlReply", "SmlReply");
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).leftScrollReply(message);
        }
    }

    @Override
    public void setMessage(MESSAGE message) {
        this.message = message;
        // The checkbox mirrors the holder's checked flag only in selection mode, and style must
        // already be set at this point.
        if (checkBox != null) {
            if (style.isSelectionMode()) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checked);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
        if (swipeReplyLayout != null) {
            // The listener captures the message from this bind, so it is replaced on every
            // setMessage.
            swipeReplyLayout.setOnOpenListener(() -> replyMessage(message));
        }
    }

    @Override
    public void bindData(final int position, MESSAGE message) {
        // Recorded before anything else so that callbacks created by earlier binds can tell they
        // are stale.
        boundMessage = message;
        // An expired destruct message is already scheduled for removal, so nothing else is bound.
        if (handleDestructTimer(message)) {
            return;
        }
        if (timeView != null) {
            // The time string is parsed as milliseconds; a blank or non-numeric value makes
            // parseLong throw.
            String time = DateUtils.formatTimeOfDay(Long.parseLong(message.getTimeString()));
            timeView.setText(time);
        }
        // The status icon is shown only when the adapter enables it and the message is not a
        // destruct message; every other case hides the view below.
        if (statusView != null && adapter.isStatusVisible() && !message.isDestruct()) {
            // Status 10 picks a read or received icon only while needPlay is false. When needPlay
            // is true, the view's current visibility is left unchanged and the callbacks decide
            // later.
            if (message.getStatus() == 10) {
                if (!message.isNeedPlay()) {
                    if (message.isRead()) {
                        statusView.setImageResource(R.drawable.shape_msg_read);
                    } else if (message.isReceived()) {
                        statusView.setImageResource(R.drawable.shape_msg_received);
                    } else {
                        statusView.setImageResource(R.drawable.shape_msg_received);
                    }

                    statusView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other status shows the view with no image.
                statusView.setVisibility(View.VISIBLE);
                if (message.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED) {
                    statusView.setImageDrawable(null);
                } else {
                    statusView.setImageDrawable(null);
                }
            }
        } else {
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }

        // Unlike applyStyle, this uses only the swipe flag and ignores selection mode.
        if (swipeReplyLayout != null && style != null) {
            swipeReplyLayout.setSwipeEnable(style.isSwipeEnabled());
        }

        //添加回调,用于处理消息当前状态
        message.setCallBack(new MassageSendCallBack() {
            @Override
            public void onSuccess() {
                // Acts only for a message that is unread, still marked needPlay, and still shown
                // by this holder. If MessageReadState already reports delivery, the received and
                // read flags are copied onto the message and no icon is drawn.
                if (adapter != null && message.isNeedPlay() && !message.isRead()) {
                    if (statusView != null && boundMessage == message && adapter.isStatusVisible() && !message.isDestruct()) {
                        // 已送达时只同步状态，不再显示接收标记
                        if (MessageReadState.isDelivered(message.getMsgId())) {
                            Logger.info("message --> id:" + message.getMsgId() + " state:" + MessageReadState.getState(message.getMsgId()));
                            message.setMsgReceived(true);
                            message.setRead(MessageReadState.isRead(message.getMsgId()));
                        } else {
                            // Otherwise the received icon is shown and needPlay is cleared, both
                            // on the adapter's wrapped message with the same local id and on this
                            // one, so a later bind draws the normal status.
                            statusView.setImageResource(R.drawable.shape_msg_received);
                            statusView.setVisibility(View.VISIBLE);
                            List<MsgListAdapter.MessageWrapper> wrappers = adapter.getMessageWrappers();
                            for (MsgListAdapter.MessageWrapper wrapper : wrappers) {
                                IMessage wrappedMessage = (IMessage) wrapper.getMessage();
                                if (wrappedMessage.getMsgLocalId().equals(message.getMsgLocalId())) {
                                    wrappedMessage.setNeedPlay(false);
                                    message.setNeedPlay(false);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(IMessage errorMessage) {
                // Status 2 deletes the message from the adapter by local id. Any other failure
                // clears the icon if this holder still shows the message, redraws the row at the
                // position captured at bind time, and posts a MessageErrorEvent.
                if (errorMessage.getStatus() == 2) {
                    adapter.deleteMessage(errorMessage.getMsgLocalId());
                } else {
                    if (statusView != null && boundMessage == message && adapter.isStatusVisible() && !message.isDestruct() && statusView.getVisibility() == View.VISIBLE) {
                        statusView.setImageDrawable(null);
                    }
                    if (adapter != null)
                        adapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new MessageErrorEvent(errorMessage));
                }
            }

            @Override
            public void onProgress(int progress) {
                // An unread message loses its icon while the adapter has progress display off.
                // onSendProgress is called in every case, so subclasses can draw progress.
                if (!message.isRead()) {
                    if (statusView != null && boundMessage == message && !adapter.isProgressEnabled() && statusView.getVisibility() == View.VISIBLE) {
                        statusView.setImageDrawable(null);
                    }
                }
                onSendProgress(progress);
            }

            @Override
            public void onReceived(String msgId) {
                if (!message.isRead()) {
                    if (statusView != null && boundMessage == message && adapter.isStatusVisible() && !message.isDestruct() && statusView.getVisibility() == View.VISIBLE ) {
                        // If the shared state already says read, only the flag is updated and the
                        // icon is left for onRead. Otherwise the received icon is drawn and
                        // needPlay is cleared.
                        if (MessageReadState.isRead(message.getMsgId())) {
                            message.setRead(true);
                            Logger.info("message --> id:" + message.getMsgId() + " state:" + MessageReadState.getState(message.getMsgId()));
                        } else {
                            statusView.setImageResource(R.drawable.shape_msg_received);
                            message.setNeedPlay(false);
                        }
                    }
                }
            }

            @Override
            public void onRead(String msgId) {
                // Uses the same staleness and visibility checks as the other callbacks. The read
                // icon replaces whatever is shown and needPlay is cleared.
                if (statusView != null && boundMessage == message && adapter.isStatusVisible() && !message.isDestruct() && statusView.getVisibility() == View.VISIBLE) {
                    statusView.setImageResource(R.drawable.shape_msg_read);
                    message.setNeedPlay(false);
                }
            }
        });

        // The separator compares this item with the one at position + 1. It is shown when this is
        // the last item, when there is no list, when the next time is blank, or when the two times
        // fall outside DateUtils.isWithinWindow. If the next item exists and this item's own time
        // is blank, the separator stays hidden.
        if (dateView != null) {
            dateView.setVisibility(View.GONE);
            if (messageList != null) {
                if (messageList.size() > position + 1) {
                    IMessage nextMessage = (IMessage) messageList.get(position + 1).getMessage();
                    String nextTime = nextMessage.getTimeString();
                    if (StringUtils.isNotBlank(message.getTimeString())) {
                        if (StringUtils.isNotBlank(nextTime)) {
                            if (!DateUtils.isWithinWindow(Long.parseLong(message.getTimeString()), Long.parseLong(nextTime))) {
                                dateView.setVisibility(View.VISIBLE);
                            } else {
                                dateView.setVisibility(View.GONE);
                            }
                        } else {
                            dateView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dateView.setVisibility(View.GONE);
                    }
                } else {
                    dateView.setVisibility(View.VISIBLE);
                }

            } else {
                dateView.setVisibility(View.VISIBLE);
            }
            // Text is set only when the separator is visible and this item's time is not blank.
            if (StringUtils.isNotBlank(message.getTimeString()) && dateView.getVisibility() == View.VISIBLE) {
                dateView.setText(DateUtils.formatMessageTime(Long.parseLong(message.getTimeString()), true));
            }
        }
    }

    /**
     * Forwards the user id and robot flag to the header listener, if one is set.
     */
    public void onAvatarClick(GroupUser person) {
        if (headerClickListener != null) {
            headerClickListener.onHeaderClick(person.getUserId(), person.isIoRobot());
        }
    }

    /**
     * Empty hook called from the send callback's onProgress; subclasses override it to draw
     * progress.
     */
    public void onSendProgress(int progress) {
    }

    /**
     * Both start and stop do nothing until a TaskManager has been assigned.
     */
    public void startDownload() {
        if (taskManager != null) {
            RxDownloadManagerKt.start(taskManager);
        }
    }

    public void stopDownload() {
        if (taskManager != null) {
            RxDownloadManagerKt.stop(taskManager);
        }
    }

    /**
     * Every view must already have layout params, and each one gets the same width and height.
     */
    public void resizeViews(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true only when an expired destruct message has been scheduled for removal, which
     * tells bindData to stop. adapter must be set whenever a countdown view is shown.
     */
    public boolean handleDestructTimer(MESSAGE message) {
        if (countDownView != null) {
            if (shouldShowDestruct(message)) {

                countDownView.setVisibility(View.VISIBLE);

                // For example, 30 destruct seconds give 30000 ms. This is used for the unread
                // deadline and to rebuild a read time that is out of range.
                long destructTime = message.getDestructSeconds() * 1000L;
                // 消息发送时间
                long msgSentTimeStamp = Long.parseLong(message.getTimeString());
                // The timer defaults to the send time plus the destruct time, so an unread message
                // counts down from its send time. Once a read time exists, that read time is the deadline.
                long burnAfterReadingTime = msgSentTimeStamp + destructTime;
                // 消息查阅时间
                long msgReadTime = message.getMsgReadTime();

                if (msgReadTime != 0) {
                    burnAfterReadingTime = msgReadTime;
                    // 查阅时间异常时，按当前时间重新计算
                    if (burnAfterReadingTime > 4611686018427387903L) {
                        // A read time above the fixed limit is treated as unusable. The deadline
                        // becomes now plus destructTime, and that value is saved back as the read
                        // time so later binds reuse it.
                        long currentTime = System.currentTimeMillis();
                        burnAfterReadingTime = currentTime + destructTime;
                        message.setMsgReadTime(burnAfterReadingTime);
                    }
                }
                // For example, a message sent at 100000 with 30 s destruct and no read time leaves
                // 10000 ms when now is 120000.
                long remainingDestructTime = burnAfterReadingTime - System.currentTimeMillis();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Removal is posted to the view, so it runs after the current bind returns instead
                // of changing the adapter's list during binding.
                if (remainingDestructTime <= 0) {
                    // 阅后即焚消息如果已经过期，延迟删除消息
                    countDownView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeMessage(message);
                        }
                    }, 0);
                    return true;
                }

                // Ticks once per second with the remaining time formatted by DateUtils. On finish,
                // the message is removed and the avatar loader is told it has expired.
                countDownTimer = new CountDownTimer(remainingDestructTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countDownView.setText(DateUtils.formatDuration(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (adapter != null) {
                            adapter.removeMessage(message);
                        }
                        if (messageController != null) {
                            messageController.onMessageExpired(message);
                        }
                    }
                };
                countDownTimer.start();
                // The timer is also registered with the adapter, keyed by the countdown view's
                // hash code.
                adapter.getCountDownTimers().put(countDownView.hashCode(), countDownTimer);
            } else {
                countDownView.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
