/*
 * The caller gets either the found string or a reason text through these two methods.
 */
package chatcontrol;

/**
 * Answer of a lookup that yields one string (a path, a remark name): the value, or why there is none.
 */
public interface PathCallback {

    void onSuccess(String value);

    void onError(String reason);
}
