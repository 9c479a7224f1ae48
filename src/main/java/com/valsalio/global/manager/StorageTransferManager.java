package com.valsalio.global.manager;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.global.manager.s3.MyAWSS3StoragePlugin;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.utils.UserSessionManager;

import java.io.File;

import androidx.annotation.NonNull;

import transfer.TransferBatch;
import transfer.TransferCallback;

/**
 * Description: AWS S3 transfer helper for upload/download operations.
 */
public class StorageTransferManager {
    /**
     * Set only inside getInstance; storagePlugin is assigned in the same block, so it stays null
     * until the first getInstance call.
     */
    public static volatile StorageTransferManager instance;

    public static MyAWSS3StoragePlugin storagePlugin;

    /**
     * Obtain the singleton instance (double-checked locking).
     *
     * @return singleton instance
     */
    public static StorageTransferManager getInstance() {
        if (instance == null) {
            synchronized (StorageTransferManager.class) {
                if (instance == null) {
                    // Amplify must already have the plugin registered under this name, and the
                    // result must be a MyAWSS3StoragePlugin or the cast throws.
                    storagePlugin = (MyAWSS3StoragePlugin) Amplify.Storage.getPlugin("awsS3StoragePlugin");
                    instance = new StorageTransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fan out download progress callbacks.
     *
     * @param callback download callback
     * @param progress storage transfer progress
     */
    public static void notifyDownloadProgress(TransferCallback<StorageDownloadFileResult> callback, StorageTransferProgress progress) {
        long currentBytes = progress.getCurrentBytes();
        long totalBytes = progress.getTotalBytes();
        // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives 25. A
        // zero total throws ArithmeticException.
        callback.onProgress(currentBytes, totalBytes, (int) (currentBytes * 100 / totalBytes));
    }

    /**
     * Fan out upload progress callbacks.
     *
     * @param callback upload callback
     * @param progress storage transfer progress
     */
    public static void notifyUploadProgress(TransferCallback<StorageUploadFileResult> callback, StorageTransferProgress progress) {
        long currentBytes = progress.getCurrentBytes();
        long totalBytes = progress.getTotalBytes();
        callback.onProgress(currentBytes, totalBytes, (int) (currentBytes * 100 / totalBytes));
    }

    /**
     * Starts one upload per item without waiting for any of them; each item is marked state 1
     * before its upload begins.
     */
    public void uploadBatch(TransferBatch batch) {
        if (batch.shouldSkip()) {
            return;
        }

        for (TransferBatch.TransferItem item : batch.getItems()) {
            item.setState(1);
            getInstance().uploadFile(item.getFileName(), item.getStorageDir(), item.getFile(), item.getCallback());
        }
    }

    /**
     * Remove resources from S3.
     *
     * @param resourcePath resource path
     */
    public void removeFile(String resourcePath) {
        storagePlugin.removeFile(resourcePath);
    }

    public String getReportPath() {
        return "others/report/" + UserSessionManager.getCurrentUserId();
    }

    public String getFeedbackPath() {
        return "others/feedback/" + UserSessionManager.getCurrentUserId();
    }

    public String getUserPhotoPrefix() {
        return "userPhoto";
    }

    public String getLocationPath() {
        return "location";
    }

    /**
     * Unknown chat types fall through to the bare owner directory, e.g.
     * "chatFile/channels/c1/users/u1" with no media subfolder.
     */
    public String getChatFilePath(int chatType, String channelId, String userCode) {
        String ownerDir = "chatFile/channels/" + channelId + "/users/" + userCode;

        if (chatType == ChatType.IMAGE_CHAT.getValue()) {
            return ownerDir + "/image";
        } else if (chatType == ChatType.VIDEO_CHAT.getValue()) {
            return ownerDir + "/video";
        } else if (chatType == ChatType.AUDIO_CHAT.getValue()) {
            return ownerDir + "/audio";
        } else if (chatType == ChatType.FILE_CHAT.getValue()) {
            return ownerDir + "/file";
        }

        return ownerDir;
    }

    public String getMomentPrefix() {
        return "moment";
    }

    public String getOthersMomentPath() {
        return "others/moment/" + UserSessionManager.getCurrentUserId();
    }

    /**
     * Get the storage key of a message's file.
     *
     * @param message  message
     * @param userCode user code
     * @param fileName file name
     * @return storage key
     */
    @NonNull
    public String getMessageFilePath(MyMessage message, String userCode, String fileName) {
        String storageDir = getChatFilePath(message.getType(), message.getChannelId(), userCode);
        // Produces the same key that uploadFile builds from directory plus name, so a download can
        // find what was uploaded.
        return storageDir + "/" + fileName;
    }

    public String getUserPhotoFolder() {
        return "userPhoto";
    }

    /**
     * Delete the resource for a single file.
     *
     * @param filePath file path
     */
    public void deleteFile(String filePath) {
        storagePlugin.deleteFile(filePath);
    }

    /**
     * Delete the resources for an entire folder.
     *
     * @param fileDir folder path
     */
    public void deleteFolder(String fileDir) {
        storagePlugin.deleteFolder(fileDir);
    }

    /**
     * Download a file with progress callbacks.
     *
     * @param s3ResourceKey resource key
     * @param file          target file
     * @param callback      download callback
     * @return storage operation handle
     */
    public StorageDownloadFileOperation<?> downloadFile(String s3ResourceKey, File file, TransferCallback<StorageDownloadFileResult> callback) {
        // Progress, result and error are all routed to the one callback; the returned operation
        // can be kept to cancel the transfer.
        return Amplify.Storage.downloadFile(
                s3ResourceKey,
                file,
                StorageDownloadFileOptions.defaultInstance(),
                progress -> notifyDownloadProgress(callback, progress),
                callback::onResult,
                callback::onError
        );
    }

    /**
     * Upload a file with progress callbacks.
     *
     * @param fileName      file name
     * @param s3StorageDir  S3 directory
     * @param fileToUpload  file to upload
     * @param callback      upload callback
     * @return storage operation handle
     */
    public StorageUploadFileOperation<?> uploadFile(String fileName, String s3StorageDir, File fileToUpload, TransferCallback<StorageUploadFileResult> callback) {
        // The storage key is directory and file name joined by a slash, e.g. "applog/android/abc".
        return Amplify.Storage.uploadFile(
                s3StorageDir + "/" + fileName,
                fileToUpload,
                StorageUploadFileOptions.defaultInstance(),
                progress -> notifyUploadProgress(callback, progress),
                callback::onResult,
                callback::onError
        );
    }
}
