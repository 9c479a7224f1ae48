/*
 * Submits a user feedback form, first uploading any attached photos or videos to remote storage,
 * then sending the contact, the text and the comma-joined file keys to the feedback API. submit
 * shows a progress HUD and then either posts at once or calls uploadImages. uploadImages
 * size-checks each attachment, reuses keys for files uploaded by an earlier attempt, copies the
 * rest to a local feedback folder and uploads each under a random name. Each upload outcome posts
 * one message to uploadHandler, which counts them against totalCount and calls submitFeedback once
 * all have reported.
 */
package com.valsalio.global.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
import com.valsalio.global.ui.activity.FeedbackActivity;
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

import transfer.TransferCallback;

import ui.player.ProgressHudHelper;

import net.ellazo.RequestUtils;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {
    public KProgressHUD progressHud;
    public int uploadedCount;
    public int totalCount;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the presenter, and uploadedCount changes only there. Failed uploads post a
     * message too, so submission still happens with the keys that succeeded.
     */
    public Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            uploadedCount++;
            // Both counters go back to zero before submitting so a later attempt counts afresh;
            // contact and content are the fields stored by uploadImages.
            if(uploadedCount==totalCount){
                uploadedCount=0;
                totalCount=0;
                submitFeedback(contact,content);
            }
        }
    };
    public String contact;
    public String content;
    /**
     * Comma-terminated list of full URLs for this submission, e.g. "u1,u2,".
     */
    public StringBuilder uploadedKeys;
    /**
     * Maps a local file path to the key it received and lives as long as the presenter, so a
     * retried submission can reuse keys instead of uploading again.
     */
    private final Map<String,String> uploadedKeyMap = new HashMap<>();

    public FeedbackPresenter(FeedbackActivity view) {
        this.view = view;
    }

    public void submit(String contact,String content,List<Item> mSelected,List<String> uploadedPaths){
        progressHud = ProgressHudHelper.createCancelable(view, true);
        if(mSelected==null||mSelected.isEmpty()){
            progressHud.show();
            submitFeedback(contact,content);
        }else {
            progressHud.show();
            uploadImages(uploadedPaths,mSelected,contact,content);
        }
    }
    public void submitFeedback(String contact,String content){
        RequestUtils.newParams().put("feedbackContent",content);
        String uploadedKeysStr = "";
        // Drops the trailing comma: "u1,u2," becomes "u1,u2", and an empty string is sent when
        // there are no keys. The builder is read as it stands, so keys left from an earlier
        // uploadImages call are included.
        if(!TextUtils.isEmpty(uploadedKeys)){
            uploadedKeysStr = uploadedKeys.toString().substring(0,uploadedKeys.toString().length()-1) ;
        }
        ApiClient.getInstance()
                .submitFeedback(contact, content, uploadedKeysStr)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String msg) {
                        progressHud.dismiss();
                        FeedbackPresenter.this.contact = "";
                        FeedbackPresenter.this.content = "";
                        super.onFailure(msg);
                        if (view != null) {
                            view.showError("");
                        }
                    }

                    @Override
                    public void onSuccess(Map info) {
                        progressHud.dismiss();
                        FeedbackPresenter.this.contact = "";
                        FeedbackPresenter.this.content = "";
                        if (view != null) {
                            view.onFeedbackSubmitted(info);
                        }
                    }
                });

    }

    public void uploadImages(List<String> uploadedPaths,List<Item> mSelected,String contact,String content){
        if(mSelected==null||mSelected.isEmpty()){
            return ;
        }
        // Works on a copy so removing already uploaded items leaves the caller's list untouched.
        List<Item> selected = new ArrayList<>();
        selected.addAll(mSelected);
        Iterator<Item> iterator = selected.iterator();
        StringBuilder previousKeys = new StringBuilder();

        while (iterator.hasNext()){
            Item item = iterator.next();

            if(item.isVideo()){
                // Integer division truncates to whole megabytes, so a 100.9 MB video passes and
                // 101 MB is rejected. One oversize item ends the whole submission before anything
                // is uploaded.
                long videoSize = item.size / 1024/1024;
                if(videoSize > 100L){
                    ToastUtils2.show(view.getString(R.string.tips_limit_video_size));
                    if(progressHud.isShowing()){
                        progressHud.dismiss();
                    }
                    return;
                }
            }else if(item.isImage()){
                long imageSize = item.size / 1024/1024;
                // Same truncation: a 15.9 MB image passes, a 16 MB image is rejected.
                if(imageSize > 15L){
                    ToastUtils2.show(view.getString(R.string.tips_limit_pic_size));
                    if(progressHud.isShowing()){
                        progressHud.dismiss();
                    }
                    return;
                }
            }

            // Files recorded in uploadedPaths by an earlier attempt are dropped, so they are not
            // uploaded twice. Their earlier keys are kept for this submission.
            String itemPath = FileUtils.getDataPathFromUri(item.uri);
            if(uploadedPaths.contains(itemPath) && uploadedKeyMap.containsKey(itemPath)){
                previousKeys.append(uploadedKeyMap.get(itemPath)).append(",");
                iterator.remove();
            }
        }

        // Reset rather than replaced when present, then seeded with the keys reused from earlier
        // uploads.
        if(uploadedKeys!=null){
            uploadedKeys.delete(0,uploadedKeys.length());
        }else {
            uploadedKeys = new StringBuilder();
        }
        uploadedKeys.append(previousKeys);
        // Counts only the files still to upload, since each of them posts a handler message when
        // it finishes, fails or cannot be copied.
        totalCount = selected.size();

        this.contact = contact;
        this.content = content;
        // Every attachment was uploaded before, so the reused keys are sent at once.
        if(totalCount==0){
            submitFeedback(contact,content);
            return;
        }

        String path = StorageTransferManager.getInstance().getFeedbackPath();

        for(int i=0;i<selected.size();i++){
            String filePath = FileUtils.getDataPathFromUri(selected.get(i).uri);
            int dotIndex = filePath.lastIndexOf(".");
            // The extension is kept only when the last dot follows the last slash: "/a/b.jpg"
            // gives ".jpg", while "/a.dir/file" gives none.
            String suffix = dotIndex > filePath.lastIndexOf("/") ? filePath.substring(dotIndex) : "";
            String fileName = UUID.randomUUID().toString()+suffix;
            String localFilePath = StorageDirs.getPictureDir() + "/feedback/"+ fileName;

            try {
                FileUtils.copyUriToFile(selected.get(i).uri,localFilePath);
                int index = i;
                StorageTransferManager.getInstance().uploadFile(fileName, path, new File(localFilePath), new TransferCallback<StorageUploadFileResult>() {
                    @Override
                    public void onResult(StorageUploadFileResult result) {
                        // Recording the file in the caller's uploadedPaths and in uploadedKeyMap
                        // lets the next call skip it.
                        uploadedPaths.add(FileUtils.getDataPathFromUri(selected.get(index).uri));
                        String key = UrlUtils.toFullUrl(result.getKey());
                        uploadedKeys.append(key).append(",");
                        uploadedKeyMap.put(FileUtils.getDataPathFromUri(selected.get(index).uri), key);
                        uploadHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(StorageException exception) {
                        uploadHandler.sendEmptyMessage(1);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils2.show(view.getString(R.string.load_fail));
                if(progressHud!=null){
                    progressHud.dismiss();
                }
                // Posted even after a copy failure so the handler's count can still reach
                // totalCount.
                uploadHandler.sendEmptyMessage(1);
            }

        }
    }

}
