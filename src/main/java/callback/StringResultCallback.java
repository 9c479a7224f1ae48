/*
 * The typed onSuccess falls back to the no-argument one, and onFail forwards to onFailure.
 * Overriding onFailure therefore catches both failure entry points.
 */
package callback;

/**
 * Outcome of an asynchronous job that gives a value; each callback is optional.
 *
 * @param <T> the result type
 */
public interface StringResultCallback<T> {

    default void onSuccess() {
    }

    default void onSuccess(T result) {
        onSuccess();
    }

    default void onFailure(int code, String message) {
    }

    default void onFail(int code, String message) {
        onFailure(code, message);
    }
}
