/*
 * Static helper that writes one debug log line per progress update, tagged with the callback's
 * class name.
 */
package transfer;

import app.debug.Logger;

/**
 * Shared progress handling of transfer callbacks that show no progress of their own: it is logged.
 */
public final class ProgressListeners {

    private ProgressListeners() {
    }

    public static void notifyProgress(TransferCallback<?> callback, long current, long total, int percent) {
        // Example: 512 of 2048 bytes at 25 percent logs "512/2048 (25%)" after the class name.
        Logger.debug("Transfer", callback.getClass().getSimpleName() + " " + current + "/" + total + " (" + percent + "%)");
    }
}
