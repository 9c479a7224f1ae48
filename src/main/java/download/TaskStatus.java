package download;

/**
 * Progress of one download: how many bytes of how many have arrived. The total is 0 while unknown.
 */
public class TaskStatus {

    private final String url;
    private final String saveName;
    private final long downloadedBytes;
    private final long totalBytes;

    public TaskStatus(String url, String saveName, long downloadedBytes, long totalBytes) {
        this.url = url;
        this.saveName = saveName;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getDownloadSize() {
        return downloadedBytes;
    }

    public long getDownloadedSize() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getTotalSize() {
        return totalBytes;
    }

    /** Whole percent done, 0 while the total is unknown. */
    public int getPercent() {
        // The product with 100 is taken in long before the integer division, which truncates. So
        // 999 of 1000 bytes gives 99, and 512 of 2048 gives 25.
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
    }
}
