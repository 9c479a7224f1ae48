package download;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decides whether a failed download attempt is tried again and how long to wait first.
 */
public class RetryPolicy {

    private static final RetryPolicy DEFAULT = new RetryPolicy(1000L);

    private final long delayMillis;

    public RetryPolicy(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static RetryPolicy defaultPolicy() {
        return DEFAULT;
    }

    public static RetryPolicy getDefault() {
        return DEFAULT;
    }

    /**
     * Network faults are retried while attempts remain; a refused request (an answer other than
     * 2xx, see {@link HttpStatusException}) or a missing local folder is not.
     */
    public boolean shouldRetry(Throwable error, int attempt, int maxRetries) {
        // The attempt limit is checked first. With maxRetries 3, attempt 3 stops whatever the
        // error, while attempts 0 to 2 go on to the type checks.
        if (attempt >= maxRetries) {
            return false;
        }
        // HttpStatusException and FileNotFoundException both extend IOException. They have to be
        // ruled out before the final instanceof check, or they would be retried.
        if (error instanceof HttpStatusException || error instanceof FileNotFoundException) {
            return false;
        }
        // Errors that are not an IOException, such as a RuntimeException, are never retried.
        return error instanceof IOException;
    }

    /** Waits longer after each failed attempt: delay, 2 x delay, 3 x delay ... */
    public long delayBefore(int attempt) {
        // With the default 1000 ms, attempt 1 waits 1000 ms and attempt 3 waits 3000 ms; attempt 0
        // gives no wait.
        return delayMillis * attempt;
    }

    /** A server answer other than 2xx; the message is the server's error code when it gives one. */
    public static class HttpStatusException extends IOException {
        public final int code;

        public HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
