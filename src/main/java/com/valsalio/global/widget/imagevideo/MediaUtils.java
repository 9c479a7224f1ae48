/*
 * Holds static prefetch entry points that take a video save listener and, in one overload, a video
 * URL.
 */
package com.valsalio.global.widget.imagevideo;

public final class MediaUtils {
    public static void prefetch(ChatVideoController.SaveListener saveListener) {
    }

    public static void prefetchWithUrl(ChatVideoController.SaveListener saveListener, String videoUrl) {

    }
}
