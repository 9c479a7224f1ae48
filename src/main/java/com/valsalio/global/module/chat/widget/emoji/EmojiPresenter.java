/*
 * Passes the requested tab type and package id to the shared EmojiManager and shows the resulting
 * list in the EmojiFragment, synchronously on the calling thread.
 */
package com.valsalio.global.module.chat.widget.emoji;

import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.global.base.BasePresenter;

import java.util.List;

public class EmojiPresenter extends BasePresenter<EmojiFragment> {
    public EmojiPresenter(EmojiFragment view) {
        this.view = view;
    }

    public void loadEmojis(int type, String subType) {
        List<BaseEmoji> items = EmojiManager.getInstance().getEmojis(type, subType);
        view.showEmojis(items);
    }
}
