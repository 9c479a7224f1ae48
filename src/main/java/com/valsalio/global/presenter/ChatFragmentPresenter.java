/*
 * Binds a chat fragment view to ChatMessagePresenter's logic without adding anything.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.ui.fragment.chat.BaseChatFragment;

public class ChatFragmentPresenter extends ChatMessagePresenter {
    public ChatFragmentPresenter(BaseChatFragment view) {
        super(view);
    }
}
