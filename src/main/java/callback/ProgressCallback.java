/*
 * Generic callback that reports a transfer's total and current amount, then its result; the caller
 * chooses both types.
 */
package callback;

/**
 * Progress of a transfer: the total and the amount done so far, then the result when finished.
 */
public interface ProgressCallback<T, P> {

    void onProgress(T total, P current);

    void onSuccess(T result);
}
