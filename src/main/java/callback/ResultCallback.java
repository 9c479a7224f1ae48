/*
 * Default methods let callers implement only what they need; onSuccess with a result falls back to
 * the no-argument onSuccess.
 */
package callback;

/**
 * Outcome of an asynchronous job with no or one result value; each callback is optional.
 */
public interface ResultCallback {

    default void onSuccess() {
    }

    default void onSuccess(Object result) {
        onSuccess();
    }

    default void onFailure(int code, String message) {
    }
}
