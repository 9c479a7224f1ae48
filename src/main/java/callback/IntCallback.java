/*
 * Listener that receives an integer progress or status value through onProgress.
 */
package callback;

public interface IntCallback {
    void onProgress(final int status);
}
