/*
 * Two-way result callback: a string on success or an error message on failure.
 */
package chat.span;

public interface StringCallback {
    void onSuccess(String name);

    void onFailure(String error);
}
