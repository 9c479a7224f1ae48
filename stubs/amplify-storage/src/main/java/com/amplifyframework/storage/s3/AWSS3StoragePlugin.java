/*
 * Uploads, downloads, removals and listings go over plain HTTP to a file server rather than to an
 * S3 bucket, and only string keys are served. Every StoragePath overload, every input-stream
 * upload and getTransfer reports an error through onError and returns null, where Amplify's plugin
 * serves them and returns an operation.
 */
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.StoragePath;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.TransferState;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageTransferOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StoragePagedListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageTransferResult;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Stand-in for Amplify's S3 storage plugin (not served): keeps files on the stand-in server's file routes
 * ({@code PUT|GET|DELETE <endpoint>files/{key}}, {@code GET <endpoint>stub/files?prefix=}) instead of an S3
 * bucket. The endpoint is the "endpoint" value of the plugin configuration, or what a subclass returns from
 * {@link #endpoint()}. Uploads and downloads run on a small pool and report progress, result or error.
 */
public class AWSS3StoragePlugin extends StoragePlugin<OkHttpClient> {
    private static final String KEY = "awsS3StoragePlugin";
    private static final int CHUNK = 16 * 1024;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private String configuredEndpoint;

    @Override
    public String getPluginKey() {
        return KEY;
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        if (pluginConfiguration != null) {
            String e = pluginConfiguration.optString("endpoint", "");
            configuredEndpoint = e.isEmpty() ? null : e;
        }
    }

    @Override
    public OkHttpClient getEscapeHatch() {
        return client;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    /** Base URL of the file server, with a trailing slash. */
    protected String endpoint() {
        if (configuredEndpoint == null) {
            throw new IllegalStateException("storage endpoint not configured");
        }
        return configuredEndpoint;
    }

    /**
     * Empty segments are dropped, so the keys "a//b", "/a/b" and "a/b" name the same file here,
     * while S3 treats them as different object keys.
     */
    protected HttpUrl fileUrl(String key) {
        HttpUrl.Builder b = HttpUrl.get(endpoint()).newBuilder().addPathSegment("files");
        for (String segment : key.split("/")) {
            if (!segment.isEmpty()) b.addPathSegment(segment);
        }
        return b.build();
    }

    /** Keys of the stored files that start with the prefix. */
    public List<String> listKeys(String prefix) throws IOException {
        HttpUrl url = HttpUrl.get(endpoint()).newBuilder().addPathSegments("stub/files")
                .addQueryParameter("prefix", prefix).build();
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!r.isSuccessful()) throw new IOException("list failed: HTTP " + r.code());
            JSONArray arr = new JSONArray(r.body().string());
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) keys.add(arr.getJSONObject(i).getString("key"));
            return keys;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** Deletes one stored file; a missing file is not an error. */
    public void deleteKey(String key) throws IOException {
        try (Response r = client.newCall(new Request.Builder().url(fileUrl(key)).delete().build()).execute()) {
            if (!r.isSuccessful() && r.code() != 404) throw new IOException("delete failed: HTTP " + r.code());
        }
    }

    private static StorageException fail(String what, Throwable cause) {
        return new StorageException(what + " failed", cause, "Check the storage endpoint and the key.");
    }

    private static StorageException unsupported(String what) {
        return new StorageException(what + " is not offered by the storage stand-in", "Use keys (strings) with upload, download and remove.");
    }

    // ---- upload ----

    private final class Upload extends StorageUploadFileOperation<String> {
        private final File file;
        private final Consumer<StorageTransferProgress> onProgress;
        private final Consumer<StorageUploadFileResult> onSuccess;
        private final Consumer<StorageException> onError;
        private volatile TransferState state = TransferState.WAITING;
        private Future<?> task;

        Upload(String key, File file, Consumer<StorageTransferProgress> onProgress,
               Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
            super(key);
            this.file = file;
            this.onProgress = onProgress;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public synchronized void start() {
            state = TransferState.IN_PROGRESS;
            task = pool.submit(this::run);
        }

        private void run() {
            final long total = file.length();
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.get("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    long done = 0;
                    try (Source src = Okio.source(file)) {
                        long n;
                        while ((n = src.read(sink.getBuffer(), CHUNK)) != -1) {
                            sink.flush();
                            done += n;
                            if (onProgress != null) onProgress.accept(new StorageTransferProgress(done, total));
                        }
                    }
                }
            };
            try (Response r = client.newCall(new Request.Builder().url(fileUrl(getRequest())).put(body).build()).execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                state = TransferState.COMPLETED;
                if (onSuccess != null) onSuccess.accept(StorageUploadFileResult.fromKey(getRequest()));
            } catch (Exception e) {
                if (state == TransferState.CANCELED || state == TransferState.PAUSED) return;
                state = TransferState.FAILED;
                if (onError != null) onError.accept(fail("Upload of " + getRequest(), e));
            }
        }

        @Override
        public TransferState getTransferState() {
            return state;
        }

        @Override
        public synchronized void pause() {
            state = TransferState.PAUSED;
            if (task != null) task.cancel(true);
        }

        @Override
        public synchronized void resume() {
            if (state == TransferState.PAUSED) start();
        }

        @Override
        public synchronized void cancel() {
            state = TransferState.CANCELED;
            if (task != null) task.cancel(true);
        }
    }

    // ---- download ----

    private final class Download extends StorageDownloadFileOperation<String> {
        private final File file;
        private final Consumer<StorageTransferProgress> onProgress;
        private final Consumer<StorageDownloadFileResult> onSuccess;
        private final Consumer<StorageException> onError;
        private volatile TransferState state = TransferState.WAITING;
        private Future<?> task;

        Download(String key, File file, Consumer<StorageTransferProgress> onProgress,
                 Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
            super(key);
            this.file = file;
            this.onProgress = onProgress;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public synchronized void start() {
            state = TransferState.IN_PROGRESS;
            task = pool.submit(this::run);
        }

        private void run() {
            try (Response r = client.newCall(new Request.Builder().url(fileUrl(getRequest())).build()).execute()) {
                if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                long total = r.body().contentLength();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[CHUNK];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (onProgress != null) onProgress.accept(new StorageTransferProgress(done, total > 0 ? total : done));
                    }
                }
                state = TransferState.COMPLETED;
                if (onSuccess != null) onSuccess.accept(StorageDownloadFileResult.fromFile(file));
            } catch (Exception e) {
                if (state == TransferState.CANCELED || state == TransferState.PAUSED) return;
                state = TransferState.FAILED;
                if (onError != null) onError.accept(fail("Download of " + getRequest(), e));
            }
        }

        @Override
        public TransferState getTransferState() {
            return state;
        }

        @Override
        public synchronized void pause() {
            state = TransferState.PAUSED;
            if (task != null) task.cancel(true);
        }

        @Override
        public synchronized void resume() {
            if (state == TransferState.PAUSED) start();
        }

        @Override
        public synchronized void cancel() {
            state = TransferState.CANCELED;
            if (task != null) task.cancel(true);
        }
    }

    // ---- remove, url, list ----

    private final class Remove extends StorageRemoveOperation<String> {
        private final Consumer<StorageRemoveResult> onSuccess;
        private final Consumer<StorageException> onError;

        Remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
            super(key);
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void start() {
            pool.submit(() -> {
                try {
                    deleteKey(getRequest());
                    if (onSuccess != null) onSuccess.accept(StorageRemoveResult.fromKey(getRequest()));
                } catch (Exception e) {
                    if (onError != null) onError.accept(fail("Remove of " + getRequest(), e));
                }
            });
        }
    }

    private final class GetUrl extends StorageGetUrlOperation<String> {
        private final Consumer<StorageGetUrlResult> onSuccess;

        GetUrl(String key, Consumer<StorageGetUrlResult> onSuccess) {
            super(key);
            this.onSuccess = onSuccess;
        }

        @Override
        public void start() {
            // Runs at once on the caller's thread and ignores options such as an expiry. A missing
            // endpoint calls neither onSuccess nor onError, where Amplify's plugin hands out a
            // presigned URL and reports failures through onError.
            try {
                URL url = fileUrl(getRequest()).url();
                onSuccess.accept(StorageGetUrlResult.fromUrl(url));
            } catch (RuntimeException ignored) {
                // endpoint missing: nothing to hand out
            }
        }
    }

    private final class ListKeys extends StorageListOperation<String> {
        private final Consumer<StorageListResult> onSuccess;
        private final Consumer<StorageException> onError;

        ListKeys(String prefix, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
            super(prefix);
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void start() {
            pool.submit(() -> {
                try {
                    List<StorageItem> items = new ArrayList<>();
                    for (String key : listKeys(getRequest())) {
                        // Each item has size 0, the current time as its last change and an empty
                        // eTag, where Amplify's plugin reports the object's own size and
                        // last-modified time.
                        items.add(new StorageItem(key, 0, new Date(), "", null));
                    }
                    onSuccess.accept(StorageListResult.fromItems(items, null));
                } catch (Exception e) {
                    onError.accept(fail("List of " + getRequest(), e));
                }
            });
        }
    }

    private static final class Refused<T> {
        static <O> O refuse(O op, Consumer<StorageException> onError, String what) {
            if (onError != null) onError.accept(unsupported(what));
            return op;
        }
    }

    // ---- StorageCategoryBehavior ----

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        GetUrl op = new GetUrl(key, onSuccess);
        op.start();
        return op;
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(StoragePath path, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "getUrl(StoragePath)");
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return getUrl(key, onSuccess, onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(StoragePath path, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "getUrl(StoragePath)");
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return downloadFile(key, local, null, null, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File local, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "downloadFile(StoragePath)");
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return downloadFile(key, local, options, null, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File local, StorageDownloadFileOptions options, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "downloadFile(StoragePath)");
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        Download op = new Download(key, local, onProgress, onSuccess, onError);
        op.start();
        return op;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File local, StorageDownloadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "downloadFile(StoragePath)");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, null, null, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File local, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadFile(StoragePath)");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        Upload op = new Upload(key, local, onProgress, onSuccess, onError);
        op.start();
        return op;
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File local, StorageUploadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadFile(StoragePath)");
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, options, null, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File local, StorageUploadFileOptions options, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadFile(StoragePath)");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "uploadInputStream");
    }

    @Override
    public void getTransfer(String transferId, Consumer<StorageTransferOperation<?, ? extends StorageTransferResult>> onReceived, Consumer<StorageException> onError) {
        Refused.refuse(null, onError, "getTransfer");
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        Remove op = new Remove(key, onSuccess, onError);
        op.start();
        return op;
    }

    @Override
    public StorageRemoveOperation<?> remove(StoragePath path, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "remove(StoragePath)");
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return remove(key, onSuccess, onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(StoragePath path, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "remove(StoragePath)");
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        ListKeys op = new ListKeys(path, onSuccess, onError);
        op.start();
        return op;
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return list(path, onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StoragePagedListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return list(path, onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(StoragePath path, StoragePagedListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return Refused.refuse(null, onError, "list(StoragePath)");
    }
}
