/*
 * Callback contract in which only onResult is required; unless overridden, progress is ignored and
 * errors are logged.
 */
package transfer;

import com.amplifyframework.storage.StorageException;

/**
 * Outcome of one storage upload or download: progress while it runs, then the result or the error.
 */
public interface TransferCallback<T> {

    void onResult(T result);

    /** Bytes moved so far, total bytes and the share in percent; listeners that show no progress skip it. */
    default void onProgress(long current, long total, int percent) {
    }

    /** Failure of the transfer; by default passed to {@link #onFailure}. */
    default void onError(StorageException error) {
        // Overriding onError replaces this routing; overriding only onFailure keeps it.
        onFailure(error);
    }

    default void onFailure(StorageException error) {
        app.debug.Logger.error("Transfer", "transfer failed", error);
    }
}
