/*
 * Singleton that works out where a download task's file goes, joining its save directory with the
 * name a FileNameRule picks.
 */
package storagerule;

import com.valsalio.imui.rxdownload4.task.DownloadTask;

import java.io.File;

import naming.FileNameRule;

/**
 * Places a download's file: the task's save path (created when missing) joined with the file name.
 */
public final class StorageRule {

    public static final StorageRule INSTANCE = new StorageRule();

    private StorageRule() {
    }

    public File file(DownloadTask task, FileNameRule nameRule) {
        File dir = new File(task.getSavePath());
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders, so a nested save path works on first
            // use.
            dir.mkdirs();
        }
        return new File(dir, nameRule.fileName(task));
    }
}
