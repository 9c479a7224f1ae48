/*
 * Holds five boolean flags for a viewer (muted, looping, prepared, visible, locked), all false by
 * default, readable and writable both directly and through getters and setters.
 */
package com.valsalio.global.widget.imagevideo;

public final class ImageViewerOptions {
    /**
     * The fields are public and the accessors add no logic, so direct writes and setter calls have
     * the same effect.
     */
    public boolean muted;
    public boolean looping;
    public boolean prepared;
    public boolean visible;
    public boolean locked;

    public final boolean getPrepared() {
        return this.prepared;
    }

    public final boolean getLooping() {
        return this.looping;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final boolean getMuted() {
        return this.muted;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }
}
