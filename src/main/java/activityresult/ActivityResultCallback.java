/*
 * Receiver of ActivityResultHelper's calls: every method is an empty default, so an implementation
 * overrides only what it needs, and each group of same-meaning aliases fires back to back in
 * declaration order.
 */
package activityresult;

import android.content.Intent;

/**
 * Callbacks of one started-for-result activity (see ActivityResultHelper). All are no-ops by
 * default; a caller overrides the ones it needs. onResult and onActivityResult get every result
 * with its result code; a result that is not RESULT_OK also goes to onResultError/onError, and
 * RESULT_CANCELED to onCanceled/onCancel. onLaunch/onIntent see the intent just before it is
 * started; onLaunchError is called when no activity can handle it.
 */
public interface ActivityResultCallback {

    default void onResult(Integer resultCode, Intent data) {
    }

    default void onActivityResult(Integer resultCode, Intent data) {
    }

    default void onResultError(Integer resultCode, Intent data) {
    }

    default void onError(Integer resultCode, Intent data) {
    }

    default void onCanceled(Intent data) {
    }

    default void onCanceled(Integer resultCode, Intent data) {
    }

    default void onCancel(Intent data) {
    }

    default void onLaunch(Intent intent) {
    }

    default void onIntent(Intent intent) {
    }

    /**
     * By the time this runs, the helper has already dropped the callback, so no result will follow
     * for this launch.
     */
    default void onLaunchError(Intent intent) {
    }

    default void onPreviewResult(Intent data) {
    }
}
