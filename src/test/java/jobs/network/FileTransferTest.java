/*
 * Round-trips random bytes through the storage upload manager and the app's download manager. It
 * also checks that deleting one of two downloads of one URL leaves the other's record in place.
 * upload writes the bytes to a cache file, sends it, waits for the callback's key and joins that
 * key onto the configured base URL. download builds a task manager aimed at the target's folder
 * and name, subscribes for completion, starts it and blocks until it ends. Each helper blocks
 * through the base class's waitUntil, so upload must finish before download runs, and download
 * hands back its manager so it can be deleted later.
 */
package jobs.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.global.AppConfig;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.DefaultTaskConfig;
import com.valsalio.imui.rxdownload4.manager.DownloadCompleted;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.recorder.RxDownloadRecorder;
import com.valsalio.imui.rxdownload4.recorder.TaskRecord;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import naming.FileNameRule;
import download.RetryPolicy;
import storagerule.StorageRule;
import testsupport.AppTestBase;
import transfer.TransferCallback;
import request.RequestInterceptor;

/**
 * A file sent through the storage plugin comes back byte for byte through the app's downloader; downloads of
 * one file into two folders are kept apart.
 */
public class FileTransferTest extends AppTestBase {

    @Test
    public void uploadedFileDownloadsWithTheSameBytes() throws Exception {
        // The fixed seed 7 gives the same 300,000 bytes on every run, so a failure repeats; the
        // size stays under the 5 MB (5,242,880-byte) figure passed to the manager in download.
        byte[] bytes = new byte[300_000];
        new Random(7).nextBytes(bytes);
        File target = new File(app.getFilesDir(), "downloads/voice.amr");
        download(upload(bytes), target);
        // The whole file is compared, so a short, padded or altered download fails here.
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void deletingOneDownloadOfAFileKeepsTheOtherFoldersDownloadOfIt() throws Exception {
        // The content does not matter here, only that both downloads share this one URL.
        String url = upload(new byte[1000]);
        TaskManager first = download(url, new File(app.getFilesDir(), "downloads/voice.amr"));
        TaskManager second = download(url, new File(app.getFilesDir(), "saved/voice.amr"));
        // After the first manager is deleted, the recorder is looked up by URL and must still hold
        // the second task; a null record becomes null so the assert fails instead of throwing.
        RxDownloadManagerKt.delete(first);
        TaskRecord left = RxDownloadRecorder.INSTANCE.getTask(url).blockingGet();
        assertEquals(second.getTask(), left == null ? null : left.getTask());
    }

    /** Sends the bytes through the storage plugin; returns the URL they are downloaded from. */
    private String upload(byte[] bytes) throws Exception {
        // The path is fixed, so each call overwrites the same cache file.
        File source = new File(app.getCacheDir(), "voice.amr");
        Files.write(source.toPath(), bytes);

        // The callback sets this and the waiting test thread reads it, hence the atomic reference.
        AtomicReference<String> key = new AtomicReference<>();
        StorageTransferManager.getInstance().uploadFile("voice.amr", "chat/test", source,
                new TransferCallback<StorageUploadFileResult>() {
                    @Override
                    public void onResult(StorageUploadFileResult result) {
                        key.set(result.getKey());
                    }
                });
        // A false result means no upload result arrived within the base class's wait.
        assertTrue("upload did not finish", waitUntil(() -> key.get() != null));
        // The URL is the configured base URL with the returned key appended as is, with no
        // separator added.
        return AppConfig.getS3BaseUrl() + key.get();
    }

    /** Downloads the URL into the target file through the app's downloader, to the end. */
    private TaskManager download(String url, File target) {
        // The target's name fills both name fields and its parent folder is the save path, which
        // is what tells the second test's two tasks for one URL apart.
        TaskManager manager = RxDownloadManagerKt.manager(
                new DownloadTask(url, target.getName(), target.getName(), target.getParent(), ""),
                RetryPolicy.getDefault(), 3, 1024 * 1024 * 5L, DownloaderFactory.INSTANCE, RequestInterceptor.INSTANCE,
                SimpleStorage.INSTANCE, FileNameRule.INSTANCE, StorageRule.INSTANCE, DefaultTaskConfig.INSTANCE,
                new RoomRecorder(), BasicTaskLimitation.Companion.of(1));
        AtomicBoolean done = new AtomicBoolean();
        RxDownloadManagerKt.subscribe(manager, (status, task) -> {
            if (status instanceof DownloadCompleted) {
                done.set(true);
            }
            // The Kotlin callback expects a Unit result, which Java supplies as null.
            return null;
        });
        // Subscribing before start means a completion that comes at once is still seen.
        RxDownloadManagerKt.start(manager);
        assertTrue("download did not finish", waitUntil(done::get));
        return manager;
    }
}
