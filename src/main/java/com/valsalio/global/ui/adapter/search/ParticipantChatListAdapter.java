/*
 * Lists a participant's chat search results as mixed head and content items, picking the binder
 * for each item by its class. A tap on a content row flows from ParticipantChatContentBinder into
 * dispatchContentClick and then to the one ParticipantContentListener stored on the adapter. Head
 * rows are registered without any click wiring.
 */
package com.valsalio.global.ui.adapter.search;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.search.ParticipantChatContent;
import com.valsalio.global.model.bean.search.ParticipantChatHead;
import com.valsalio.global.ui.adapter.search.ItemBinder.ParticipantChatContentBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.ParticipantChatHeadBinder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ParticipantChatListAdapter extends BaseBinderAdapter {
    public ParticipantChatListAdapter(@Nullable List<Object> data) {
        super(data);
        ParticipantChatHeadBinder participantChatHeadBinder = new ParticipantChatHeadBinder();
        ParticipantChatContentBinder participantChatContentBinder = new ParticipantChatContentBinder();
        addItemBinder(ParticipantChatHead.class, participantChatHeadBinder);
        addItemBinder(ParticipantChatContent.class, participantChatContentBinder);
        // The binder gets a lambda rather than the adapter's listener, so swapping the listener
        // later through setListener needs no rewiring of the binder.
        participantChatContentBinder.setListener(content -> dispatchContentClick(content));
    }

    /**
     * A null listener turns every content click into a no-op instead of an error.
     */
    public final void dispatchContentClick(ParticipantChatContent content) {
        if (listener != null) {
            listener.onContentClick(content);
        }
    }

    /**
     * The field is public and may also be assigned directly; null is allowed.
     */
    public ParticipantContentListener listener;

    public void setListener(ParticipantContentListener listener) {
        this.listener = listener;
    }

    /**
     * An overridable class rather than an interface; without an override, onContentClick does
     * nothing.
     */
    public static class ParticipantContentListener {
        public void onContentClick(ParticipantChatContent item) {
        }
    }
}
