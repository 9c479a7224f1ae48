package jb;

/**
 * How far the upload or download of a message's file got, kept across restarts by message id.
 */
public class MessageProgress {

    public String messageId;

    /** Bytes done. */
    public long current;

    /** Bytes in all. */
    public long total;

    public MessageProgress() {
    }

    public MessageProgress(String messageId, long current, long total) {
        this.messageId = messageId;
        this.current = current;
        this.total = total;
    }

    /** Done in percent, 0 when the size is not known. */
    public int getPercent() {
        // Integer division truncates: 750 of 1000 bytes gives 75, and 999 of 1000 gives 99.
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}
