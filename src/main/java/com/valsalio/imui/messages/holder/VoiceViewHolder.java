/*
 * Binds a voice chat message to a row view. A local file is used directly; a remote one is
 * downloaded into a per-channel sound folder while the row shows a loading percent, an expired
 * notice or a tap-to-retry notice. setMessage wires the click handlers and either calls playVoice
 * at once or starts a download whose status callbacks go to onDownloadStateChanged, which calls
 * playVoice once the file is complete. playVoice stores the path in voicePath, which the tap
 * handler needs to be non-blank before it plays through the shared MessageStore. Duration is
 * measured off the main thread, then sets the label and a bubble width scaled by secondWidth,
 * which stays 0 until applyStyle runs.
 */
package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.VoicePlayCallBack;
import com.valsalio.imui.messages.BaseMessageViewHolder;
import com.valsalio.imui.messages.MediaPlayManager;
import com.valsalio.imui.messages.MessageStore;
import com.valsalio.imui.messages.MsgListAdapter;
import com.valsalio.imui.messages.MessageStyle;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.DefaultTaskConfig;
import com.valsalio.imui.rxdownload4.manager.DownloadCompleted;
import com.valsalio.imui.rxdownload4.manager.DownloadDeleted;
import com.valsalio.imui.rxdownload4.manager.DownloadFailed;
import com.valsalio.imui.rxdownload4.manager.DownloadPaused;
import com.valsalio.imui.rxdownload4.manager.DownloadProgressing;
import com.valsalio.imui.rxdownload4.manager.DownloadQueued;
import com.valsalio.imui.rxdownload4.manager.DownloadRunning;
import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.view.ChatItemRoot;
import com.valsalio.imui.view.SwipeReplyLayout;

import app.debug.Logger;

import download.RetryPolicy;
import download.TaskStatus;
import naming.FileNameRule;
import request.RequestInterceptor;
import storagerule.StorageRule;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;

