/*
 * Shows a chat or collected file that is not yet on disk, or whose type has no in-app viewer, and
 * lets the user download, open or forward it. initIntentData builds the message and its local file
 * path, either from a chat message or from a collection entry. initView then fills the views and
 * calls checkAutoDownload. Network events also call checkAutoDownload, which may start
 * startDownload; the download manager then reports each state to onDownloadStatusChanged, which
 * swaps the spinner, percent circle, retry/cancel text and open button. An empty or missing file
 * (length 0) means "not downloaded" throughout.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.presenter.FeedbackPresenter;
import com.valsalio.global.ui.holder.VoicePlayer;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.messages.MessageStore;
import com.valsalio.imui.rxdownload4.downloader.Downloader;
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
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import app.debug.Logger;
import request.RequestInterceptor;
import app.event.NetworkStateHolder;

import download.RetryPolicy;
import download.TaskStatus;
import naming.FileNameRule;
import storagerule.StorageRule;
import net.ellazo.NetworkUtils2;
import analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.Unit;

/**
 * 文件未下载和文件类型不被识别的Activity
 */
public class FileUnExistOrUnKnowActivity extends BaseMvpActivity {
    public static final String TAG = "FileUnExistOrUnKnowActivity";
    /**
     * Intent keys for the activity; the same two keys are passed on to FileExistAndKnowActivity
     * when a media download completes.
     */
    public static final String KEY_MESSAGE_LOCAL_ID = "message_localId";
    public static final String KEY_COLLECTION_LOCAL_ID = "collection_localId";
    @BindView(R.id.forward_view)
    ImageView mForwardView;
    @BindView(R.id.iv_file_type)
    ImageView ivFileType;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.ll_des)
    LinearLayout mLlDes;
    @BindView(R.id.downloading)
    ProgressBar mDownloading;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.download_progress)
    CirclePercentView mDownloadProgress;
    @BindView(R.id.expired)
    TextView mExpired;
    @BindView(R.id.cancel_redown)
    TextView mCancelRedown;
    @BindView(R.id.tv_file_size)
    TextView tv_file_size;
    /**
     * Set in initIntentData: either loaded from the repository or built in memory from a
     * collection entry.
     */
    public MyMessageDB message;
    /**
     * Target path for the download; its length() is the only "already downloaded" test, and it is
     * 0 both for a missing and an empty file.
     */
    public File file;
    /**
     * Type code from FileTypeUtil; initView maps 1 excel, 2 ppt, 3 word, 4 txt, 5 pdf, 6 picture,
     * 7 music and 8 video to icons, and completion sends 6 to 8 to the preview activity.
     */
    public int fileType;
    public String collectionLocalId; //收藏的localID
    public String collectionId;
    /**
     * 下载任务
     */
    public TaskManager taskManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_unexist;
    }

    @Override
    public void initIntentData() { // before initView: the views show the message read here
        // With no collection local id the message is treated as a chat message, and the file lives
        // in the chat cache keyed by channel and message content.
        String messageLocalId = getIntent().getStringExtra(KEY_MESSAGE_LOCAL_ID);
        collectionLocalId = getIntent().getStringExtra(KEY_COLLECTION_LOCAL_ID);
        if (StringUtils.isBlank(collectionLocalId)) {
            message = LocalRepository.getInstance().getMessageByLocalId(messageLocalId);
            String path = ChatManger.getFileCachePath(message.getChannelId(), message.getMessage());
            file = new File(path);
        } else {
            CollectionDetailBean detailBean = LocalRepository.getInstance().getCollectionDetail(collectionLocalId);
            // Fallback when the collection is not stored locally: the item is looked up in the
            // collection message VoicePlayer currently holds, by parsing its body into a list of
            // details.
            if (detailBean == null && VoicePlayer.getInstance().currentMessage != null) {
                CollectChatBean bean = JSONUtil.fromJson(VoicePlayer.getInstance().currentMessage.getMessage(), CollectChatBean.class);
                if (bean != null) {
                    Type type = new TypeToken<List<CollectionDetailBean>>() {
                    }.getType();
                    List<CollectionDetailBean> detailBeanList = (List<CollectionDetailBean>) JSONUtil.fromJson(JSONUtil.toJson(bean.getMessage()), type);
                    if (detailBeanList != null) {
                        for (CollectionDetailBean collectionDetailBean : detailBeanList) {
                            String localId = collectionDetailBean.getTempKey() + collectionDetailBean.getUserId();
                            if (localId.equals(messageLocalId)) {
                                detailBean = collectionDetailBean;
                                break;
                            }
                        }
                    }
                }
            }
            // With no detail found, the activity closes; initView checks for a null message so it
            // does nothing in that case.
            if (detailBean == null) {
                finish();
                return;
            }
            message = new MyMessageDB();
            message.setChannelId(detailBean.getChannelId());
            message.setId(StringUtils.toLong(detailBean.getId()));
            message.setType(detailBean.getType());
            // createdAt must be a decimal string here, or parseLong throws NumberFormatException.
            message.setCreatedAt(Long.parseLong(detailBean.getCreatedAt()));
            message.setFileName(detailBean.getFileName());
            message.setTempKey(detailBean.getTempKey());
            message.setUserId(detailBean.getUserId());
            message.setMessage(ChatManger.getInstance().formatAitText(detailBean.getMessage(), detailBean.getChannelId()));
            message.setFileSize(detailBean.getFileSize());
            message.setLocalId(detailBean.getTempKey() + detailBean.getUserId());
            if (StringUtils.isBlank(detailBean.getCollectionId()) && StringUtils.isNotBlank(collectionLocalId)) {
                // Without a stored collection id, it is recovered by removing the first occurrence
                // of the message id from the local id. For example, local id "9001123" with
                // message id 123 gives "9001".
                collectionId = collectionLocalId.replaceFirst(String.valueOf(message.getId()), "");
            } else {
                collectionId = detailBean.getCollectionId();
            }
            // The collection file path is derived from the collection id and the message content,
            // so it differs from the chat cache path used for plain messages.
            String filePath = CollectionManager.getFilePath(collectionId, message.getMessage());
            file = new File(filePath);
        }
        fileType = FileTypeUtil.getFileType(message.getFileName());
    }

    @Override
    public void initListener() {
        // Each network-state event re-runs the auto-download check on the main thread; the
        // subscription is registered through addDisposable.
        addDisposable(EventBus.getInstance().toObservable(NetworkStateHolder.class)
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .subscribe(this::onRefreshEvent));
    }

    @Override
    public void initView() {
        if (message == null) {
            return;
        }
        BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
        if (conversation != null && conversation.getChannel() != null && conversation.getChannel().getType() == 5) {
            mForwardView.setVisibility(View.GONE); //该类型会话隐藏转发
        }
        mTvTitle.setText(message.getFileName());
        mFileName.setText(message.getFileName());

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlDes.getLayoutParams();
        // Top margin = 27% of screen height − 56dp − com.blankj.utilcode.util.BarUtils.getStatusBarHeight(). For example, 2000px height at
        // density 3 gives 540 − 168 − com.blankj.utilcode.util.BarUtils.getStatusBarHeight() px.
        layoutParams.topMargin = (AppContext.getScreenHeight() * 27 / 100) - AppContext.dp2px(56f) - com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        mLlDes.setLayoutParams(layoutParams);

        // Forwarding stays disabled until showOpenFileState finds the file on disk.
        mForwardView.setEnabled(false);
        mCancelRedown.setVisibility(View.GONE);
        mDownloading.setVisibility(View.GONE);
        mDownloadProgress.setVisibility(View.GONE);
        mDownloadProgress.setProgressColor(getResources().getColor(R.color.c_2865FF));
        mDownloadProgress.setPercentage(50);
        //判断文件是否过期
        if (message.getExpired() == 1) {  //过期
            mBtNext.setVisibility(View.GONE);
            mExpired.setVisibility(View.VISIBLE);
            mExpired.setText(getResources().getString(R.string.file_expired_download));
        } else {
            mBtNext.setVisibility(View.VISIBLE);
            mExpired.setVisibility(View.GONE);
        }
        // The size shown comes from the message metadata, not from the local file, so it is shown
        // before any download.
        String formatFileSize = FileSizeUtils.formatFileSize(message.getFileSize());
        tv_file_size.setText(formatFileSize);
        switch (fileType) {
            case 1:
                ivFileType.setImageResource(R.mipmap.chat_file_excel);
                break;
            case 2:
                ivFileType.setImageResource(R.mipmap.chat_file_ppt);
                break;
            case 5:
                ivFileType.setImageResource(R.mipmap.chat_file_pdf);
                break;
            case 6:
                ivFileType.setImageResource(R.mipmap.chat_file_pic);
                break;
            case 3:
                ivFileType.setImageResource(R.mipmap.chat_file_word);
                break;
            case 4:
                ivFileType.setImageResource(R.mipmap.chat_file_txt);
                break;
            case 7:
                ivFileType.setImageResource(R.mipmap.chat_file_music);
                break;
            case 8:
                ivFileType.setImageResource(R.mipmap.chat_file_voideo);
                break;
            default:
                ivFileType.setImageResource(R.mipmap.chat_file_unknown);
                break;

        }
        // The open state is checked first so that checkAutoDownload, which needs an empty file,
        // does nothing for a file already on disk.
        showOpenFileState();
        checkAutoDownload();
    }

    /**
     * Updates the shared MessageStore auto-download flag from the user's setting and network type,
     * then starts a download only if the file is not expired, not on disk, and either on Wi-Fi or
     * with the flag set. With no user info the flag is left as it was.
     */
    public void checkAutoDownload() {
        MUserInfo userInfo = UserSessionManager.getUserInfo();
        if (userInfo != null) {
            int autoFileDownload = userInfo.getAutoFileDownload();
            if (autoFileDownload == 1) { //1为总是自动下载、0为当WiFi网络自动下载
                //总是自动下载，不管是不是WiFi网络
                MessageStore.getInstance().setAutoDownload(true);
            } else if (AppContext.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI) {
                //当是wifi网络则根据设置决定是否自动下载
                MessageStore.getInstance().setAutoDownload(autoFileDownload == 0);
            } else {
                //不是wifi网络，直接设置不自动下载
                MessageStore.getInstance().setAutoDownload(false);
            }
        }

        //过期文件不自动下载
        int expired = message.getExpired();
        // Also runs on every network event, so a download can start when Wi-Fi returns; any
        // running task is stopped before a new one is made.
        if (expired == 0 && file.length() == 0 && (AppContext.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI || MessageStore.getInstance().isAutoDownloadEnabled())) {  //未过期正常可点击
            if (NetworkUtils2.isNetworkAvailable()) {
                if (taskManager != null) {
                    RxDownloadManagerKt.stop(taskManager); //销毁下载的Task
                }
                startDownload(message.getMessage());
            } else {
                // Offline, the failure text is shown and the secondary button is set to tag 1, so
                // a tap retries the download instead of cancelling.
                mExpired.setVisibility(View.VISIBLE);
                mExpired.setText(getString(R.string.download_fail));
                mDownloading.setVisibility(View.GONE);
                mDownloadProgress.setVisibility(View.GONE);
                mBtNext.setVisibility(View.GONE);
                mCancelRedown.setVisibility(View.VISIBLE);
                mCancelRedown.setText(getResources().getString(R.string.redownload));
                mCancelRedown.setTag(1);
            }
        }
    }

    /**
     * Switches to the "open with other app" state only when the file has bytes; otherwise it
     * leaves the views unchanged.
     */
    private void showOpenFileState() {
        if (file.length() > 0) { //文件存在
            mDownloadProgress.setVisibility(View.GONE);
            mDownloading.setVisibility(View.GONE);
            mCancelRedown.setVisibility(View.GONE);
            mBtNext.setVisibility(View.VISIBLE);
            mBtNext.setText(getResources().getString(R.string.other_open_file));
            mForwardView.setEnabled(true);
            // Reports the download through notifyDestroyAfterRead whenever the file is found
            // ready, including on plain re-entry.
            notifyDestroyAfterRead();
        }
    }

    /**
     * 收到事件后重新检查是否自动下载
     */
    public final void onRefreshEvent(NetworkStateHolder event) throws Exception {
        // Events can arrive after the activity begins finishing; the guard keeps the check from
        // touching views then.
        if (mActivity != null && !mActivity.isFinishing()) {
            checkAutoDownload();
        }
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.bt_next, R.id.forward_view, R.id.cancel_redown, R.id.button_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The same button both opens a downloaded file and starts a fresh download when
                // the file is still empty.
                if (file.length() > 0) {
                    FileUtils.openFile(file);
                } else {
                    if (taskManager != null) {
                        RxDownloadManagerKt.stop(taskManager); //销毁下载的Task
                    }
                    startDownload(message.getMessage());
                }
                break;
            case R.id.forward_view: //转发
                // Chat messages are forwarded by local id; collection entries pass the in-memory
                // message built in initIntentData converted to a MyMessage.
                if (StringUtils.isBlank(collectionLocalId)) {
                    SelectRecentChatForwardActivity.Companion.startForwardMessageId(mContext, message.getLocalId());
                } else {
                    SelectRecentChatForwardActivity.Companion.startForwardMessage(this, ModelConverter.toMyMessage(message));
                }
                break;
            case R.id.button_back:
                finishActivityWithAnim();
                break;
            case R.id.cancel_redown:
                // The tag encodes the button's role: 1 (retry or continue) starts a download, and
                // 0 (set while running) stops the task.
                Object tag = mCancelRedown.getTag();
                if (tag instanceof Integer) {
                    if (((Integer) tag) == 1) { //点击重新下载
                        if (NetworkUtils2.isNetworkAvailable()) {
                            startDownload(message.getMessage());
                        } else {
                            ToastUtils2.showToast(mActivity.getResources().getString(R.string.network_connection_failed));
                        }
                    } else { //取消点击
                        if (taskManager != null) {
                            RxDownloadManagerKt.stop(taskManager); //销毁下载的Task
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends an analytics event only for messages whose converted form reports isNeedClick.
     */
    public final void notifyDestroyAfterRead() {
        MyMessage myMessage = ModelConverter.toMyMessage(message);
        if (myMessage.isNeedClick()) {//操作-下载成功
            Analytics.track("destroy_after_read_message", myMessage);
        }
    }

    /**
     * Resets the views to the spinner state, builds a fresh task manager, subscribes the status
     * callback, then starts it; the subscription is made before start().
     */
    public final void startDownload(String url) {
        mBtNext.setVisibility(View.GONE);
        mDownloading.setVisibility(View.VISIBLE);
        mDownloadProgress.setVisibility(View.GONE);
        mExpired.setVisibility(View.GONE);
        // Resets the circle to 0 of 100 so an earlier percentage is not shown when it reappears.
        mDownloadProgress.setProgress(100L, 0L);
        // The task writes to the directory and file name of the path chosen in initIntentData,
        // which is the path that the file.length() checks read.
        DownloadTask downloadTask = new DownloadTask(url, file.getName(), file.getName(), file.getParent(), "");
        RetryPolicy retryPolicy = RetryPolicy.defaultPolicy();
        //根据自己的需求进行配置
        taskManager = RxDownloadManagerKt.manager(downloadTask, retryPolicy, 3, 5 * 1024 * 1024L,
                Downloader.INSTANCE, RequestInterceptor.INSTANCE, SimpleStorage.INSTANCE, FileNameRule.INSTANCE, StorageRule.INSTANCE,
                DefaultTaskConfig.INSTANCE, new RoomRecorder(), BasicTaskLimitation.Companion.of(1));
        // When nothing is on disk yet, the manager's delete is called on the task before
        // subscribing, so the start below begins from a cleared task.
        if (file.length() == 0) {
            RxDownloadManagerKt.delete(taskManager);
        }
        RxDownloadManagerKt.subscribe(taskManager, (downloadStatus, task) -> {
            return onDownloadStatusChanged(downloadStatus, task);
        });
        RxDownloadManagerKt.start(taskManager);
    }

    /**
     * Updates the views for each download state; returns null on every path as the callback's Unit
     * value.
     */
    public final Unit onDownloadStatusChanged(DownloadStatus downloadStatus, DownloadTask task) {
        if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
            return null;
        }
        // Views are nulled when the view binding is unbound, so a late callback would otherwise
        // dereference null.
        if (mDownloadProgress == null) { //被销毁则不更新View
            return null;
        }
        TaskStatus taskStatus = downloadStatus.getTaskStatus();
        long progress = taskStatus.getDownloadedSize();
        long total = taskStatus.getTotalSize();
        if (downloadStatus instanceof DownloadRunning || downloadStatus instanceof DownloadProgressing) {
            // The indeterminate spinner stays until the first bytes arrive, then the percent
            // circle replaces it.
            if (progress > 0) {
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloading.setVisibility(View.GONE);
            }
            mExpired.setVisibility(View.GONE);
            mCancelRedown.setText(AppContext.getContext().getResources().getString(R.string.cancel));
            // Tag 0 makes the secondary button stop the task while downloading.
            mCancelRedown.setTag(0);
            mCancelRedown.setVisibility(View.VISIBLE);
            Logger.debug(TAG, "Progress：" + progress + "/TotalSize：" + total);
            // Progress is applied only once the total size is known; with total 0 the circle keeps
            // its last value.
            if (total != 0L) {
                mDownloadProgress.setProgress(total, progress);
            }

        } else if (downloadStatus instanceof DownloadPaused) {
            mDownloading.setVisibility(View.GONE);
            mDownloadProgress.setVisibility(View.GONE);
            mBtNext.setVisibility(View.GONE);
            mExpired.setVisibility(View.VISIBLE);
            mCancelRedown.setVisibility(View.VISIBLE);
            mCancelRedown.setText(getResources().getString(R.string.download_continue));
            // A paused task can be resumed through the same button, since tag 1 starts the
            // download again.
            mCancelRedown.setTag(1);
        } else if (downloadStatus instanceof DownloadQueued) {

        } else if (downloadStatus instanceof DownloadCompleted) { //完成
            notifyDestroyAfterRead();
            // Types 0 and everything other than 6 to 8 stay here in the open state; picture, audio
            // and video go to the preview activity instead, and this activity finishes.
            if (fileType == 0) { //其他类型
                showOpenFileState();
            } else if (fileType == 6 || fileType == 7 || fileType == 8) {
                //如果下载完成是图片、音频、视频,跳转到支持图片/音频/视频预览的Activity
                mDownloadProgress.setVisibility(View.GONE);
                mDownloading.setVisibility(View.GONE);
                mCancelRedown.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(mActivity, FileExistAndKnowActivity.class);
                intent.putExtra(KEY_MESSAGE_LOCAL_ID, message.getLocalId());
                intent.putExtra(KEY_COLLECTION_LOCAL_ID, collectionLocalId);
                mActivity.startActivityWithAnim(intent);
                finish();
            } else {
                showOpenFileState();
            }
        } else if (downloadStatus instanceof DownloadFailed) {
            DownloadFailed downloadFailed = (DownloadFailed) downloadStatus;
            Logger.error(TAG, "加载失败 --> status:", downloadFailed.getThrowable());
            // A throwable message of exactly "ExpiredToken" marks the message expired and saves
            // it, so later visits show the expired text and skip auto-download.
            if ("ExpiredToken".equals(downloadFailed.getThrowable().getMessage())) { //错误Code：ExpiredToken 文件已过期
                message.setExpired(1);
                LocalRepository.getInstance().saveMessageDb(message);
            }
            mDownloading.setVisibility(View.GONE);
            mDownloadProgress.setVisibility(View.GONE);
            mBtNext.setVisibility(View.GONE);
            mExpired.setVisibility(View.VISIBLE);
            // Expired files get no retry button; other failures offer a retry with tag 1.
            if (message.getExpired() == 1) {
                mCancelRedown.setVisibility(View.GONE);
                mExpired.setText(getResources().getString(R.string.file_expired_download));
            } else {
                mExpired.setText(getString(R.string.download_fail));
                mCancelRedown.setVisibility(View.VISIBLE);
                mCancelRedown.setText(getResources().getString(R.string.redownload));
                mCancelRedown.setTag(1);
            }
        } else if (downloadStatus instanceof DownloadDeleted) {
            mDownloadProgress.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the task here ends downloads and status callbacks that would outlive the
        // screen.
        if (taskManager != null) {
            RxDownloadManagerKt.stop(taskManager); //销毁下载的Task
        }
    }

}
