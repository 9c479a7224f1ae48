/*
 * Opens the favourites list for the open conversation from the host activity, then hides the
 * container's panel when one is present.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import com.valsalio.global.R
import com.valsalio.global.utils.IntentLauncher

/**
 * Sends something from the favourites: opens the favourites list in pick mode for the open chat
 * (the list sends the picked item to the chat and closes it).
 */
class CollectionAction : BaseAction(R.mipmap.icon_chat_extend_collection, R.string.chat_extend_collection) {

    override fun onClick() {
        IntentLauncher.openCollectionList(activity, conversation)
        container?.panel?.hide()
    }
}
