package com.valsalio.global.presenter;

import com.valsalio.global.ui.fragment.chat.BaseChatFragment;

/**
 * Adds nothing to ChatMessagePresenter beyond the fragment-typed constructor.
 */
public class ChatFragmentPresenter2 extends ChatMessagePresenter {

    public ChatFragmentPresenter2(BaseChatFragment view) {
        super(view);
    }
}
