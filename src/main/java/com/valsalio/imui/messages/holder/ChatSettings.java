/*
 * A process-wide, static selection-mode flag that the message list writes and that rows read
 * without needing their adapter.
 */
package com.valsalio.imui.messages.holder;

/**
 * Chat-wide state the rows read without their adapter: whether the message list is in selection
 * mode, in which a whole row is one click target (tap = tick).
 */
public final class ChatSettings {

    /**
     * Volatile, so a write by the list is seen by a read on any thread.
     */
    private static volatile boolean selectionMode;

    private ChatSettings() {
    }

    /** True while rows take every tap as a whole (selection mode). */
    public static boolean isMessageClickable() {
        return selectionMode;
    }

    /** Set by the message list when selection mode starts or ends. */
    public static void setSelectionMode(boolean on) {
        selectionMode = on;
    }
}
