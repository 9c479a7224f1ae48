/*
 * Provides static onError and onLoop hooks that take a ShapeVideoView.Listener; both bodies are
 * empty, so every argument is ignored.
 */
package viewutil;

import com.valsalio.imui.view.ShapeVideoView;

public final class ShapeVideoViewCallbacks {
    public static void onError(ShapeVideoView.Listener listener, Exception exc) {
    }

    public static void onLoop(ShapeVideoView.Listener listener, int loopCount, int time) {
    }
}
