/*
 * Adds no behaviour to ChatMessagePresenter; the constructor passes the fragment straight to the
 * superclass.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.ui.fragment.chat.BaseChatFragment;

public class P2PMessagePresenter extends ChatMessagePresenter {
    public P2PMessagePresenter(BaseChatFragment baseChatFragment) {
        super(baseChatFragment);
    }
}
