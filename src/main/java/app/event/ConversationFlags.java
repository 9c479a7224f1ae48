/*
 * Five public boolean flags, all false until a caller sets them.
 */
package app.event;

public class ConversationFlags {

    public boolean pinned;
    public boolean muted;
    public boolean selected;
    public boolean hidden;
    public boolean locked;
}
