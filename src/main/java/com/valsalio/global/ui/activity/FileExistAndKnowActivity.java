/*
 * Shows a cached chat or collection file full-screen and offers forward, save-to-album and delete
 * actions. initIntentData turns the intent extras into a MyMessage and a local File, taking them
 * either from the session message store or from a collection detail record. initView then uses the
 * file type to pick a document, image, audio or video view. The single mediaPlayer field is shared
 * by audio playback, the prepared VideoView, the seek bar, progressHandler, the call callbacks and
 * onDestroy. Deletion runs from an action sheet through onDeleteChoice to deleteMessages, which
 * deletes on the server first when needed and then deletes locally.
 */
package com.valsalio.global.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.ColorSpanUtils;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.SessionMessageRepository;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.network.errorcode.HttpCodeResult;
import com.valsalio.global.presenter.FeedbackPresenter;
import com.valsalio.global.ui.holder.VoicePlayer;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.messages.MessageStore;

import app.chat.ConversationHelper;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

import call.CallEventListener;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import message.ChatApi;

import image.ImageSizeHelper;

import ui.player.ProgressHudHelper;

public class FileExistAndKnowActivity extends BaseMvpActivity {
    @BindView(R.id.image_view)
    PhotoView mImageView;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.video_play_button)
    ImageView mVideoPlayButton;

    @BindView(R.id.button_download)
    ImageView buttonDownload;
    @BindView(R.id.top_toolbar)
    FrameLayout mTopToolbar;
    @BindView(R.id.bottom_toolbar)
    ConstraintLayout mBottomToolbar;
    @BindView(R.id.video_now_time)
    TextView mNowTime;
    @BindView(R.id.video_seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.video_total_time)
    TextView mTotalTime;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;

    @BindView(R.id.rl_tbsView)
    RelativeLayout rl_tbsView;

    /**
     * Set by playAudio after a synchronous prepare succeeds, or by onVideoPrepared with the
     * VideoView's own player. It stays null until then, which is why the seek, toggle, handler and
     * call callbacks all check for null before using it.
     */
    public MediaPlayer mediaPlayer;

    @BindView(R.id.ll_des)
    LinearLayout mll_des;
    @BindView(R.id.file_name)
    TextView fileName;

    @BindView(R.id.button_delete)
    ImageView buttonDelete;

    @BindView(R.id.forward_view)
    ImageView forwardView;

    /**
     * A non-blank value means the screen was opened from a collection. It hides the delete button
     * and selects how onForwardChoice forwards.
     */
    public String collectionId;
    /**
     * Collection key used to build the file path. It is either the detail bean's own collection id
     * or one derived from collectionId in initIntentData.
     */
    public String resolvedCollectionId;
    public MyMessage message;
    /**
     * Computed from the file name by FileTypeUtil; initView, onViewClicked and saveToAlbum all
     * branch on it.
     */
    public int fileType;
    public File file;
    /**
     * Starts false (toolbars visible) and must stay in step with the toolbars, because
     * toggleToolbars moves them by relative offsets.
     */
    public boolean toolbarsHidden;
    /**
     * When true, progress ticks return early, which ends the polling loop; onDestroy sets it so a
     * queued tick cannot reach a released player.
     */
    public boolean playbackPaused = false;

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity.
     * Each message with what 1 re-posts itself after 300 ms only while the player is playing, so
     * the loop stops by itself when playback pauses or completes.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_UPDATE_PROGRESS drives the loop; any other message is ignored.
            if (msg.what != 1) {
                return;
            }
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            if (playbackPaused || mActivity.isFinishing()) {
                return;
            }
            try {
                int now = player.getCurrentPosition();
                int total = mediaPlayer.getDuration();
                // The seek bar max is the duration in milliseconds, so seek bar progress values
                // can be passed straight to seekTo.
                mSeekBar.setMax(total);
                if (mediaPlayer.isPlaying()) {
                    mSeekBar.setProgress(now);
                    progressHandler.sendEmptyMessageDelayed(1, 300);
                }
                // The time labels are refreshed even on the last tick after playback has stopped,
                // so they show the final position.
                formatTime(mNowTime, now);
                formatTime(mTotalTime, total);
            } catch (Exception e) {
                // Any failure while querying the player, such as calling it in an invalid state,
                // is logged, and no further tick is scheduled.
                e.printStackTrace();
            }
        }
    };
    /**
     * Intent extra keys. A blank collection id selects the chat message path; otherwise the
     * message id is matched against collection entries.
     */
    public static final String EXTRA_MESSAGE_LOCAL_ID = "message_localId";
    public static final String EXTRA_COLLECTION_LOCAL_ID = "collection_localId";
    public static final int MSG_UPDATE_PROGRESS = 1;

    /**
     * No presenter is created; the methods here call repositories, managers and APIs directly.
     */
    @Override
    public FeedbackPresenter createPresenter() {
        return null;
    }


    /**
     * The file is loaded with Glide into mImageView as a still frame over the video until
     * toggleVideoPlayback hides it. The error listener returns true, so VideoView treats the error
     * as handled and shows no error dialog of its own.
     */
    public final void showVideo() {
        mVideoPlayButton.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(file).into(mImageView);
        mVideoView.setVideoPath(file.getAbsolutePath());
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                return true;
            }
        });
        mVideoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
    }

    /**
     * Takes milliseconds and shows hours only when they are non-zero. For example, 3725000 ms is
     * 3725 s, giving h=1, m=125/60=2 and s=5, so the text is "01:02:05". For 65000 ms, h is 0, so
     * the text is "01:05".
     */
    public final void formatTime(TextView textView, int i) {
        i = i / 1000;
        final int h = i / 3600;
        final int m = i % 3600 / 60;
        final int s = i % 60;
        final String text;
        if (h != 0) {
            text = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        } else {
            text = String.format(Locale.US, "%02d:%02d", m, s);
        }
        textView.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_exist;
    }

    @Override
    public void initIntentData() { // before initView: the views show the message read here
        String messageId = getIntent().getStringExtra(EXTRA_MESSAGE_LOCAL_ID);
        // The assignment inside the condition also stores the collection id. When it is blank, the
        // local message id is looked up in the session message store, and a missing message
        // finishes the activity before fileType is computed.
        if (StringUtils.isBlank(collectionId = getIntent().getStringExtra(EXTRA_COLLECTION_LOCAL_ID))) {
            message = SessionMessageRepository.getInstance().findMessage(messageId);
            if (message == null) {
                finish();
                return;
            }
            // The cache path is derived from the channel id and the message body.
            file = new File(ChatManger.getFileCachePath(message.getChannelId(), message.getMessage()));
        } else {
            CollectionDetailBean detailBean = LocalRepository.getInstance().getCollectionDetail(collectionId);
            // When no collection detail is stored locally, the voice player's current message is
            // parsed as a CollectChatBean. Its inner message is re-serialized and parsed as a list
            // of detail beans. The bean whose tempKey followed by userId equals the message id
            // extra is taken, so tempKey "t1" and userId "42" would match "t142".
            if (detailBean == null && VoicePlayer.getInstance().currentMessage != null) {
                String jsonStr = VoicePlayer.getInstance().currentMessage.getMessage();
                CollectChatBean jsonBean = JSONUtil.fromJson(jsonStr, CollectChatBean.class);
                if (jsonBean != null) {
                    String json = JSONUtil.toJson(jsonBean.getMessage());
                    List<CollectionDetailBean> beans = JSONUtil.fromJsonType(json, new TypeToken<List<CollectionDetailBean>>() {
                    }.getType());
                    if (beans != null) {
                        for (CollectionDetailBean b : beans) {
                            if ((b.getTempKey() + b.getUserId()).equals(messageId)) {
                                detailBean = b;
                                break;
                            }
                        }
                    }
                }
            }
            if (detailBean == null) {
                finish();
                return;
            }
            // Builds a MyMessage from the collection bean so the rest of the activity handles a
            // single message type. Its local id uses the same tempKey+userId composite that the
            // fallback matches on.
            message = new MyMessage();
            message.setChannelId(detailBean.getChannelId());
            message.setType(detailBean.getType());
            message.setCreatedAt(detailBean.getCreatedAt());
            message.setFileName(detailBean.getFileName());
            message.setTempKey(detailBean.getTempKey());
            message.setUserId(detailBean.getUserId());
            String formatText = ChatManger.getInstance().formatAitText(detailBean.getMessage(), detailBean.getChannelId());
            message.setMessage(formatText);
            message.setFileSize(detailBean.getFileSize());
            message.setLocalId(detailBean.getTempKey() + detailBean.getUserId());
            // When the bean has no collection id of its own, one is derived by removing the first
            // occurrence of the bean's numeric id from the extra. For example, extra "9001234"
            // with id 1234 yields "900". replaceFirst treats the id as a regex, which plain digits
            // satisfy.
            if (StringUtils.isBlank(detailBean.getCollectionId()) && StringUtils.isNotBlank(collectionId)) {
                resolvedCollectionId = collectionId.replaceFirst(String.valueOf(detailBean.getId()), "");
            } else {
                resolvedCollectionId = detailBean.getCollectionId();
            }
            file = new File(CollectionManager.getFilePath(resolvedCollectionId, message.getMessage()));
        }
        fileType = FileTypeUtil.getFileType(message.getFileName());
    }

    @Override
    public void setListeners() {
        // On video completion, the play icon, the centre play button and the seek bar position are
        // reset for the next start.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setImageResource(R.drawable.icon_play);
                mVideoPlayButton.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(0);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The player seeks only when the user releases the thumb, not on every drag step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekTo = seekBar.getProgress();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekTo);
                }
            }
        });
        // The activity is passed along with the listener. A speaker toggle mutes a player that is
        // currently playing, and an audio route change resets MessageStore's route to 0 using this
        // context.
        CallManager.getInstance().addCallback(new CallEventListener() {
            @Override
            public void onCallInitiated() {

            }

            @Override
            public void onCallAnswered() {

            }

            @Override
            public void onCallConnected() {

            }

            @Override
            public void onCallEnded() {

            }

            @Override
            public void onCallMuted() {

            }

            @Override
            public void onSpeakerToggled() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.setVolume(0F, 0F);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onCallHeld() {

            }

            @Override
            public void onAudioRouteChanged() {
                MessageStore.getInstance().setAudioRoute(0, mContext);
            }
        }, mActivity);

    }

    @Override
    public void initView() {
        // 1-5: documents, 6: image, 7: audio, 8: video
        switch (fileType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                showFileWithTbs();
                break;
            case 6:
                showImage();
                break;
            case 7:
                playAudio();
                break;
            case 8:
                showVideo();
                break;
        }
        // Forwarding is hidden when the current conversation's channel has type 5.
        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        if (currentConversation != null && currentConversation.getChannel() != null && currentConversation.getChannel().getType() == 5) {
            forwardView.setVisibility(View.GONE);
        }
        // Collection items cannot be deleted from here, so the delete button is removed.
        if (StringUtils.isNotBlank(collectionId)) {
            buttonDelete.setVisibility(View.GONE);
        }
    }

    /**
     * When visible, the top bar slides up by its measured height and the bottom bar slides down by
     * its own; when hidden, the moves are reversed. translationYBy is relative, so alternating
     * taps return the bars to where they started. Before the first layout pass, the measured
     * heights are 0 and nothing moves.
     */
    public void toggleToolbars() {
        if (toolbarsHidden) {
            mTopToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(mTopToolbar.getMeasuredHeight())
                    .start();
            mBottomToolbar.animate()
                    .translationYBy(-mBottomToolbar.getMeasuredHeight())
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .start();
        } else {
            mTopToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(-mTopToolbar.getMeasuredHeight())
                    .start();
            mBottomToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(mBottomToolbar.getMeasuredHeight())
                    .start();
        }
        toolbarsHidden = !toolbarsHidden;
    }

    /**
     * The sheet's label list comes from buildOptions. The chosen index is remapped so that the
     * only-from-me label always becomes choice 1. With [everyone, only-from-me], index 0 stays 0
     * and index 1 stays 1. With a lone [only-from-me], index 0 becomes 1. Any other lone label
     * stays 0. The group flag here comes from the current channel having type 2.
     */
    public void showDeleteDialog() {
        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        boolean isGroup = currentConversation.getChannel().getType() == 2;
        String channelId = currentConversation.getChannelId();
        String title = this.getDeleteTitle(message);
        List<String> list = this.buildOptions(currentConversation, message);
        String onlyFromMe = ColorSpanUtils.applyColor(10, "red", AppContext.getContext().getString(R.string.only_from_me));
        DialogUtils.showActionSheet(mActivity, title, list, getResources().getString(R.string.cancel),
                choice -> onDeleteChoice(isGroup, channelId, onlyFromMe.equals(list.get(choice)) ? 1 : choice),
                DialogInterface::dismiss);
    }

    /**
     * Runs inside Single.create. The emitted string is passed on to dismissAndFinish, which does
     * not read it.
     */
    public static void deleteLocalMessages(ArrayList<String> locals, SingleEmitter emitter) throws Exception {
        LocalRepository.getInstance().deleteMessagesAndNotify(locals);
        emitter.onSuccess("100");
    }

    /**
     * Used as the flatMap step after the server delete, so the local copies are removed before
     * RxSchedulers.processResult examines the server result.
     */
    public static ObservableSource deleteLocalThenPassResult(ArrayList<String> locals, HttpCodeResult result) throws Exception {
        LocalRepository.getInstance().deleteMessagesAndNotify(locals);
        return RxSchedulers.processResult(result);
    }

    /**
     * Only messages with a server id are sent to the server, but every message's local id is
     * deleted locally. The type value (1 or 2) comes from onDeleteChoice and is passed unchanged
     * to deleteMessagesRemote.
     */
    public void deleteMessages(String channelId, List<MyMessage> objects, int type) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(mActivity);
        ArrayList<String> remoteIds = new ArrayList();
        ArrayList<String> localIds = new ArrayList();

        for (MyMessage m : objects) {
            if (!TextUtils.isEmpty(m.getId())) {
                remoteIds.add(m.getId());
            }

            localIds.add(m.getLocalId());
        }

        // With no server ids, the server is skipped entirely and only the local rows are deleted,
        // off the main thread through the Single schedulers.
        if (remoteIds.size() == 0) {
            addDisposable(Single
                    .create(emitter -> deleteLocalMessages(localIds, emitter))
                    .compose(RxSchedulers::applySingleSchedulers)
                    .subscribe(string -> this.dismissAndFinish((KProgressHUD) hud, (String) string)));
        } else {
            ChatApi
                    .getInstance()
                    .deleteMessagesRemote(channelId, remoteIds, type)
                    .flatMap(result -> FileExistAndKnowActivity.deleteLocalThenPassResult(localIds, (HttpCodeResult) result))
                    .compose(RxSchedulers::applyObservableSchedulers)
                    .subscribe(new ResultObserver<HttpCodeResult>() {
                        @Override
                        public void onError(String message) {
                            // On failure, the progress indicator is closed and the server message
                            // is shown, and the screen stays open.
                            hud.dismiss();
                            ToastUtils2.showToast(message);
                        }

                        @Override
                        public void onSuccess(HttpCodeResult result) {
                            hud.dismiss();
                            // On success, the viewer closes because the message it shows no longer
                            // exists.
                            onBackPressed();
                        }
                    });
        }
    }

    public final void dismissAndFinish(KProgressHUD hud, String string) throws Exception {
        hud.dismiss();
        this.onBackPressed();
    }

    /**
     * Copies the cached file to a new timestamped file in the external directory, registers it
     * with MediaStore and then scans it. Width and height come from the message, and for video the
     * duration comes from the VideoView. An IOException from any step shows the save_fail toast
     * instead of the success toast.
     */
    public void saveToAlbum() {
        String newPath = "";
        if (fileType == 6) {
            newPath = FileExistAndKnowActivity.createImageFile().getAbsolutePath();
        } else if (fileType == 8) {
            newPath = FileExistAndKnowActivity.createVideoFile().getAbsolutePath();
        }
        try {
            FileUtils.copyFile(file.getAbsolutePath(), newPath);
            if (fileType == 8) {
                MediaStoreUtils.insertVideo(mContext, newPath, System.currentTimeMillis(), message.getFileWidth(), message.getFileHeight(), mVideoView.getDuration());
            } else if (fileType == 6) {
                MediaStoreUtils.insertImage(mContext, newPath, System.currentTimeMillis(), message.getFileWidth(), message.getFileHeight());
            }
            MediaStoreUtils.scanFile(mContext, newPath);
            ToastUtils2.showToast(getString(R.string.had_saved_album));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils2.showToast(getString(R.string.save_fail));
        }
    }

    // 点击转发图标
    public void showForwardDialog() {
        // The list order defines the indices handled by onForwardChoice: 0 forwards and 1 opens
        // the file in another app.
        List<String> strings = new ArrayList();
        strings.add(this.getString(R.string.forward));
        strings.add(this.getResources().getString(R.string.other_open_file));
        String cancleString = "<font size=\"16\" color=\"red\">" + getResources().getString(R.string.cancel) + "</font>";
        DialogUtils.showActionSheet(mActivity, null, strings, cancleString,
                choice -> onForwardChoice(choice),
                DialogInterface::dismiss);
    }

    /**
     * Uses the same failed-status check (-1 or 999) as buildOptions. A message that has not failed
     * and either comes from another member of a group or belongs to an official account gets the
     * really_delete_message title; all other messages get the select_delete_way prompt.
     */
    private String getDeleteTitle(MyMessage message) {
        Context context = AppContext.getContext();
        String result = ColorSpanUtils.applyColor(10, "#ADAFB3", context.getString(R.string.select_delete_way));
        boolean isFailedStatus = message.getStatus() == -1 || message.getStatus() == 999;
        boolean isGroupFromOthers = ConversationHelper.isGroupChannel(message.getChannelId()) && !UserSessionManager.getCurrentUserId().equals(message.getUserId());
        if (!isFailedStatus && (isGroupFromOthers || ConversationHelper.isOfficialAccount(message.getChannelId()))) {
            return ColorSpanUtils.applyColor(10, "#ADAFB3",  context.getString(R.string.really_delete_message));
        }
        return result;
    }

    /**
     * Checks run in order, and the first three each return a single option: a failed status gives
     * only-from-me, a group message from another user gives chat_list_item_delete, and an official
     * account gives the both-sides label with the conversation title. Otherwise the list ends with
     * only-from-me. It is preceded by a delete-for-everyone label (group) or a both-sides label
     * (direct chat), unless the message is an interaction emoji, the conversation is hidden or the
     * type is 80. For example, your own file in a visible direct chat gives [both-sides,
     * only-from-me].
     */
    public final List<String> buildOptions(BCConversation conversation, MyMessage message) {
        {
            {
                Context context = AppContext.getContext();
                List<String> result = new ArrayList();
                if (message.getStatus() == -1 || message.getStatus() == 999) {
                    result.add(ColorSpanUtils.applyColor(10, "red", context.getString(R.string.only_from_me)));
                    return result;
                }

                boolean isGroup = ConversationHelper.isGroupChannel(message.getChannelId());
                if (isGroup && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                    result.add(ColorSpanUtils.applyColor(10, "red", context.getString(R.string.chat_list_item_delete)));
                    return result;
                }

                if (ConversationHelper.isOfficialAccount(message.getChannelId())) {
                    result.add(ColorSpanUtils.applyColor(10, "red", String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), ConversationHelper.getConversationTitle(conversation))));
                    return result;
                }

                if (!EmojiManager.isInteractionEmojiMessage(message) && !ConversationUtils.isHidden(conversation) && message.getType() != 80) {
                    result.add(ColorSpanUtils.applyColor(10, "red", isGroup ? context.getString(R.string.delete_for_everyone) : String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), ConversationHelper.getConversationTitle(conversation))));
                }

                result.add(ColorSpanUtils.applyColor(10, "red", context.getString(R.string.only_from_me)));
                return result;
            }
        }
    }

    /**
     * Re-reads the message from the session store before deleting. A null result shows the deleted
     * toast and status 0 shows the recalled toast, and in both cases nothing is deleted. A group
     * message from another user always uses type 1. Otherwise choice 0 maps to type 2, choice 1
     * maps to type 1, and any other index does nothing. The list sent holds the activity's own
     * message object, not the re-read copy.
     */
    public final void onDeleteChoice(boolean isGroup, String channelId, int choice) {
        MyMessage currentMessage = SessionMessageRepository.getInstance().findMessage(this.message.getLocalId());
        if (null == currentMessage) {
            ToastUtils2.showToast(mContext.getResources().getString(R.string.org_msg_delete));
        } else if (0 == currentMessage.getStatus()) {
            ToastUtils2.showToast(mContext.getResources().getString(R.string.org_msg_recall));
        } else {
            ArrayList<MyMessage> messages = new ArrayList();
            messages.add(this.message);
            if (isGroup && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                this.deleteMessages(channelId, messages, 1);
            } else {
                switch (choice) {
                    case 0:
                        this.deleteMessages(channelId, messages, 2);
                        break;
                    case 1:
                        this.deleteMessages(channelId, messages, 1);
                }

            }
        }
    }

    public final void onForwardChoice(int choice) {
        switch (choice) {
            case 0:
                // Chat messages are forwarded by local id. Collection items pass the built
                // MyMessage object instead, since it was assembled from collection data rather
                // than loaded from the session store.
                if (StringUtils.isBlank(collectionId)) {
                    SelectRecentChatForwardActivity.Companion.startForwardMessageId(mContext, message.getLocalId());
                    return;
                }
                SelectRecentChatForwardActivity.Companion.startForwardMessage(this, message);
                break;
            case 1:
                FileUtils.openFile(file);

        }

    }

    /**
     * Keeps the VideoView's internal player so the seek bar, progressHandler and onDestroy can
     * reach it. It starts muted if a call session exists.
     */
    public final void onVideoPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        CallManager callManager = CallManager.getInstance();
        if (callManager.getCallSession() != null) {
            mp.setVolume(0F, 0F);
        }
    }

    /**
     * Both play buttons act on the same player, chosen by fileType (7 audio, 8 video). Tapping the
     * video surface only toggles the toolbars.
     */
    @OnClick({R.id.button_back, R.id.video_view, R.id.video_play_button, R.id.iv_play, R.id.forward_view, R.id.button_download, R.id.button_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back: {
                this.finishActivityWithAnim();
                break;
            }
            case R.id.video_view: {
                toggleToolbars();
                break;
            }
            case R.id.iv_play:
            case R.id.video_play_button: {
                if (fileType == 7) {
                    toggleAudioPlayback();
                } else if (fileType == 8) {
                    toggleVideoPlayback();
                }
                break;
            }
            case R.id.forward_view: {
                this.showForwardDialog();
                break;
            }
            case R.id.button_download: {
                this.saveToAlbum();
                break;
            }
            case R.id.button_delete: {
                this.showDeleteDialog();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The paused flag is set before the release so that any already queued progress message
        // returns before it touches the released player.
        playbackPaused = true;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names the file IMG_yyyyMMdd_HHmmss_SSS.jpg using the current time plus a random 1 to 1000
     * ms. For example, 12:00:00.500 plus 100 formats as ..._120000_600.jpg. Any exception, such as
     * the external directory lookup failing, returns null.
     */
    public static File createImageFile() {
        File storageDir;
        try {
            storageDir = StorageDirs.getExternalDir();
            Date now = new Date();
            now.setTime(System.currentTimeMillis() + 1 + new SecureRandom().nextInt(1000));
            String dateFormat = "yyyyMMdd_HHmmss_SSS";
            String timeStamp = new SimpleDateFormat(dateFormat, Locale.US).format(now);
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            return new File(storageDir, imageFileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same naming scheme as createImageFile with a VID_ prefix and an .mp4 extension, including
     * the random millisecond offset and the null return on failure.
     */
    public static File createVideoFile() {
        File storageDir;
        try {
            storageDir = StorageDirs.getExternalDir();
            Date now = new Date();
            now.setTime(System.currentTimeMillis() + 1 + new SecureRandom().nextInt(1000));
            String dateFormat = "yyyyMMdd_HHmmss_SSS";
            String timeStamp = new SimpleDateFormat(dateFormat, Locale.US).format(now);
            String imageFileName = "VID_" + timeStamp + ".mp4";
            return new File(storageDir, imageFileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Full volume is restored only when no call session exists and the player is already prepared.
     * The still frame is hidden for good once play is first tapped. Starting posts the first
     * progress tick, and pausing sets the flag that stops the loop.
     */
    public void toggleVideoPlayback() {
        CallManager callManager = CallManager.getInstance();
        if (callManager.getCallSession() == null && mediaPlayer != null) {
            mediaPlayer.setVolume(1F, 1F);
        }
        mImageView.setVisibility(View.GONE);
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            playbackPaused = true;
            mIvPlay.setImageResource(R.drawable.icon_play);
            mVideoPlayButton.setVisibility(View.VISIBLE);
        } else {
            mVideoView.requestFocus();
            mVideoView.start();
            playbackPaused = false;
            progressHandler.sendEmptyMessageDelayed(1, 300);
            mIvPlay.setImageResource(R.drawable.icon_stop);
            mVideoPlayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until playAudio has stored a prepared player, for example when opening the file
     * failed. The volume, pause/start and progress-loop handling mirror toggleVideoPlayback.
     */
    public void toggleAudioPlayback() {
        if (mediaPlayer == null) {
            return;
        }
        CallManager callManager = CallManager.getInstance();
        if (callManager.getCallSession() == null && mediaPlayer != null) {
            mediaPlayer.setVolume(1F, 1F);
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackPaused = true;
            mIvPlay.setImageResource(R.drawable.icon_play);
        } else {
            mediaPlayer.start();
            playbackPaused = false;
            progressHandler.sendEmptyMessageDelayed(1, 300);
            mIvPlay.setImageResource(R.drawable.icon_stop);
        }
    }

    /**
     * Hides the image, video and download views and shows the file name block. The file is
     * prepared synchronously on the calling thread. The field is assigned only after prepare
     * returns, so any IOException leaves mediaPlayer null and the play buttons do nothing.
     */
    public final void playAudio() {
        buttonDownload.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mll_des.setVisibility(View.VISIBLE);
        fileName.setText(message.getFileName());
        MediaPlayer mediaPlayer = new MediaPlayer();//创建mediaplayer对象
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置为多媒体播放格式
        /* 当播放出错时执行 */
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int whatError, int extra) {
                // Returning false tells MediaPlayer the error was not handled, which leads it to
                // call the completion listener.
                return false;
            }
        });
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // MediaPlayer does not need the caller's descriptor after setDataSource returns, so
            // the finally block can close the stream right away.
            mediaPlayer.setDataSource(fis.getFD());
            // The audio route is set to 0 before prepare, the same value the call callback resets
            // it to.
            MessageStore.getInstance().setAudioRoute(0, AppContext.getContext());
            mediaPlayer.prepare();
            this.mediaPlayer = mediaPlayer;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    FileExistAndKnowActivity.this.mediaPlayer = mp;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    mp.seekTo(0);
                    if (mIvPlay != null && mSeekBar != null) {
                        mIvPlay.setImageResource(R.drawable.icon_play);
                        mSeekBar.setProgress(0);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text after the last dot, for example "gz" for "a.tar.gz". A name with no dot
     * gives index -1+1=0, so the whole name is returned.
     */
    public final String getFileExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Hides every video control and lets a photo tap toggle the toolbars. Glide decodes the image
     * at the size ImageSizeHelper reports rather than at the view's size, and fitCenter scales it
     * into the PhotoView.
     */
    public final void showImage() {
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                toggleToolbars();
            }
        });
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        Point size = ImageSizeHelper.getImageSize(uri, this);
        Glide.with(mContext)

                .load(uri)
                .apply(
                        new RequestOptions()
                                .override(size.x, size.y)
                                .priority(Priority.HIGH)
                                .fitCenter())
                .into(mImageView);
    }

    /**
     * Documents are not rendered here. The views are hidden, the message is handed to
     * IntentLauncher.openMessageWeb, and this activity finishes at once.
     */
    public final void showFileWithTbs() {
        mBottomToolbar.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        rl_tbsView.setVisibility(View.VISIBLE);
        IntentLauncher.openMessageWeb(this, message);
        finish();
    }
}
