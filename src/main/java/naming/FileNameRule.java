/*
 * Derives the local file name for a download task: a non-empty save name wins. Otherwise the URL
 * is cut at its first '?' and the text after the last '/' is used.
 */
package naming;

import com.valsalio.imui.rxdownload4.task.DownloadTask;

/**
 * Names the local file of a download: the task's save name, else the last path segment of its URL
 * without the query.
 */
public final class FileNameRule {

    public static final FileNameRule INSTANCE = new FileNameRule();

    private FileNameRule() {
    }

    public String fileName(DownloadTask task) {
        if (task.getSaveName() != null && !task.getSaveName().isEmpty()) {
            return task.getSaveName();
        }
        String url = task.getUrl();
        // The query is cut first, so "a/b.png?x=/y" gives "b.png", not "y".
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        // A URL ending in '/' leaves an empty segment; the hash of the cut URL then gives a
        // non-empty name, the same for the same URL.
        return name.isEmpty() ? String.valueOf(url.hashCode()) : name;
    }
}
