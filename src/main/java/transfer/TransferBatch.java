/*
 * Uploads a set of files through Amplify Storage in parallel and reports one combined outcome.
 * upload() first gives every item its own TransferCallback, then marks the batch started and
 * starts all transfers. Each callback records the item's state and result, then calls the
 * synchronized itemDone, which ANDs the success flags and counts finished items. Once the count
 * reaches the item count, itemDone calls the batch callback. A batch runs at most once.
 */
package transfer;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.options.StorageUploadFileOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Several files uploaded together (the attachments of one moment): all start at once, and the callback
 * hears once, after the last one ends, whether every upload succeeded.
 */
public class TransferBatch {

    public interface UploadCallback {
        void onUploadComplete(boolean success);
    }

    /** One file of the batch; state 0 waiting, 1 uploading, 2 done, -1 failed. */
    public static class TransferItem {
        private final String fileName;
        private final String storageDir;
        private final File file;
        /**
         * Starts at 0; apart from setState, it changes only in upload() and its callbacks.
         */
        private int state;
        /**
         * Free slot for the caller; the batch itself never reads it.
         */
        private Object attachment;
        private StorageUploadFileResult result;
        private TransferCallback<StorageUploadFileResult> callback;

        public TransferItem(String fileName, String storageDir, File file) {
            this.fileName = fileName;
            this.storageDir = storageDir;
            this.file = file;
        }

        public String getFileName() {
            return fileName;
        }

        public String getStorageDir() {
            return storageDir;
        }

        public File getFile() {
            return file;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getAttachment() {
            return attachment;
        }

        public void setAttachment(Object attachment) {
            this.attachment = attachment;
        }

        public StorageUploadFileResult getResult() {
            return result;
        }

        public TransferCallback<StorageUploadFileResult> getCallback() {
            return callback;
        }
    }

    /**
     * All items must be added before upload(), because the finish count is compared with this
     * list's size.
     */
    private final List<TransferItem> items = new ArrayList<>();
    private boolean started;
    private int finished;
    /**
     * Starts true and can only turn false, so one failed item makes the whole batch report false.
     */
    private boolean allOk = true;

    public void addItem(TransferItem item) {
        items.add(item);
    }

    public List<TransferItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Nothing to upload, or the batch was already started. */
    public boolean shouldSkip() {
        return items.isEmpty() || started;
    }

    public void upload(UploadCallback uploadCallback) {
        if (shouldSkip()) {
            return;
        }
        for (TransferItem item : items) {
            // Each callback captures its own item, so a result lands on the right entry.
            item.callback = new TransferCallback<StorageUploadFileResult>() {
                @Override
                public void onResult(StorageUploadFileResult result) {
                    item.result = result;
                    item.state = 2;
                    itemDone(true, uploadCallback);
                }

                @Override
                public void onError(StorageException error) {
                    item.state = -1;
                    itemDone(false, uploadCallback);
                }
            };
        }
        // Set after the callbacks are wired and before any transfer starts, so a second upload()
        // call is skipped.
        started = true;
        // Same keys as StorageTransferManager.uploadFile: directory and file name joined by a slash.
        for (TransferItem item : items) {
            item.state = 1;
            TransferCallback<StorageUploadFileResult> cb = item.callback;
            // The key joins directory and name, so "moments" and "a.jpg" give "moments/a.jpg".
            // Percent guards against an unknown total: a total of 0 reports 0, and 512 of 2048
            // gives 25.
            Amplify.Storage.uploadFile(item.storageDir + "/" + item.fileName, item.file,
                    StorageUploadFileOptions.defaultInstance(),
                    progress -> cb.onProgress(progress.getCurrentBytes(), progress.getTotalBytes(),
                            progress.getTotalBytes() > 0 ? (int) (progress.getCurrentBytes() * 100 / progress.getTotalBytes()) : 0),
                    cb::onResult, cb::onError);
        }
    }

    /**
     * Synchronized so that concurrent completions update the count and flag together, and only the
     * call that finishes the last item fires the batch callback.
     */
    private synchronized void itemDone(boolean ok, UploadCallback uploadCallback) {
        allOk &= ok;
        finished++;
        // With three items, the third completion makes finished 3 and reports allOk; with a null
        // batch callback, items are still counted.
        if (finished == items.size() && uploadCallback != null) {
            uploadCallback.onUploadComplete(allOk);
        }
    }
}
