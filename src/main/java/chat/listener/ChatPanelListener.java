/*
 * Declares callbacks for a chat panel opening and closing.
 */
package chat.listener;

public interface ChatPanelListener {
    void onOpen();
    void onClose();
}
