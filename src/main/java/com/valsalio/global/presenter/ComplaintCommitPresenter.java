/*
 * Submits a complaint for ComplaintCommitActivity, uploading any selected media to storage first.
 * With no attachments the request is sent at once. Otherwise the form fields are stored in public
 * fields, and submitMode records which API variant to finish with. uploadMedia then copies each
 * file to a temporary path and uploads it under a random key. Each upload success, upload error or
 * copy failure posts one message to uiHandler. When the handler has counted totalCount messages,
 * it joins the collected URLs into a comma-separated string and sends the complaint. uploadedUrls
 * outlives a single call, so files uploaded in an earlier attempt can be reused.
 */
package com.valsalio.global.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.ui.activity.ComplaintCommitActivity;
import com.valsalio.global.utils.UrlUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import api.UserApi;
import transfer.TransferCallback;
import ui.player.ProgressHudHelper;

public class ComplaintCommitPresenter extends BasePresenter<ComplaintCommitActivity> {

    /**
     * Set by each submit method and dismissed by the send callbacks or by a size-limit rejection
     * in uploadMedia, so sendComplaint and sendComplaintLegacy expect a submit method to have set
     * it first.
     */
    public KProgressHUD hud;

    public ComplaintCommitPresenter(ComplaintCommitActivity iView) {
        view = iView;
    }

    /**
     * 提交投诉信息(含附件)
     */
    public void submitComplaintWithMedia(String description, List<Item> mSelected, int typeId,
                                         String contactInfo, String extraInfo, int adminId, int complainUserId, List<String> existKeys) {
        // The HUD is created before branching, so both the direct send and the upload path end by
        // calling hud.dismiss() on it.
        hud = ProgressHudHelper.createCancelable(view, true);
        // mSelected must be non-null, since isEmpty is called on it directly; an empty list sends
        // with an empty evidence string and no upload.
        if (mSelected.isEmpty()) {
            sendComplaint(description, "", typeId, contactInfo, extraInfo, adminId, complainUserId);
        } else {
            // The send happens later from uiHandler, so the arguments are kept in fields; mode 1
            // makes the handler finish through sendComplaint.
            submitMode = 1;
            this.description = description;
            this.typeId = typeId;
            this.contactInfo = contactInfo;
            this.extraInfo = extraInfo;
            this.adminId = adminId;
            this.complainUserId = complainUserId;
            uploadMedia(existKeys, mSelected);
        }
    }

    /**
     * 提交投诉信息(含附件)，submitMode=2
     */
    public void submitComplaintWithMediaLegacy(String description, List<Item> mSelected,
                                               String contactInfo, int adminId, int complainUserId, List<String> existKeys) {
        // Same flow as the typed variant, without typeId and extraInfo; mode 2 makes uiHandler
        // finish through sendComplaintLegacy.
        hud = ProgressHudHelper.createCancelable(view, true);
        if (mSelected.isEmpty()) {
            sendComplaintLegacy(description, "", contactInfo, adminId, complainUserId);
        } else {
            submitMode = 2;
            this.description = description;
            this.contactInfo = contactInfo;
            this.adminId = adminId;
            this.complainUserId = complainUserId;
            uploadMedia(existKeys, mSelected);
        }
    }

    // ---- 发送投诉（分两种模式）----

