/*
 * Presenter that holds the chat input view and clears its pending-menu request whenever the menu
 * panel reports that it has collapsed.
 */
package presenter;

import com.valsalio.global.module.chat.widget.ChatInputView;

/**
 * The chat input bar's panel state: once the menu panel has collapsed, nothing is left waiting to
 * open (a panel asked for while the keyboard was closing is dropped).
 */
public class InputPresenter {
    private final ChatInputView view;

    public InputPresenter(ChatInputView view) {
        this.view = view;
    }

    public void onMenuHidden() {
        view.setPendingShowMenu(false);
    }
}