public class VoiceViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    public TextView voiceLengthText;
    public TextView loadingText;
    public TextView failText;
    public ConstraintLayout messageContainer;
    public View readStatusView;
    /**
     * Set by playVoice; the tap and long-press handlers read a blank value as a clip that is not
     * loaded yet.
     */
    public String voicePath;
    public LottieAnimationView voiceAnim;
    public MsgListAdapter.VoicePlayInterceptor interceptor;
    public ImageButton resendButton;
    public ProgressBar sendingProgress;
    public static final String TAG = "VoiceViewHolder";
    /**
     * Pixels of bubble width per second of audio, computed in applyStyle and used by
     * updateVoiceWidth.
     */
    public float secondWidth = 0.0f;

    /**
     * Sender and receiver layouts hold different views: statusView and sendingProgress are looked
     * up only for senders, readStatusView only for receivers, so the other side's fields stay
     * null.
     */
    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        checkBox = itemView.findViewById(R.id.iv_check_box);
        dateView = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        avatarView = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        resendButton = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        countDownView = itemView.findViewById(R.id.tv_destroy_timer);
        if (isSender) {
            statusView = itemView.findViewById(R.id.send_status_view);
            sendingProgress = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            readStatusView = itemView.findViewById(R.id.aurora_iv_msgitem_read_status);
            displayNameView = itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        swipeReplyLayout = (SwipeReplyLayout) itemView.findViewById(R.id.sml_item_message);
        messageContainer =  itemView.findViewById(R.id.fl_txt_message);
        voiceLengthText = (TextView) itemView.findViewById(R.id.aurora_tv_voice_length);
        loadingText = itemView.findViewById(R.id.aurora_tv_voice_loading);
        failText = itemView.findViewById(R.id.aurora_tv_voice_fail);
        voiceAnim = itemView.findViewById(R.id.aurora_iv_msgitem_voice_anim);
    }

    /**
     * Reports a long press on the avatar and returns true even when no listener is set, so the
     * event is always consumed.
     */
    private boolean onMessageLongClick(MESSAGE message, View view) {
        if (avatarLongClickListener != null) {
            avatarLongClickListener.onAvatarLongClick(message);
        }
        return true;
    }

    @Override
    public void applyStyle(MessageStyle style) {
        super.applyStyle(style);
        //按最长60秒计算每秒对应的宽度
        int maxWidth = (int) (style.getWindowWidth() * 0.6);
        // For example, a 1080 px window gives maxWidth 648; if 70 dp is 210 px, then (648 - 210) /
        // 60 = 7.3 px per second.
        secondWidth = (maxWidth - AppContext.dp2px(70f)) / 60f;
    }

    /**
     * Used only in multi-select mode, and it passes the whole row to the listener, not the view
     * that was clicked.
     */
    private void onItemClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(itemView);
        }
    }

    @Override
    public void setMessage(final MESSAGE message) {
        super.setMessage(message);
        interceptor = adapter.getVoicePlayInterceptor();
        messageController.loadAvatar(avatarView, message.getFromUser());
        displayNameView.setText(message.getFromUser().getDisplayName(adapter.getChannelId()));
        // Only receiver rows have this view; the unread mark shows until the voice is marked read.
        if (readStatusView != null) {
            if (message.isVoiceRead()) {
                readStatusView.setVisibility(View.GONE);
            } else {
                readStatusView.setVisibility(View.VISIBLE);
            }
        }

        if (isSender) {
            // Statuses with no case here leave the progress and resend views as the last bind left
            // them.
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
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onMessageResend(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A failed receive reuses the resend button and the same resend listener as a failed
            // send.
            switch (message.getMessageStatus()) {
                case RECEIVE_FAILED:
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onMessageResend(message);
                            }
                        }
                    });
                    break;
                case RECEIVE_SUCCEED:
                    resendButton.setVisibility(View.GONE);
                    break;
            }
        }

        // Checks run in order: retry a failed download, skip status 999, wait while the path is
        // blank, ignore a clip already playing, let the interceptor take over, and only then play.
        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible failText means the download failed or the file expired. With a task
                // manager, the tap restarts the download and shows the loading view instead of
                // playing; expired rows have no manager, so the tap only returns.
                if (failText.getVisibility() == View.VISIBLE) {
                    if (taskManager != null) {

                        RxDownloadManagerKt.start(taskManager);
                        failText.setVisibility(View.GONE);
                        voiceAnim.setVisibility(View.GONE);
                        voiceLengthText.setVisibility(View.GONE);
                        loadingText.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (message.getStatus() == 999) {
                    return;
                }
                if (StringUtils.isBlank(voicePath)) {
                    //可能文件未加载完成
                    Logger.warn(TAG, "下载未完成");
                    return;
                }
                // Tapping a clip that is already playing does nothing; it does not stop it.
                if (MessageStore.getInstance().isPlaying(message)) {
                    return;
                }

                if (interceptor != null) {
                    if (interceptor.intercept(message)) {
                        return;
                    }
                }
                // Stops whatever the shared store is playing before this clip starts.
                MessageStore.getInstance().stopPlay();
                if (StringUtils.isNotBlank(voicePath)) {
                    // readStatusView exists only on receiver rows, so only received clips are
                    // marked read and saved.
                    if (readStatusView != null) {
                        readStatusView.setVisibility(View.GONE);
                        // played: the mark is stored with the message, so it stays when the chat opens again
                        if (!message.isVoiceRead() && message instanceof model.MessageModel) {
                            message.setVoiceRead(true);
                            ((model.MessageModel) message).save();
                        }
                    }

                    // The self-destruct countdown is shown once the clip is played, when
                    // shouldShowDestruct allows it; handleDestructTimer hides it while the clip is
                    // unread.
                    if (countDownView != null && shouldShowDestruct(message)) {
                        countDownView.setVisibility(View.VISIBLE);
                    }
                    MessageStore.getInstance().play(message, voicePath);
                } else {
                    Logger.warn(TAG, "下载未完成");
                }
            }
        });
        // The long press is consumed even while the clip is loading, but the menu listener is only
        // called once a path is known.
        messageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //可能文件未加载完成
                if (StringUtils.isBlank(voicePath)) {
                    return true;
                }
                if (contentLongClickListener != null) {
                    contentLongClickListener.onMessageLongClick(v, message);
                }
                return true;
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });

        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onMessageLongClick(message, view);
            }
        });

        // Some stored paths are converted with the channel id first; others are used as they are.
        String path = message.getMediaFilePath();
        String source;
        if (StringCheckUtil.needsConversion(path)) {
            source = AitTextUtil.convertPath(path, message.getChannelId());
        } else {
            source = path;
        }
        // Cleared on every bind, so status callbacks from a download started for an earlier
        // message fail the taskManager check in onDownloadStateChanged and are ignored.
        taskManager = null;
        // Only sources starting with "http" are downloaded; anything else is treated as a local
        // path and measured at once.
        if (StringUtils.isNotBlank(source) && source.startsWith("http")) {

            // The cache file is the sound dir, then the channel id, then getFileName(source), so
            // the same URL in the same channel maps to the same file and a later bind reuses it.
            File file = new File(StorageDirs.getSoundDir() + "/" + message.getChannelId() + "/" + getFileName(source));
            // Only an existing, non-empty file counts as cached; a zero-length file leads to a new
            // download.
            if (file.exists() && file.length() >0) {
                failText.setVisibility(View.GONE);
                voiceLengthText.setVisibility(View.VISIBLE);
                voiceAnim.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                playVoice(file.getAbsolutePath(), message);
            } else {
                // Expired messages show the expired text and start no download, which leaves
                // taskManager null.
                if (message.isExpired()) {

                    failText.setText(AppContext.getContext().getResources().getString(R.string.file_expired));
                    failText.setVisibility(View.VISIBLE);
                    voiceLengthText.setVisibility(View.GONE);
                    voiceAnim.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                } else {
                    voiceLengthText.setVisibility(View.GONE);
                    failText.setVisibility(View.GONE);
                    voiceAnim.setVisibility(View.GONE);
                    loadingText.setVisibility(View.VISIBLE);
                    // Shows "0%" until the first progress callback arrives.
                    loadingText.setText(String.format(Locale.US, "%s%s", 0, "%"));


                    // The task targets the cache file's folder and name, so a finished download
                    // lands where the cached-file check above looks for it.
                    taskManager = RxDownloadManagerKt.manager
                            (new DownloadTask(source, file.getName(), file.getName(), file.getParent(), ""),
                                    RetryPolicy.getDefault(), 3,
                                    1024 * 1024 * 5L,
                                    DownloaderFactory.INSTANCE
                                    , RequestInterceptor.INSTANCE, SimpleStorage.INSTANCE, FileNameRule.INSTANCE,
                                    StorageRule.INSTANCE, DefaultTaskConfig.INSTANCE, new RoomRecorder(), BasicTaskLimitation.Companion.of(1));
                    // File.length() also returns 0 for a file that does not exist, so this check
                    // covers both a missing and an empty cache file.
                    if (file.length() ==0) {
                        RxDownloadManagerKt.delete(taskManager);
                    }
                    // Each status goes to onDownloadStateChanged together with the file and
                    // message captured for this bind.
                    RxDownloadManagerKt.subscribe(taskManager, (status, task) -> onDownloadStateChanged(file, message, status, task));
                    try {

                        // If start throws, the error is only printed and the row stays on the
                        // loading text.
                        RxDownloadManagerKt.start(taskManager);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        } else {
            voiceLengthText.setVisibility(View.VISIBLE);
            failText.setVisibility(View.GONE);
            voiceAnim.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            playVoice(source, message);
        }

        // In multi-select mode the row root is told to intercept touches and the row itself takes
        // the click; otherwise the row click listener is removed.
        if (style.isMultiSelectMode()) {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(true);
            itemView.setOnClickListener(this::onItemClick);
        } else {
            ((ChatItemRoot) itemView).setInterceptTouchEvent(false);
            itemView.setOnClickListener(null);
        }
        // onPlayNext fakes a tap on this row, so the next clip passes the same checks as a user
        // tap; onProgress does nothing here.
        message.setProgressCallBack(new VoicePlayCallBack() {
            @Override
            public void onPlayNext(String nextMsgId) {
                messageContainer.callOnClick();
            }

            @Override
            public void onPlayStart() {
                voiceAnim.playAnimation();
            }

            @Override
            public void onPlayStop() {
                voiceAnim.cancelAnimation();
                // Rewinds the animation to its first frame, so a stopped clip does not show a
                // mid-animation frame.
                voiceAnim.setProgress(0);
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * Returns Unit so it can serve as the Kotlin status lambda; it always returns null. Statuses
     * are dropped when there is no context, the activity is finishing, taskManager was cleared by
     * a rebind or a completed download, or the status belongs to another task.
     */
    public final Unit onDownloadStateChanged(File file, MESSAGE message, DownloadStatus status, DownloadTask task) {

        if (context == null) {
            return null;
        }
        if (((BaseActivity) context).isFinishing()) {
            return null;
        }
        if (taskManager == null) {
            return null;
        }
        if (taskManager.getTask() != task) {
            return null;
        }

        TaskStatus taskStatus = status.getTaskStatus();
        long progress = taskStatus.getDownloadSize();
        long totalSize = taskStatus.getTotalSize();

        if (status instanceof DownloadRunning || status instanceof DownloadProgressing) {
            Logger.debug(TAG, "Progress：" + progress + "/TotalSize：" + totalSize);
            if (totalSize != 0) {
                // For example, 512000 of 2048000 bytes gives (int)(512000 * 100.0f / 2048000) =
                // 25, shown as "25%".
                final int p = (int) (progress * 100.0f / totalSize);
                // The text changes only while the loading view is visible, so a failure or retry
                // state already shown is not overwritten.
                if (loadingText.getVisibility() == View.VISIBLE) {
                    loadingText.setText(String.format(Locale.US, "%s%s", p, "%"));
                }

            }
        } else if (status instanceof DownloadPaused) {
            Logger.debug(TAG, "加载暂停");
        } else if (status instanceof DownloadQueued) {
            Logger.debug(TAG, "加载列队中 等待中");
        } else if (status instanceof DownloadCompleted) {
            //加載成功
            if (totalSize !=0 && totalSize == progress) {
                if (file.length() > 0) {
                    if (messageController != null) {

                        failText.setVisibility(View.GONE);
                        voiceLengthText.setVisibility(View.VISIBLE);
                        voiceAnim.setVisibility(View.VISIBLE);
                        loadingText.setVisibility(View.GONE);
                        Logger.debug(TAG, "加载成功");
                        // Cleared before playVoice, so any later callback for this task fails the
                        // taskManager check.
                        taskManager = null;
                        playVoice(file.getAbsolutePath(), message);
                    }
                }
            }
        } else if (status instanceof DownloadFailed) {
            Logger.debug(TAG, "加载失败");
            // An error message of exactly "ExpiredToken" marks the message expired and saves it,
            // so the next bind takes the expired branch and starts no download. Other failures
            // show the tap-to-load text, which the tap handler reads as a signal to restart the
            // download.
            if ("ExpiredToken".equals(((DownloadFailed) status).getThrowable().getMessage())) {
                message.setExpiredAndSaveDB(true);
                failText.setVisibility(View.VISIBLE);
                failText.setText(R.string.file_expired);
            } else {
                failText.setVisibility(View.VISIBLE);
                failText.setText(R.string.click_load);
            }
            voiceLengthText.setVisibility(View.GONE);
            voiceAnim.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        } else if (status instanceof DownloadDeleted) {
            Logger.debug(TAG, "加载删除");
        }
        return null;
    }

    /**
     * Duration in whole seconds is milliseconds / 1000 + 1, capped at 60, and 10 for a blank
     * source. For example, 4500 ms gives 5, 60000 ms gives 61 which is capped to 60, and 0 ms
     * gives 1.
     */
    public static void emitDuration(String source, SingleEmitter<Integer> emitter) throws Exception {
        int audioLength;
        if (StringUtils.isNotBlank(source)) {
            audioLength = ((int) MediaPlayManager.getFileDuration(source)) / 1000 + 1;
        } else {
            audioLength = 10;
        }
        if (audioLength > 60) {
            audioLength = 60;
        }
        emitter.onSuccess(audioLength);
    }

    /**
     * Records the path first, so taps work before the duration is known; the duration is read on
     * the io scheduler and delivered on the main thread.
     */
    public final void playVoice(String source, final MESSAGE message) {
        voicePath = source;
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            VoiceViewHolder.emitDuration(source, emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(length -> {
            onDurationReady(message, length);
        });
    }

    /**
     * Drops the result if the activity is finishing. Otherwise it stores the duration on the
     * message, sizes the bubble, sets a label such as "5s", and pushes the current player progress
     * to the callback when this message is the one playing.
     */
    public final void onDurationReady(MESSAGE message, Integer length) throws Exception {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        message.setDuration(length);
        updateVoiceWidth(length);
        voiceLengthText.setText(String.format("%ss", length));
        if (MessageStore.getInstance().isPlaying(message)) {
            if (message.getProgressCallBack() != null) {
                message.getProgressCallBack().onProgress(MediaPlayManager.getProgress());
            }
        }
    }

    /**
     * Clips shorter than 10 s get the width of 10 s, and longer ones are capped at 60 s. With 7.3
     * px per second, 5 s gives 73 px and 30 s gives 219 px; -2 is the value of
     * LayoutParams.WRAP_CONTENT for the height.
     */
    public final void updateVoiceWidth(int audioLength) {
        int realWidth;
        if (audioLength < 10) {
            realWidth = (int) (secondWidth * 10);
        } else if (audioLength <= 60) {
            realWidth = (int) (audioLength * secondWidth);

        } else {
            realWidth = (int) (secondWidth * 60);
        }
        resizeViews(realWidth, -2, voiceLengthText);
    }

    @Override
    public boolean handleDestructTimer(MESSAGE message) {
        boolean shouldDestructKick = super.handleDestructTimer(message);
        if(readStatusView != null && readStatusView.getVisibility() == View.VISIBLE && countDownView !=null){
            countDownView.setVisibility(View.GONE);
        }

        return shouldDestructKick;
    }
}
