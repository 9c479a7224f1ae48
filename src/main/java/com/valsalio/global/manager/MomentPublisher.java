/*
 * Publishes a moment through a single-task pipeline that reports progress as LoadState events on
 * the app EventBus. startPublish flags any running task as cancelled and starts a new PublishTask.
 * That task marks itself publishing and posts a state 1 event, then fails after a delay if no
 * network is available. Otherwise, type 1 moments are submitted directly. Other types first pass
 * through AttachmentProcessor, then a TransferBatch upload that rewrites each attachment path to
 * its full url, and are then submitted. Each outcome ends in finishPublish, which posts a state 2
 * event unless the task was cancelled.
 */
package com.valsalio.global.manager;

import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.global.model.bean.moment.NewMoment;
import com.valsalio.global.utils.UrlUtils;

import app.image.ImageCompressor;
import app.event.LoadState;
import transfer.TransferBatch;
import net.ellazo.NetworkUtils2;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import moment.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MomentPublisher {
    public static MomentPublisher instance;

    /**
     * At most one task is held. Replacing or releasing it only sets the old task's cancelled flag,
     * so that task's in-flight callbacks still run but post no final event.
     */
    public PublishTask publishTask;

    public static MomentPublisher getInstance() {
        if (instance == null) {
            synchronized (MomentPublisher.class) {
                if (instance == null) {
                    instance = new MomentPublisher();
                }
            }
        }
        return instance;
    }

    /**
     * Re-posts the start event so that a newly shown screen can display a task that is still
     * publishing.
     */
    public void resumePublish() {
        if (isPublishing()) {
            publishTask.postStartEvent();
        }
    }

    public void release() {
        if (publishTask == null) {
            return;
        }
        publishTask.cancel();
        publishTask = null;
    }

    public boolean isPublishing() {
        return publishTask != null && publishTask.isPublishing();
    }

    public void startPublish(NewMoment newMoment) {
        // The old task is only flagged; its network callbacks may still arrive later and call
        // finishPublish on that old object.
        if (publishTask != null) {
            publishTask.cancel();
        }
        publishTask = new PublishTask(newMoment);
        publishTask.publishAfterLocate();
    }

    /**
     * With no task, it posts a state 2 event with refreshing true at once. Otherwise it retries
     * the current task through publish, which does nothing while that task is still publishing.
     */
    public void requestLocation() {
        if (publishTask == null) {
            LoadState loadState = new LoadState();
            loadState.state = 2;
            loadState.refreshing = true;
            EventBus.getInstance().post(loadState);
            return;
        }
        publishTask.publish();
    }

    // 发布任务
    public class PublishTask implements LocationListener {

        public NewMoment moment;
        /**
         * cancelled stops the pipeline from continuing and suppresses the final event; publishing
         * guards re-entry into publish and publishAfterLocate; success records the last outcome.
         */
        public boolean cancelled;
        public boolean publishing;
        public boolean success;

        public PublishTask(NewMoment newMoment) {
            moment = newMoment;
            cancelled = false;
            publishing = false;
            success = false;
        }

        public void postStartEvent() {
            LoadState loadState = new LoadState();
            loadState.state = 1;
            loadState.refreshing = false;
            // message carries the thumbnail path and hasError carries isFileType;
            // resetAndNotifyStart and finishPublish fill the same fields the same way.
            loadState.message = getThumbnailPath();
            loadState.hasError = isFileType();
            EventBus.getInstance().post(loadState);
        }

        public void submitMoment() {
            // Sends the moment's fields as they stand at this point, so media moments must already
            // have full urls in their attachment paths.
            ApiService.getInstance().publishMoment(moment.content, moment.attachmentInfos, moment.type,
                            moment.latitude, moment.longitude, moment.location, moment.comments,
                            moment.visible)
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<Map>() {
                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            finishPublish(false);
                        }

                        @Override
                        public void onSuccess(Map data) {
                            finishPublish(true);
                        }
                    });
        }

        public void finishPublish(boolean success) {
            // publishing is cleared even when cancelled, so a cancelled task can be published
            // again.
            publishing = false;
            this.success = success;
            if (!cancelled) {
                LoadState loadState = new LoadState();
                loadState.state = 2;
                // refreshing carries the outcome: true on success, false on any failure.
                loadState.refreshing = success;
                loadState.message = getThumbnailPath();
                loadState.hasError = isFileType();
                EventBus.getInstance().post(loadState);
            }
        }

        /**
         * Type 1 has no attachment; every other type needs a non-empty list. The value follows the
         * first attachment as its path changes from the source, to the processed local file, and
         * after upload to its full url.
         */
        public String getThumbnailPath() {
            if (moment.type == 1) {
                return null;
            }
            return moment.attachmentInfos.get(0).path;
        }

        public void cancel() {
            cancelled = true;
        }

        public void uploadMedia() {
            // The work runs in AttachmentProcessor.subscribe, on the threads chosen by
            // RxSchedulers.
            Observable.create(new AttachmentProcessor(moment))
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<NewMoment>() {
                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            finishPublish(false);
                        }

                        @Override
                        public void onSuccess(NewMoment data) {
                            // Attachments are copied back before the cancel check, because
                            // processing may have replaced their paths and sizes.
                            moment.attachmentInfos = data.attachmentInfos;
                            if (cancelled) {
                                return;
                            }
                            if (moment.attachmentInfos == null || moment.attachmentInfos
                                    .isEmpty()) {
                                // 不需要上传媒体附件
                                submitMoment();
                            } else {
                                // 需要上传媒体附件（在调用发布接口之前）
                                uploadAttachments();
                            }
                        }

                    });
        }

        public boolean isPublishing() {
            return publishing;
        }

        public boolean isFileType() {
            return moment.type == 4;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            if (!moment.isEmptyCoordinate()) {
                return;
            }
            // Coordinates are stored as decimal strings; for example, 31.2 and 121.5 give the
            // location "latitude:31.2,longitude:121.5" when showLocation is set.
            moment.latitude = "" + location.getLatitude();
            moment.longitude = "" + location.getLongitude();
            if (moment.showLocation) {
                moment.location = "latitude:" + moment.latitude + ",longitude:" + moment.longitude;
            } else {
                moment.location = "";
            }
            if (moment.type == 1) {
                submitMoment();
            } else {
                uploadMedia();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * Both timeouts end the task as a failure; they differ only in which entry point schedules
         * them.
         */
        public void onLocateTimeout() {
            finishPublish(false);
        }

        public void onLocateTimeoutLong() {
            finishPublish(false);
        }

        /**
         * Entry point used by requestLocation. It does nothing while already publishing; otherwise
         * it resets the flags, posts the start event and proceeds.
         */
        public void publish() {
            if (publishing) {
                return;
            }
            resetAndNotifyStart();
            // 无网络时延时后以失败结束
            if (!NetworkUtils2.isNetworkAvailable()) {
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a thread that has one; the failure follows 2000 ms later.
                new Handler().postDelayed(this::onLocateTimeout, 2000);
                return;
            }
            if (moment.type == 1) {
                submitMoment();
            } else {
                uploadMedia();
            }
        }

        public void uploadAttachments() {
            // All files of one moment go to the same remote directory, each under a random UUID
            // name that keeps the original suffix, such as "<uuid>.jpg".
            String path = StorageTransferManager.getInstance().getOthersMomentPath();

            TransferBatch batch = new TransferBatch();
            for (NewMoment.AttachmentInfo attachmentInfo : moment.attachmentInfos) {
                // Attachments without a path are left out of the batch and keep their null path.
                if (attachmentInfo.path == null) {
                    continue;
                }

                String fileName = UUID.randomUUID().toString() + "." + attachmentInfo.suffix;

                File file = null;
                try {
                    file = new File(attachmentInfo.path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file == null) {
                    continue;
                }

                TransferBatch.TransferItem transferItem = new TransferBatch.TransferItem(fileName,
                        path, file);
                transferItem.setAttachment(attachmentInfo);
                batch.addItem(transferItem);
            }

            // If no attachment could be added, the publish fails at once instead of being
            // submitted without media.
            if (batch.isEmpty()) {
                finishPublish(false);
                return;
            }

            batch.upload(new TransferBatch.UploadCallback() {
                @Override
                public void onUploadComplete(boolean success) {
                    // A cancelled task drops the upload result without posting anything.
                    if (cancelled) {
                        return;
                    }
                    if (success) {
                        for (TransferBatch.TransferItem item : batch.getItems()) {
                            // Each item's result key becomes a full url and is written back into
                            // the attachment the item was built from, so the later submit sends
                            // urls.
                            String url = UrlUtils.toFullUrl(item.getResult().getKey());
                            ((NewMoment.AttachmentInfo) item.getAttachment()).path = url;
                        }
                        submitMoment();
                    } else {
                        finishPublish(false);
                    }
                }
            });

            StorageTransferManager.getInstance().uploadBatch(batch);
        }

        /**
         * Entry point used by startPublish. It takes the same steps as publish, but the offline
         * failure comes after 3000 ms through onLocateTimeoutLong.
         */
        public void publishAfterLocate() {
            if (publishing) {
                return;
            }
            resetAndNotifyStart();
            // 无网络时延时后以失败结束
            if (!NetworkUtils2.isNetworkAvailable()) {
                new Handler().postDelayed(this::onLocateTimeoutLong, 3000);
                return;
            }
            if (moment.type == 1) {
                submitMoment();
            } else {
                uploadMedia();
            }
        }

        public void resetAndNotifyStart() {
            // Clears cancelled as well, so publishing a previously cancelled task makes it live
            // again.
            cancelled = false;
            publishing = true;
            success = false;

            LoadState loadState = new LoadState();
            loadState.state = 1;
            loadState.refreshing = false;
            loadState.message = getThumbnailPath();
            loadState.hasError = isFileType();
            EventBus.getInstance().post(loadState);
        }
    }

    // 根据类型处理附件：压缩图片、计算视频尺寸等
    public static class AttachmentProcessor implements ObservableOnSubscribe<NewMoment> {

        public NewMoment moment;

        public AttachmentProcessor(NewMoment moment) {
            this.moment = moment;
        }

        /**
         * Compresses every attachment in one call and matches the results to attachments by index.
         * serial is set to the position, and width and height come from the oriented image size;
         * for example, three images get serials 0, 1 and 2. On IOException the moment is emitted
         * unchanged.
         */
        public void processImages(ObservableEmitter<NewMoment> e) {
            if (moment.type != 2) {
                return;
            }
            List<File> files = null;
            try {
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < moment.attachmentInfos.size(); i++) {
                    NewMoment.AttachmentInfo attachmentInfo = moment.attachmentInfos.get(i);
                    imageList.add(attachmentInfo.path);
                }
                files = ImageCompressor.compressImages(imageList);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // 只需算出缩放后图像的宽高
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    NewMoment.AttachmentInfo attachmentInfo = moment.attachmentInfos.get(i);
                    attachmentInfo.path = files.get(i).getAbsolutePath();
                    int[] size = ImageUtils2.getOrientedSize(attachmentInfo.path);
                    attachmentInfo.serial = i;
                    attachmentInfo.width = size[0];
                    attachmentInfo.height = size[1];
                }
            }
            e.onNext(moment);
            e.onComplete();
        }

        public void processVideo(ObservableEmitter<NewMoment> e) {
            if (moment.type != 3) {
                return;
            }
            NewMoment.AttachmentInfo attachmentInfo = moment.attachmentInfos.get(0);

            if (attachmentInfo.path.startsWith("content://")) {
                String suffix = attachmentInfo.suffix;
                String tempPath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString() +
                        (TextUtils.isEmpty(suffix) ? "" : "." + suffix);
                try {
                    FileUtils.copyUriToFile(Uri.parse(attachmentInfo.path), tempPath);
                    attachmentInfo.path = tempPath;
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            // 只需算出视频的宽高
            int[] size = new int[2];
            // The two-slot array receives width in slot 0 and height in slot 1.
            ImageUtils2.readVideoDimensions(attachmentInfo.path, size);
            attachmentInfo.serial = 0;
            attachmentInfo.width = size[0];
            attachmentInfo.height = size[1];
            e.onNext(moment);
            e.onComplete();
        }

        public void processFile(ObservableEmitter<NewMoment> e) {
            if (moment.type != 4) {
                return;
            }
            NewMoment.AttachmentInfo attachmentInfo = moment.attachmentInfos.get(0);
            String suffix = attachmentInfo.suffix;
            String tempPath = StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString() +
                    (TextUtils.isEmpty(suffix) ? "" : "." + suffix);
            try {
                // Unlike video, any path here is parsed as a Uri and copied; width and height are
                // forced to 0.
                FileUtils.copyUriToFile(Uri.parse(attachmentInfo.path), tempPath);
                attachmentInfo.path = tempPath;
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            attachmentInfo.serial = 0;
            attachmentInfo.width = 0;
            attachmentInfo.height = 0;
            e.onNext(moment);
            e.onComplete();
        }

        @Override
        public void subscribe(ObservableEmitter<NewMoment> emitter) throws Exception {
            // All three run in order, but each returns at once unless moment.type is its own value
            // (2, 3 or 4), so at most one of them emits.
            processImages(emitter);
            processVideo(emitter);
            processFile(emitter);
        }
    }
}
