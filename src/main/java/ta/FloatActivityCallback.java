/*
 * Callback with one method for each outcome of the overlay-permission request.
 */
package ta;

/**
 * Result of asking for the overlay permission the floating call window needs.
 */
public interface FloatActivityCallback {
    void onSuccess();

    void onFail();
}
