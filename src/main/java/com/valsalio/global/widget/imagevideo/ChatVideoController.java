/*
 * Drives the chat media viewer: it attaches an ExoPlayer-backed Player and keeps a seek bar, time
 * labels, play and replay buttons and a loading spinner in step with it. Audio is muted or
 * restored around calls reported by CallManager. A player listener and a 300 ms handler tick both
 * feed refreshPlayIcon and updateTimeDisplay, so setPlayButtons, bindControls and
 * setLoadingProgress should run before attachPlayers for the controls to update. The same object
 * saves the shown media to the album, by download, bitmap write or file copy, after a storage
 * permission check. It also deletes messages through an action sheet, the server API and the local
 * repository, then moves the viewer to a neighbouring item.
 */
package com.valsalio.global.widget.imagevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.iielse.imageviewer.ImageViewerActionViewModel;
import com.github.iielse.imageviewer.widgets.PhotoView2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ColorSpanUtils;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.VideoController;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.network.errorcode.HttpCodeResult;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.DefaultTaskConfig;
import com.valsalio.imui.rxdownload4.manager.DownloadCompleted;
import com.valsalio.imui.rxdownload4.manager.DownloadFailed;
import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import app.chat.ConversationHelper;

import download.RetryPolicy;
import naming.FileNameRule;
import request.RequestInterceptor;
import storagerule.StorageRule;

import call.CallEventListener;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import permission.PermissionPageUtils;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import message.ChatApi;

import ui.player.ProgressHudHelper;

import video.VideoCacheManager;

public class ChatVideoController {

