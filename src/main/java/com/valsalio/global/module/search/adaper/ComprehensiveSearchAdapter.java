/*
 * Shows forward-target search hits as a mixed list in which each item's class picks its binder.
 * The constructor builds one binder for contacts, one for private chats and one for group chats.
 * It routes each binder's tap to the matching SearchResultCallback method and registers each
 * binder for its result class.
 */
package com.valsalio.global.module.search.adaper;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.ui.adapter.search.ItemBinder.ContactsSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupChatSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.PrivateChatsSearchItemBinder;

import search.SearchResultCallback;

/**
 * Result list of the forward-target search: contacts, private chats and group chats, each row
 * handing its hit to the callback when tapped.
 */
public class ComprehensiveSearchAdapter extends BaseBinderAdapter {

    public ComprehensiveSearchAdapter(SearchResultCallback callback) {
        // The adapter starts without data. Rows come later from the screen that owns it.
        super(null);
        ContactsSearchResultBinder contactsBinder = new ContactsSearchResultBinder();
        PrivateChatsSearchItemBinder privateChatsBinder = new PrivateChatsSearchItemBinder();
        GroupChatSearchResultBinder groupChatBinder = new GroupChatSearchResultBinder();
        // Method references bind each binder's tap to its own callback method, so a contact hit
        // reaches onContactsSearched.
        contactsBinder.setListener(callback::onContactsSearched);
        privateChatsBinder.setListener(callback::onPrivateChatsSearched);
        groupChatBinder.setListener(callback::onGroupChatsSearched);
        // An item is drawn by the binder registered for its class, so every result class shown
        // needs its binder here.
        addItemBinder(ContactsSearchResult.class, contactsBinder);
        addItemBinder(PrivateChatsSearchResult.class, privateChatsBinder);
        addItemBinder(GroupChatSearchResult.class, groupChatBinder);
    }
}