    public void sendComplaint(String description, String evidences, int typeId, String contactInfo,
                              String extraInfo, int adminId, int complainUserId) {
        // evidences is either "" or the comma-joined media URLs built in uiHandler; both callbacks
        // dismiss the HUD and then notify the view only if it is still attached.
        UserApi.getInstance()
                .submitReport(description, evidences, typeId, contactInfo, extraInfo, adminId, complainUserId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                        if (view != null) view.onError(error);
                    }

                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        if (view != null) view.onSubmitSuccess(map);
                    }
                });
    }

    public void sendComplaintLegacy(String description, String evidences, String contactInfo,
                                    int adminId, int complainUserId) {
        // Legacy counterpart, which goes through ApiClient instead of UserApi and sends no type or
        // extra info.
        ApiClient.getInstance().submitReport(description, evidences, contactInfo, adminId, complainUserId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                        if (view != null) view.onError(error);
                    }

                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        if (view != null) view.onSubmitSuccess(map);
                    }
                });
    }

    // ---- 上传文件 ----

    public int totalCount;
    /**
     * doneCount counts finished uploads against totalCount; both are reset to zero once the batch
     * completes, so a later batch starts fresh.
     */
    public int doneCount;
    /**
     * Only 1 and 2 lead to a send; any other value makes the handler reset the counters and send
     * nothing.
     */
    public int submitMode;
    public String description;
    public int typeId;
    public String contactInfo;
    public String extraInfo;
    public int adminId;
    public int complainUserId;

    /**
     * Accumulates "url," entries for the current batch and is cleared at the start of each
     * uploadMedia call.
     */
    public StringBuilder fileKeys;
    /**
     * Maps a local data path to its full uploaded URL; entries stay across calls so a retry can
     * skip files that already went up.
     */
    private final Map<String, String> uploadedUrls = new HashMap<>();

    // 每个文件上传结束（成功或失败）都会发一条消息，全部结束后提交投诉
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // new Handler() binds to the Looper of the thread that builds the presenter, so
            // messages are counted one at a time on that thread.
            doneCount++;
            // With three files to upload, three messages arrive; the third makes doneCount equal
            // 3, which triggers the send.
            if (doneCount == totalCount) {
                totalCount = 0;
                doneCount = 0;
                // Drops the trailing comma, so "u1,u2," becomes "u1,u2"; a null or empty builder
                // gives "".
                String newExisting = (fileKeys != null && fileKeys.length() > 0)
                        ? fileKeys.toString().substring(0, fileKeys.toString().length() - 1) : "";
                if (submitMode == 1) {
                    sendComplaint(description, newExisting, typeId, contactInfo, extraInfo, adminId, complainUserId);
                } else if (submitMode == 2) {
                    sendComplaintLegacy(description, newExisting, contactInfo, adminId, complainUserId);
                }
            }
        }
    };

    public void uploadMedia(List<String> existKeys, List<Item> mSelected) {
        // Returns without posting a message, so no complaint is sent.
        if (mSelected == null || mSelected.isEmpty()) return;

        // Works on a copy, so removing reused items does not change the caller's list.
        List<Item> willUpload = new ArrayList<>();
        willUpload.addAll(mSelected);
        StringBuilder earlierUrls = new StringBuilder();

        for (Iterator<Item> iterator = willUpload.iterator(); iterator.hasNext(); ) {
            Item item = iterator.next();
            long itemSize = item.size;
            if (item.isImage()) {
                // Integer division floors to whole MiB: a file of 9,332,000 bytes gives 8 and
                // passes, while 9 MiB gives 9 and rejects the whole batch before any upload
                // starts.
                if (itemSize / 1024 / 1024 > 8) {
                    ToastUtils2.show(view.getString(R.string.tips_limit_pic_size));
                    if (hud.isShowing()) hud.dismiss();
                    return;
                }
            } else {
                // Any non-image item gets the 50 MiB limit, with the same flooring, so anything
                // under 51 MiB passes.
                if (itemSize / 1024 / 1024 > 50) {
                    ToastUtils2.show(view.getString(R.string.tips_limit_video_size));
                    if (hud.isShowing()) hud.dismiss();
                    return;
                }
            }
            // Items whose data path is already in existKeys are not uploaded again; their earlier
            // URLs are kept for this batch.
            String itemPath = FileUtils.getDataPathFromUri(item.uri);
            // Both checks are needed: the path must be listed by the caller and have a URL
            // remembered from an earlier successful upload.
            if (existKeys.contains(itemPath) && uploadedUrls.containsKey(itemPath)) {
                earlierUrls.append(uploadedUrls.get(itemPath)).append(",");
                iterator.remove();
            }
        }

        // The builder is reused across calls and is seeded with the reused URLs, so they precede
        // the newly uploaded ones.
        if (fileKeys != null) fileKeys.delete(0, fileKeys.length());
        else fileKeys = new StringBuilder();
        fileKeys.append(earlierUrls);
        totalCount = willUpload.size();
        // When every item was reused, totalCount is set to 1 and one message is posted, so the
        // handler still completes and sends with the earlier URLs only.
        if (totalCount == 0) {
            totalCount = 1;
            uiHandler.sendEmptyMessage(1);
            return;
        }

        String dir = StorageTransferManager.getInstance().getReportPath();
        for (int i = 0; i < willUpload.size(); i++) {
            String path = FileUtils.getDataPathFromUri(willUpload.get(i).uri);
            int dot = path.lastIndexOf(".");
            // A suffix is taken only when the last dot comes after the last slash: "/x/img.jpg"
            // gives ".jpg", while "/a.b/file" gives "".
            String suffix = dot > path.lastIndexOf("/") ? path.substring(dot) : "";
            String key = UUID.randomUUID().toString() + suffix;

            // The file is copied to a temporary file named by the key, and that copy is what gets
            // uploaded.
            String tmpPath = StorageDirs.getPictureDir() + "/report/" + key;
            try {
                FileUtils.copyUriToFile(willUpload.get(i).uri, tmpPath);
                // i changes as the loop runs, so the callback gets its own final copy of the
                // index.
                final int index = i;
                StorageTransferManager.getInstance().uploadFile(key, dir, new File(tmpPath), new TransferCallback<StorageUploadFileResult>() {
                    @Override
                    public void onError(StorageException exception) {
                        uiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResult(StorageUploadFileResult result) {
                        // Adds the path to the caller's existKeys list and records its URL, which
                        // lets a later call skip this file.
                        existKeys.add(FileUtils.getDataPathFromUri(willUpload.get(index).uri));
                        String mediaUrl = UrlUtils.toFullUrl(result.getKey());
                        fileKeys.append(mediaUrl).append(",");
                        uploadedUrls.put(FileUtils.getDataPathFromUri(willUpload.get(index).uri), mediaUrl);
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            } catch (IOException e) {
                // A failed copy still counts as done, so the batch can reach totalCount and be
                // sent without that file.
                e.printStackTrace();
                uiHandler.sendEmptyMessage(1);
            }
        }
    }
}