    /**
     * The only message code progressHandler handles; it is removed before each re-post so at most
     * one tick is pending.
     */
    public static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * The player every control acts on; attachPlayers sets it, and onStop or releasePlayer clear
     * it to null.
     */
    public Player player;
    /**
     * Set only by attachPlayers; while it is null, postProgressUpdate does nothing.
     */
    public Player secondaryPlayer;
    public PlayerEventListener playerListener = null;
    /**
     * Reset to false on each attachPlayers call; while true, refreshPlayIcon leaves the replay
     * button as it is at the end of playback.
     */
    public boolean replayDismissed;
    public ImageView playButton;
    public ImageView replayButton;
    public SeekBar progressSeekBar;
    /**
     * Runs on the thread that creates the controller, so view updates in handleMessage need that
     * to be the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    if(player != null) {
                        // Positions are milliseconds cast to int, so the seek bar's range and
                        // progress are in milliseconds too, which is what onStopTrackingTouch
                        // seeks to.
                        int currentPosition = (int) player.getCurrentPosition();
                        int duration = (int) player.getDuration();
                        progressSeekBar.setMax(duration);
                        progressSeekBar.setProgress(currentPosition);
                        // The tick re-posts itself only while playing, so it stops after a pause
                        // or the end of playback, and onIsPlayingChanged or postProgressUpdate
                        // restarts it.
                        if(player.isPlaying()){
                            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS,300);
                        }
                        updateTimeDisplay();
                    }
                    break;
            }
        }
    };
    public ProgressBar loadingProgress;
    public LinearLayout controlLayout;
    public KProgressHUD progressHud = null;
    public MyMessage currentMessage;
    public PhotoView2 photoView;
    public boolean released;
    public DeleteListener deleteListener;

    public ChatVideoController() {
        // Registered once per instance in the constructor and never removed here; it mutes the
        // active player when a call starts and restores audio when the call ends.
        CallManager.getInstance().addCallback(new CallEventListener() {
            @Override
            public void onCallStart() {
                // Only a player that is playing is muted; attachPlayers separately mutes a newly
                // attached player if a call is already in progress.
                if(player!=null&&player.isPlaying())
                    try {
                        ((ExoPlayer) player).setVolume(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
            }

            @Override
            public void onCallEnd() {
                if(player!=null&&player.isPlaying()) {
                    // Puts audio back into normal mode with speakerphone on, then sets the player
                    // volume from the current music stream volume.
                    AudioManager am = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);

                    am.setMode(AudioManager.MODE_NORMAL);
                    am.setSpeakerphoneOn(true);
                    int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    ((ExoPlayer) player).setVolume(volume);
                }
            }

            @Override
            public void onCallRinging() {

            }

            @Override
            public void onCallMissed() {

            }

            @Override
            public void onCallCancelled() {

            }

            @Override
            public void onCallBusy() {

            }

            @Override
            public void onCallRejected() {

            }

            @Override
            public void onCallConnected() {

            }
        }, null);

    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second null check stops two threads from each creating one.
     */
    public static ChatVideoController getInstance() {
        if(instance==null){
            synchronized (ChatVideoController.class){
                if(instance==null){
                    instance = new ChatVideoController();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside Single.create on the I/O scheduler from deleteMessage; the success value "100"
     * only signals completion and removeFromViewer does not read it.
     */
    public static void deleteLocalMessages(ArrayList arrayList, SingleEmitter emitter) throws Exception {
        LocalRepository.getInstance().deleteMessagesByLocalIds(arrayList);
        emitter.onSuccess("100");
    }

    /**
     * Starts from the generic "choose how to delete" text; for messages whose status is neither -1
     * nor 999, a group message by someone else or an official-account message uses the confirm
     * text instead. The result goes into the action sheet in showDeleteDialog.
     */
    public final String getDeleteDialogTitle(MyMessage message) {
        Context context = AppContext.getInstance();
        String titleString = context.getString(R.string.select_delete_way);
        String title = ColorSpanUtils.colorText(10, "#ADAFB3", titleString);
        if (message.getStatus() != -1 && message.getStatus() != 999) {
            if (ConversationHelper.isGroupChannel(message.getChannelId())
                    && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                title = ColorSpanUtils.colorText(10, "#ADAFB3", context.getString(R.string.really_delete_message));
            } else if (ConversationHelper.isOfficialAccount(message.getChannelId())) {
                title = ColorSpanUtils.colorText(10, "#ADAFB3", context.getString(R.string.really_delete_message));
            }
        }
        return title;
    }

    /*
     * 获取 发送 / 接收 消息 文件
     * */
    public File getMediaFile(MyMessage message) {
        if (message == null) {
            return null;
        }
        // A path without an "http" prefix is taken as a local file; a URL is mapped to where a
        // downloaded copy is kept, under the video or picture dir, then the channel id, then the
        // name UrlUtils.getFileName gives.
        String filePath = message.getMediaFilePath();
        File file;
        if (!filePath.startsWith("http")) {
            file = new File(filePath);
        } else {
            if (StringCheckUtil.isAitLink(filePath)) {
                filePath = AitTextUtil.getRealUrl(filePath, message.getChannelId());
            }
            if (message.getType() == ChatType.VIDEO_CHAT.getValue()) {
                file = new File(StorageDirs.getVideoDir() + "/" + message.getChannelId() + "/" + UrlUtils.getFileName(filePath));
            } else {
                file = new File(StorageDirs.getPictureDir() + "/" + message.getChannelId() + "/" + UrlUtils.getFileName(filePath));
            }
        }
        return file;
    }

    public PhotoView2 getPhotoView() {
        return photoView;
    }

    /**
     * The tapped index is read against the list from buildDeleteOptions. The stored row is re-read
     * first so a message already deleted or recalled, with stored status 0, only gets a toast.
     */
    public final void handleDeleteChoice(MyMessage message, Activity activity, boolean isGroup, String channelId, ImageViewerActionViewModel viewModel, List<MyMessage> viewMessages, int index) {
        MyMessageDB db = LocalRepository.getInstance().getMessageByLocalId(message.getLocalId());
        if (db == null) {
            ToastUtils2.show(activity.getString(R.string.org_msg_delete));
            return;
        }
        if (db.getStatus() == 0) {
            ToastUtils2.show(activity.getString(R.string.org_msg_recall));
            return;
        }
        if (isGroup && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
            // Delete from me
            deleteMessage(channelId, message, 1, viewModel, viewMessages);
        } else {
            // Without the delete-for-everyone option, index 0 is the local-only option.
            BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
            // Mirrors the cases in which buildDeleteOptions leaves out the delete-for-everyone
            // entry. Example: a status -1 message shows only "only from me" at index 0, which
            // shifts to case 1, so level 1 is used.
            boolean onlyForMe = message.getStatus() == -1 || message.getStatus() == 999
                    || (!ConversationHelper.isOfficialAccount(message.getChannelId())
                    && (com.valsalio.global.module.chat.widget.emoji.EmojiManager.isInteractionEmojiMessage(message)
                    || ConversationUtils.isSystemConversation(conversation) || message.getType() == 80));
            // With both options shown, index 0 gives level 2 and index 1 gives level 1. An
            // official-account message shows a single option at index 0, so it gets level 2.
            switch (onlyForMe ? index + 1 : index) {
                case 0:
                    // Delete for everyone
                    deleteMessage(channelId, message, 2, viewModel, viewMessages);
                    break;
                case 1:
                    // Delete from me
                    deleteMessage(channelId, message, 1, viewModel, viewMessages);
                    break;
            }
        }
    }

    /**
     * Reads the position before swapping the source so playback resumes at the same point from the
     * local file; the caller must have checked that player is not null.
     */
    public final void playLocalFile(File file) {
        long currentPosition = player.getCurrentPosition();
        ExoPlayer exoPlayer = ((ExoPlayer) player);
        com.github.iielse.imageviewer.widgets.video.ExoSourceManager mFactory = com.github.iielse.imageviewer.widgets.video.ExoSourceManager.newInstance(
                AppContext.getInstance(), null);
        String originUrl = file.getAbsolutePath();
        exoPlayer.setMediaSource(mFactory.getMediaSource(originUrl,
                true, false, false,
                AppContext.getInstance().getCacheDir(), null));
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.seekTo(currentPosition);
        postProgressUpdate();
    }

    /**
     * Attached as the HUD dialog's dismiss listener. onSaveDownloadResult dismisses it after
     * DownloadCompleted, which leaves the task alone, while a dismiss before that stops the
     * download and reports onCancel.
     */
    public static void onDownloadDialogDismiss(TaskManager taskManager, SaveListener saveListener,
                                                DialogInterface dialogInterface) {
        if (!(RxDownloadManagerKt.currentStatus(taskManager) instanceof DownloadCompleted)) {
            RxDownloadManagerKt.stop(taskManager);
            if (saveListener != null) saveListener.onCancel();
        }
    }

    /**
     * Subscriber for every download status. Only DownloadCompleted and DownloadFailed act, and
     * in-progress statuses are ignored. It returns null as the Kotlin Unit result the subscribe
     * callback expects.
     */
    public final Unit onSaveDownloadResult(KProgressHUD progressHUD, Activity activity, String srcPath,
                                      SaveListener saveListener, DownloadTask downloadTask, DownloadStatus status, DownloadTask downloadTask2) {
        if (status instanceof DownloadCompleted) {
            progressHUD.dismiss();
            MediaStoreUtils.scanFile(activity, srcPath);
            if (saveListener != null) {
                saveListener.onSaved(srcPath);
            }else {
                ToastUtils2.show(activity.getString(R.string.had_saved_album));
            }
            try {
                // After a completed save, playback switches to the new local copy on the UI
                // thread. Any failure here is swallowed, because the save itself has already been
                // reported.
                File file = new File(downloadTask.getSavePath()+File.separator +downloadTask.getSaveName());
                if(file.exists()){
                    AppContext.getInstance().getCurrentActivity().runOnUiThread(()->{
                        if (player != null) playLocalFile(file);
                    });
                }
            }catch (Exception e){

            }
        } else if (status instanceof DownloadFailed) {
            progressHUD.dismiss();
            ToastUtils2.show(activity.getString(R.string.save_fail));
            if (saveListener != null) {
                saveListener.onSaveFailed(activity.getString(R.string.save_fail));
            }
        }
        return null;
    }

    /**
     * Toggles playback. Pausing also shows the replay button, while resuming starts the progress
     * tick through postProgressUpdate.
     */
    public final void onPlayClick(ImageView replayButton, View v) {
        if (player != null) {
            if (!player.isPlaying()) {
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    // The position equals Long.MIN_VALUE + 1, ExoPlayer's C.TIME_UNSET, which
                    // seeks to the item's default start. This lets an ended video start over
                    // instead of staying at its end.
                    seekTo(player, player.getCurrentMediaItemIndex(), -9223372036854775807L);
                }
                player.setPlayWhenReady(true);
                postProgressUpdate();
            } else {
                player.setPlayWhenReady(false);
                replayButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when not playing; unlike onPlayClick it never pauses, and an ended item is rewound
     * before playback restarts.
     */
    public final void onReplayClick(View v) {
        if (player != null && !player.isPlaying()) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                seekTo(player, player.getCurrentMediaItemIndex(), -9223372036854775807L);
            }
            player.setPlayWhenReady(true);
            postProgressUpdate();
        }
    }

    /**
     * Works only once a secondary player is attached. It refreshes the icons through the listener,
     * then replaces any pending tick with one due in 300 ms.
     */
    public void postProgressUpdate() {
        if (secondaryPlayer != null) {
            playerListener.onPlayerStateChanged(true, player.getPlaybackState());
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
        }
    }

    /**
     * Clears the flag set by onStop so attachPlayers accepts players again.
     */
    public void onResume() {
        released = false;
    }

    /**
     * While released is true, attachPlayers ignores new players. The current player is stopped,
     * released and dropped only if it is playing at this moment.
     */
    public void onStop(){
        released = true;
        if(player!=null&&player.isPlaying()){
            try {
                player.stop();
                player.release();
                player = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the listener and clears both player references, then releases the shared
     * VideoController and the video cache.
     */
    public void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player = null;
            secondaryPlayer = null;
        }
        VideoController.getInstance().release();
        VideoCacheManager.getInstance(AppContext.getInstance()).release();
    }

    public final void saveMediaToAlbum(MyMessage myMessage, long progress, SaveListener saveListener) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        String dstPath;
        // With a SaveListener the target is a collection path built from the collection id and
        // message; without one a new album file comes from MediaStoreUtils.
        if (myMessage.getType() == ChatType.VIDEO_CHAT.getValue()) {
            if(saveListener!=null) dstPath = CollectionManager.getVideoPath(myMessage.getCollectionId(),myMessage.getMessage());
            else dstPath = MediaStoreUtils.createVideoFile().getAbsolutePath();
        } else {
            if(saveListener!=null) dstPath = CollectionManager.getImagePath(myMessage.getCollectionId(),myMessage.getMessage());
            else dstPath = MediaStoreUtils.createImageFile().getAbsolutePath();
        }

        if (myMessage.isLoadNet()) {
            try {
                if (myMessage.getType() == ChatType.VIDEO_CHAT.getValue()) {
                    KProgressHUD progressHUD = ProgressHudHelper.createCancelable(activity, true);
                    File dstFile = new File(dstPath);
                    DownloadTask downloadTask = new DownloadTask(myMessage.getMessage(),
                            dstFile.getName(), dstFile.getName(),
                            dstFile.getParent(), "");
                    // Builds a single download task whose target name and folder come from
                    // dstFile. The arguments 3 and 5 * 1024 * 1024L (5,242,880) are passed as they
                    // stand to the manager.
                    TaskManager taskManager = RxDownloadManagerKt.manager(downloadTask,
                            RetryPolicy.defaultPolicy(), 3, 5 * 1024 * 1024L,
                            DownloaderFactory.INSTANCE, RequestInterceptor.INSTANCE,
                            SimpleStorage.INSTANCE,
                            FileNameRule.INSTANCE, StorageRule.INSTANCE,
                            DefaultTaskConfig.INSTANCE,
                            new RoomRecorder(),
                            com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation.Companion.of(1));

                    RxDownloadManagerKt.stop(taskManager);
                    // Results arrive through onSaveDownloadResult with the same HUD, path and
                    // listener, so completion and failure are reported there and not in this
                    // method.
                    RxDownloadManagerKt.subscribe(taskManager, (status, downloadTask2) -> onSaveDownloadResult(
                            progressHUD, activity, dstPath, saveListener, downloadTask, status, downloadTask2));
                    try {
                        // KProgressHUD keeps its dialog in a private mProgressDialog field, so
                        // reflection is used to attach the dismiss listener that cancels the
                        // download. If that fails, the download still runs but cannot be cancelled
                        // by dismissing the HUD.
                        Field field = progressHUD.getClass().getDeclaredField("mProgressDialog");
                        field.setAccessible(true);
                        Dialog mDialog = (Dialog) field.get(progressHUD);
                        if (mDialog != null) {
                            mDialog.setOnDismissListener(dialogInterface -> onDownloadDialogDismiss(taskManager, saveListener, dialogInterface));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RxDownloadManagerKt.start(taskManager);
                } else {
                    // A network image is saved from the bitmap the photo view is showing. A
                    // drawable that is not a BitmapDrawable throws, and the catch below reports
                    // save_fail.
                    ImageUtils2.saveBitmapJpeg(((BitmapDrawable) photoView.getDrawable()).getBitmap(), dstPath);
                    MediaStoreUtils.scanFile(activity, dstPath);
                    if (saveListener != null) {
                        saveListener.onSaved(dstPath);
                    }else {
                        ToastUtils2.show(activity.getString(R.string.had_saved_album));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.show(activity.getString(R.string.save_fail));
                if (saveListener != null) {
                    saveListener.onSaveFailed(activity.getString(R.string.save_fail));
                }
            }
        } else {
            // A message that is not loaded from the network is copied from the file getMediaFile
            // resolves, either a local path or a previously downloaded copy.
            File srcPath = getMediaFile(myMessage);
            try {
                FileUtils.copyFile(srcPath.getAbsolutePath(), dstPath);
                MediaStoreUtils.scanFile(activity, dstPath);
                if (saveListener != null) {
                    saveListener.onSaved(srcPath.getAbsolutePath());
                }else {
                    ToastUtils2.show(activity.getString(R.string.had_saved_album));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.show(activity.getString(R.string.save_fail));
                if (saveListener != null) {
                    saveListener.onSaveFailed(activity.getString(R.string.save_fail));
                }
            }
        }
    }

    public final void seekTo(Player player, int windowIndex, long positionMs) {

        player.seekTo(windowIndex, positionMs);
    }

    public void setCurrentMessage(MyMessage currentMessage) {
        this.currentMessage = currentMessage;
    }

    /**
     * The argument is in milliseconds even though it is named sec. For example, 3725000 gives s =
     * 3725 and prints 01:02:05, while 65000 has zero hours and prints 01:05.
     */
    public final void formatTime(TextView textView, int sec) {
        int s = sec / 1000;
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int seconds = s % 60;
        textView.setText(hours != 0 ?
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }

    /**
     * Both buttons must be non-null; refreshPlayIcon later assumes replayButton exists whenever
     * playButton does.
     */
    public void setPlayButtons(ImageView playButton, ImageView replayButton) {
        this.playButton = playButton;
        this.replayButton = replayButton;
        this.playButton.setOnClickListener((v)->{
            onPlayClick(replayButton, v);
        });
        this.replayButton.setOnClickListener((v)->{
            onReplayClick(v);
        });
    }

    /**
     * The layout must contain video_seekBar, video_now_time and video_total_time, because
     * updateTimeDisplay looks the time labels up in it again on each refresh.
     */
    public void bindControls(LinearLayout controls) {
        this.controlLayout = controls;
        progressSeekBar = (SeekBar) controls.findViewById(R.id.video_seekBar);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in milliseconds because the tick sets the bar's max to the
                // duration, so it can be passed to seekTo directly.
                int positon = seekBar.getProgress();
                if(player!=null){
                    seekTo(player,player.getCurrentMediaItemIndex(),positon);
                    postProgressUpdate();
                }
            }
        });
    }

    public void setPhotoView(PhotoView2 photoView) {
        this.photoView = photoView;
    }

    public void attachPlayer(Player player) {
        attachPlayers(player, null);
    }

    /**
     * When a secondary player is given, it replaces the first argument, so it becomes the
     * controlled player and is also stored as secondaryPlayer.
     */
    public void attachPlayers(Player player, Player secondaryPlayer) {
        if (secondaryPlayer != null) player = secondaryPlayer;
        replayDismissed = false;
        // Re-attaching the same player or attaching after onStop changes nothing. replayDismissed
        // is still reset above.
        if (this.player == player || released) return;
        // The listener comes off the old player first, so a replaced player stops driving this UI.
        if (this.player != null && playerListener != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        this.secondaryPlayer = secondaryPlayer;
        ((ExoPlayer) player).setVolume(CallManager.getInstance().isInCall() ? 0:1);

        this.player.setRepeatMode(Player.REPEAT_MODE_OFF);
        if (this.player != null) {
            playerListener = new PlayerEventListener();
            player.addListener(this.playerListener);
        }
        refreshUi();
        // With attachPlayer alone, secondaryPlayer is null, so this schedules no tick and the
        // progress updates start from onIsPlayingChanged instead.
        postProgressUpdate();
    }

    public void setLoadingProgress(ProgressBar loadingProgress) {
        this.loadingProgress = loadingProgress;
    }

    public final boolean isPlaying() {
        // Playing means the player is neither ended nor idle and getPlayWhenReady() is true. A paused or
        // finished player counts as not playing.
        return player != null && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
    }

    public final void refreshUi() {
        refreshPlayIcon();
        updateTimeDisplay();
    }

    /**
     * Needs player to be non-null on the not-playing branch. The replay button is hidden while
     * playing and shown after the end unless replayDismissed is set.
     */
    public final void refreshPlayIcon() {
        if (playButton != null) {
            if (isPlaying()) {
                playButton.setImageResource(R.drawable.icon_stop);
                replayButton.setVisibility(View.GONE);
            } else {
                playButton.setImageResource(R.drawable.icon_play);
                if (player.getPlaybackState() == Player.STATE_ENDED && !replayDismissed) {
                    replayButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing until bindControls has run and a player is attached.
     */
    public final void updateTimeDisplay() {
        if (controlLayout != null && player != null) {
            TextView nowTime = (TextView) controlLayout.findViewById(R.id.video_now_time);
            TextView totalTime = (TextView) controlLayout.findViewById(R.id.video_total_time);
            long positionMs = player.getCurrentPosition();
            long durationMs = player.getDuration();
            formatTime(nowTime, (int) positionMs);
            formatTime(totalTime, (int) durationMs);
        }
    }

    /**
     * Stores the message with original set to 0 and hides the given layout. Nothing here deletes
     * the row or tells the server.
     */
    public void markAsDeleted(View layout, MyMessage myMessage) {
        MyMessageDB myMessageDB = ModelConverter.toMyMessageDB(myMessage);
        myMessageDB.setOriginal(0);
        LocalRepository.getInstance().updateMessage(myMessageDB);
        layout.setVisibility(View.GONE);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public interface DeleteListener {
        void onDelete(MyMessage message);
    }

    /**
     * Network media with a delete listener gets a plain confirm dialog and the listener does the
     * deletion. Any other message goes through the action sheet from buildDeleteOptions and then
     * handleDeleteChoice.
     */
    public void showDeleteDialog(MyMessage message, ImageViewerActionViewModel viewModel, List<MyMessage> viewMessages) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        if (message.isLoadNet() && deleteListener != null) {
            String picTip = activity.getString(R.string.feed_back_delete_pic_tip);
            DialogUtils.showConfirmDialog(activity, null,
                    message.getType() == ChatType.VIDEO_CHAT.getValue()
                            ? activity.getString(R.string.feed_back_delete_video_tip) : picTip,
                    activity.getString(R.string.cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    activity.getString(R.string.ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        deleteListener.onDelete(message);
                        // Same viewer update as removeFromViewer: close when this was the last
                        // item, otherwise select the neighbour.
                        if (viewMessages.size() == 1) {
                            viewModel.dismiss();
                        } else {
                            int index = viewMessages.indexOf(message);
                            viewMessages.remove(message);
                            if (index == viewMessages.size()) viewModel.setCurrentItem(index - 1);
                            else viewModel.setCurrentItem(index);
                        }
                    }, false);
            return;
        }
        BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
        // channel type 2 is treated as a group conversation
        boolean isGroup = conversation.getChannel().getType() == 2;
        String channelId = conversation.getChannelId();
        DialogUtils.showActionSheet(activity, getDeleteDialogTitle(message), buildDeleteOptions(conversation, message),
                activity.getString(R.string.cancel),
                index -> handleDeleteChoice(message, activity, isGroup, channelId, viewModel, viewMessages, index),
                DialogInterface::dismiss);
    }

    /**
     * After deleting the last remaining item the viewer closes. Otherwise the item that moves into
     * the removed slot is selected. Example: with 3 items, removing index 2 leaves size 2, index
     * equals size, so index 1 is shown; removing index 0 shows the new item 0.
     */
    public static void removeFromViewer(final List<MyMessage> viewMessages, ImageViewerActionViewModel viewModel, MyMessage currentMessage, KProgressHUD progressHUD, String s) throws Exception {
        if (viewMessages.size() == 1) {
            viewModel.dismiss();
        } else {
            int index = viewMessages.indexOf(currentMessage);
            viewMessages.remove(currentMessage);
            if (index == viewMessages.size()) viewModel.setCurrentItem(index - 1);
            else viewModel.setCurrentItem(index);
        }
        progressHUD.dismiss();
    }

    /**
     * Level 1 deletes only for the current user and level 2 for everyone, matching
     * handleDeleteChoice. The HUD is shown at once and dismissed on success or error.
     */
    public void deleteMessage(String channel_id, MyMessage mMessage, int level, ImageViewerActionViewModel viewModel, List<MyMessage> viewMessages) {
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(AppContext.getInstance().getCurrentActivity());
        ArrayList<String> serverIds = new ArrayList<>();
        ArrayList<String> localIds = new ArrayList<>();
        if (StringUtils.isNotBlank(mMessage.getId())) serverIds.add(mMessage.getId());
        localIds.add(mMessage.getLocalId());
        // Without a server id the message only exists locally. The websocket manager is told about
        // the local id and the row is deleted on an I/O thread before the viewer is updated on the
        // main thread.
        if (serverIds.size() == 0) {
            StompWebSocketManger.getInstance().onDeleteLocalSendMsg(mMessage.getLocalId());
            Single.create((io.reactivex.SingleOnSubscribe<String>) (emitter) -> deleteLocalMessages(localIds, emitter))
                    .compose(RxSchedulers::singleIoToMain)
                    .subscribe((s) -> removeFromViewer(viewMessages, viewModel, mMessage, progressHUD, s));
        } else {
            // For a server message, the API call runs first and the local rows are deleted in
            // flatMap only after it returns, so a failed call leaves them in place and onError
            // just toasts.
            ChatApi.getInstance().deleteMessages(channel_id, serverIds, level)
                    .flatMap((result) -> removeLocalAndRespond(localIds, result))
                    .compose(RxSchedulers::ioToMain)
                    .subscribe(new ResultObserver<HttpCodeResult>() {

                        @Override
                        public void onSuccess(HttpCodeResult httpCodeResult) {
                            if (viewMessages.size() == 1) {
                                viewModel.dismiss();
                            } else {
                                int index = viewMessages.indexOf(mMessage);
                                viewMessages.remove(mMessage);
                                if (index == viewMessages.size()) viewModel.setCurrentItem(index - 1);
                                else viewModel.setCurrentItem(index);
                            }
                            progressHUD.dismiss();
                        }

                        @Override
                        public void onError(String errMsg) {
                            progressHUD.dismiss();
                            ToastUtils2.show(errMsg);
                        }
                    });
        }
    }

    /**
     * Deletes the rows by local id and passes the server result on unchanged so the observer's
     * onSuccess still receives it.
     */
    public static ObservableSource removeLocalAndRespond(ArrayList<String> localIds, HttpCodeResult result) throws Exception {
        LocalRepository.getInstance().deleteMessagesByLocalIds(localIds);
        return RxSchedulers.toObservable(result);
    }

    /**
     * Saves with no listener, so the album path is used and a toast reports the result.
     */
    public void saveMedia(MyMessage myMessage, long progress) {
        saveMediaWithPermission(myMessage, progress, null);
    }

    public void saveMediaWithPermission(MyMessage myMessage, long progress, SaveListener saveListener) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        // If the permission is already held the save runs at once; otherwise it runs from
        // onGranted, and a denial offers to open a settings page.
        if (PermissionUtils.hasStoragePermission(activity, true)) {
            saveMediaToAlbum(myMessage, progress, saveListener);
        } else {
            PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode, List<String> permissions, boolean isAllGranted) {
                    saveMediaToAlbum(myMessage, progress, saveListener);
                }

                @Override
                public void onDenied(int requestCode, List<String> permanentDeniedPermissions, boolean
                        isAllGranted) {

                    Activity activity = AppContext.getInstance().getCurrentActivity();
                    DialogUtils.showConfirmDialog(activity,
                            activity.getResources().getString(R.string.no_permission_storage),
                            activity.getString(R.string.no_permission_camera_picture_hint),
                            activity.getString(R.string.cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            activity.getString(R.string.open),
                            (dialog, which) -> {
                                String systemVersion = Build.VERSION.SDK;
                                String model = Build.MODEL;
                                String version = Build.VERSION.RELEASE;
                                String brand = Build.BRAND;
                                // The lower-cased Build.BRAND picks a vendor-specific permission
                                // page from PermissionPageUtils, and other brands get the standard
                                // app settings intent.
                                if (TextUtils.equals(brand.toLowerCase(), "redmi") ||
                                        TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                    PermissionPageUtils.openXiaomiSettings(activity);
                                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                    PermissionPageUtils.openMeizuSettings(activity);
                                } else if (TextUtils.equals(brand.toLowerCase(), "huawei") ||
                                        TextUtils.equals(brand.toLowerCase(), "honor")) {
                                    PermissionPageUtils.openHuaweiSettings(activity);
                                } else {
                                    activity.startActivity(PermissionPageUtils.getAppSettingsIntent(activity));
                                }
                                dialog.dismiss();
                            }, false);
                }
            }, 1);
        }
    }

    public MyMessage getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Entries are coloured strings for the action sheet, and their order sets the indices
     * handleDeleteChoice reads. Status -1 or 999, another member's group message, and official
     * accounts each get exactly one entry.
     */
    public final List<String> buildDeleteOptions(BCConversation bcConversation, MyMessage message) {
        Context context = AppContext.getInstance();
        String title;
        List<String> options = new ArrayList();
        if (message.getStatus() == -1 || message.getStatus() == 999) {
            title = ColorSpanUtils.colorText(10, "red", context.getString(R.string.only_from_me));
            options.add(title);
            return options;
        }
        boolean isGroupChat = ConversationHelper.isGroupChannel(message.getChannelId());
        if (isGroupChat && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
            title = ColorSpanUtils.colorText(10, "red", context.getString(R.string.chat_list_item_delete));
            options.add(title);
            return options;
        }
        if (ConversationHelper.isOfficialAccount(message.getChannelId())) {
            title = ColorSpanUtils.colorText(10, "red", String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), ConversationHelper.getConversationTitle(bcConversation)));
            options.add(title);
            return options;
        }
        // Interaction emoji messages, system conversations and type 80 skip the
        // delete-for-everyone entry, so the list ends with only "only from me". In a group the
        // entry says delete for everyone, otherwise it names the conversation.
        if (!com.valsalio.global.module.chat.widget.emoji.EmojiManager.isInteractionEmojiMessage(message) && !ConversationUtils.isSystemConversation(bcConversation) && message.getType() != 80) {
            title = ColorSpanUtils.colorText(10, "red", isGroupChat
                    ? context.getString(R.string.delete_for_everyone)
                    : String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), ConversationHelper.getConversationTitle(bcConversation)));
            options.add(title);
        }

        title = ColorSpanUtils.colorText(10, "red", context.getString(R.string.only_from_me));
        options.add(title);
        return options;
    }

    /**
     * Created anew for each attached player and removed by attachPlayers or releasePlayer; each
     * callback refreshes the icon and time labels from the current player.
     */
    public final class PlayerEventListener implements Player.Listener {

        public PlayerEventListener() {}

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (loadingProgress != null) {
                // The spinner shows only during buffering and hides for any other state.
                int visible = playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE;
                loadingProgress.setVisibility(visible);
            }
            refreshPlayIcon();
            updateTimeDisplay();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            refreshPlayIcon();
            updateTimeDisplay();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Each change in playing state restarts the 300 ms tick. The tick re-posts itself only
            // while playing, so after a pause it updates once and stops.
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
            updateTimeDisplay();
        }

    }

    /**
     * The shared instance created lazily by getInstance.
     */
    public static ChatVideoController instance;

    /**
     * onSaved receives the saved path in the download and bitmap branches, and the source path in
     * the copy branch. onCancel fires only when a download's HUD is dismissed before completion.
     */
    public interface SaveListener {
        void onSaved(String dstPath);
        void onSaveFailed(String errorMsg);
        void onCancel();
    }

}
