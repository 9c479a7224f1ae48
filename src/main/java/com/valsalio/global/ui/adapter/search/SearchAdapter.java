/*
 * Renders the global search screen's result list, where headers, result rows and footer rows for
 * several categories are mixed in one data list: official robots, contacts, private chats, group
 * chats, chats, single-chat matches, files, locations and group participants. The constructor maps
 * each item class to its binder, then wires fifteen of those binders to dispatch methods. Each
 * dispatch method forwards the clicked item to the one SearchResultListener held by the adapter.
 * Every dispatch method is null-guarded, so the list can be shown and tapped before a listener is
 * attached. The two header binders are registered without click wiring.
 */
package com.valsalio.global.ui.adapter.search;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResultFoot;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResultFoot;
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.model.bean.search.FileSearchResultFoot;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResultFoot;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.model.bean.search.LocationSearchResultFoot;
import com.valsalio.global.model.bean.search.OfficialRobotSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResultFoot;
import com.valsalio.global.model.bean.search.SearchResultHead;
import com.valsalio.global.model.bean.search.SingleChatSearchResult;
import com.valsalio.global.model.bean.search.SingleChatSearchResultHead;
import com.valsalio.global.ui.adapter.search.ItemBinder.ChatsSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.ChatsSearchResultFootBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.ContactsSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.ContactsSearchResultFootBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.FileSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.FileSearchResultFootBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupChatSearchResultBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupChatSearchResultFootBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.GroupParticipantSearchItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.LocationSearchFootItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.LocationSearchItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.OfficialRobotSearchItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.PrivateChatsSearchFootItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.PrivateChatsSearchItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.SearchResultHeadBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.SingleChatSearchItemBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.SingleChatSearchHeadItemBinder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchAdapter extends BaseBinderAdapter {
    public SearchAdapter(@Nullable List<Object> data) {
        super(data);
        // The general section header binder is created inline because the constructor never needs
        // it again for click wiring.
        addItemBinder(SearchResultHead.class, new SearchResultHeadBinder());

        // Binders that need clicks are kept in locals so that the same instances registered here
        // get their listeners further down.
        OfficialRobotSearchItemBinder officialRobotSearchItemBinder = new OfficialRobotSearchItemBinder();
        addItemBinder(OfficialRobotSearchResult.class, officialRobotSearchItemBinder);
        ContactsSearchResultBinder contactsSearchResultBinder = new ContactsSearchResultBinder();
        // Most categories register a pair: one binder for result rows and one for the footer row
        // that follows them, each under its own item class.
        ContactsSearchResultFootBinder contactsSearchResultFootBinder = new ContactsSearchResultFootBinder();
        addItemBinder(ContactsSearchResult.class, contactsSearchResultBinder);
        addItemBinder(ContactsSearchResultFoot.class, contactsSearchResultFootBinder);

        PrivateChatsSearchItemBinder privateChatsSearchItemBinder = new PrivateChatsSearchItemBinder();
        PrivateChatsSearchFootItemBinder privateChatsSearchFootItemBinder = new PrivateChatsSearchFootItemBinder();
        addItemBinder(PrivateChatsSearchResult.class, privateChatsSearchItemBinder);
        addItemBinder(PrivateChatsSearchResultFoot.class, privateChatsSearchFootItemBinder);

        GroupChatSearchResultBinder groupChatSearchResultBinder = new GroupChatSearchResultBinder();
        GroupChatSearchResultFootBinder groupChatSearchResultFootBinder = new GroupChatSearchResultFootBinder();
        addItemBinder(GroupChatSearchResult.class, groupChatSearchResultBinder);
        addItemBinder(GroupChatSearchResultFoot.class, groupChatSearchResultFootBinder);

        ChatsSearchResultBinder chatsSearchResultBinder = new ChatsSearchResultBinder();
        ChatsSearchResultFootBinder chatsSearchResultFootBinder = new ChatsSearchResultFootBinder();
        addItemBinder(ChatsSearchResult.class, chatsSearchResultBinder);
        addItemBinder(ChatsSearchResultFoot.class, chatsSearchResultFootBinder);

        // The single-chat head binder is registered but never wired, so taps on
        // SingleChatSearchResultHead rows produce no callback from this adapter.
        SingleChatSearchHeadItemBinder singleChatSearchHeadItemBinder = new SingleChatSearchHeadItemBinder();
        SingleChatSearchItemBinder singleChatSearchItemBinder = new SingleChatSearchItemBinder();
        addItemBinder(SingleChatSearchResultHead.class,singleChatSearchHeadItemBinder);
        addItemBinder(SingleChatSearchResult.class, singleChatSearchItemBinder);

        FileSearchResultBinder fileSearchResultBinder = new FileSearchResultBinder();
        FileSearchResultFootBinder fileSearchResultFootBinder = new FileSearchResultFootBinder();
        addItemBinder(FileSearchResult.class, fileSearchResultBinder);
        addItemBinder(FileSearchResultFoot.class, fileSearchResultFootBinder);

        LocationSearchItemBinder locationSearchItemBinder = new LocationSearchItemBinder();
        LocationSearchFootItemBinder locationSearchFootItemBinder = new LocationSearchFootItemBinder();
        addItemBinder(LocationSearchResult.class, locationSearchItemBinder);
        addItemBinder(LocationSearchResultFoot.class, locationSearchFootItemBinder);

        // Group participants have no footer class, so their category registers a single binder.
        GroupParticipantSearchItemBinder groupParticipantSearchItemBinder = new GroupParticipantSearchItemBinder();
        addItemBinder(GroupParticipantSearchResult.class, groupParticipantSearchItemBinder);

        // Each lambda calls a dispatch method instead of capturing the listener, so the listener
        // is looked up at click time; replacing it later through setListener takes effect for all
        // binders at once.
        officialRobotSearchItemBinder.setListener(result -> dispatchOfficialRobotResultClick(result));
        contactsSearchResultBinder.setListener(result -> dispatchContactsResultClick(result));
        contactsSearchResultFootBinder.setListener(result -> dispatchContactsFootClick(result));
        privateChatsSearchItemBinder.setListener(result -> dispatchPrivateChatsResultClick(result));
        privateChatsSearchFootItemBinder.setListener(result -> dispatchPrivateChatsFootClick(result));
        groupChatSearchResultBinder.setListener(result -> dispatchGroupChatResultClick(result));
        groupChatSearchResultFootBinder.setListener(result -> dispatchGroupChatFootClick(result));
        chatsSearchResultBinder.setListener(result -> dispatchChatsResultClick(result));
        chatsSearchResultFootBinder.setListener(result -> dispatchChatsFootClick(result));
        singleChatSearchItemBinder.setListener(result -> dispatchSingleChatResultClick(result));
        fileSearchResultBinder.setListener(result -> dispatchFileResultClick(result));
        fileSearchResultFootBinder.setListener(result -> dispatchFileFootClick(result));
        locationSearchItemBinder.setListener(result -> dispatchLocationResultClick(result));
        locationSearchFootItemBinder.setListener(result -> dispatchLocationFootClick(result));
        groupParticipantSearchItemBinder.setListener(result -> dispatchGroupParticipantResultClick(result));
    }

    /**
     * Each dispatch method checks the listener before calling it, so a click with no listener
     * attached is ignored rather than failing.
     */
    public final void dispatchOfficialRobotResultClick(OfficialRobotSearchResult result) {
        if (listener != null) {
            listener.onOfficialRobotResultClick(result);
        }
    }

    /**
     * Result rows and footer rows of one category go to separate callbacks, for example
     * onContactsResultClick here versus onContactsFootClick below, so a listener can tell a tapped
     * match from a tapped footer.
     */
    public final void dispatchContactsResultClick(ContactsSearchResult result) {
        if (listener != null) {
            listener.onContactsResultClick(result);
        }
    }

    public final void dispatchFileResultClick(FileSearchResult result) {
        if (listener != null) {
            listener.onFileResultClick(result);
        }
    }

    /**
     * Footer items arrive as their own foot classes, not as results, so handlers receive a
     * FileSearchResultFoot rather than a FileSearchResult.
     */
    public final void dispatchFileFootClick(FileSearchResultFoot foot) {
        if (listener != null) {
            listener.onFileFootClick(foot);
        }
    }

    public final void dispatchLocationResultClick(LocationSearchResult result) {
        if (listener != null) {
            listener.onLocationResultClick(result);
        }
    }

    public final void dispatchLocationFootClick(LocationSearchResultFoot foot) {
        if (listener != null) {
            listener.onLocationFootClick(foot);
        }
    }

    /**
     * Participants have only a result callback, matching the single binder registered for them.
     */
    public final void dispatchGroupParticipantResultClick(GroupParticipantSearchResult result) {
        if (listener != null) {
            listener.onGroupParticipantResultClick(result);
        }
    }

    /**
     * Declared apart from its result counterpart, but it follows the same null-guarded forwarding.
     */
    public final void dispatchContactsFootClick(ContactsSearchResultFoot foot) {
        if (listener != null) {
            listener.onContactsFootClick(foot);
        }
    }

    public final void dispatchPrivateChatsResultClick(PrivateChatsSearchResult result) {
        if (listener != null) {
            listener.onPrivateChatsResultClick(result);
        }
    }

    public final void dispatchPrivateChatsFootClick(PrivateChatsSearchResultFoot foot) {
        if (listener != null) {
            listener.onPrivateChatsFootClick(foot);
        }
    }

    public final void dispatchGroupChatResultClick(GroupChatSearchResult result) {
        if (listener != null) {
            listener.onGroupChatResultClick(result);
        }
    }

    public final void dispatchGroupChatFootClick(GroupChatSearchResultFoot foot) {
        if (listener != null) {
            listener.onGroupChatFootClick(foot);
        }
    }

    public final void dispatchChatsResultClick(ChatsSearchResult result) {
        if (listener != null) {
            listener.onChatsResultClick(result);
        }
    }

    public final void dispatchChatsFootClick(ChatsSearchResultFoot foot) {
        if (listener != null) {
            listener.onChatsFootClick(foot);
        }
    }

    /**
     * The single-chat category has no footer dispatch; only its result rows are wired.
     */
    public final void dispatchSingleChatResultClick(SingleChatSearchResult result) {
        if (listener != null) {
            listener.onSingleChatResultClick(result);
        }
    }

    /**
     * Public and mutable; setting it to null silences every dispatch method at once.
     */
    public SearchResultListener listener;

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * A concrete class with fifteen empty callbacks instead of an interface, so a caller
     * subclasses it and overrides only the categories it handles; clicks in other categories fall
     * into an empty method.
     */
    public static class SearchResultListener {
        /**
         * One callback exists for each dispatch method, and the parameter type matches the item
         * class registered for that binder.
         */
        public void onOfficialRobotResultClick(OfficialRobotSearchResult item) {
        }

        public void onContactsResultClick(ContactsSearchResult item) {
        }

        public void onContactsFootClick(ContactsSearchResultFoot item) {
        }

        public void onPrivateChatsResultClick(PrivateChatsSearchResult item) {
        }

        public void onPrivateChatsFootClick(PrivateChatsSearchResultFoot item) {
        }

        public void onGroupChatResultClick(GroupChatSearchResult item) {
        }

        public void onGroupChatFootClick(GroupChatSearchResultFoot item) {
        }

        public void onChatsResultClick(ChatsSearchResult item) {
        }

        public void onChatsFootClick(ChatsSearchResultFoot item) {
        }

        public void onSingleChatResultClick(SingleChatSearchResult item) {
        }

        /**
         * The file callbacks receive the item exactly as it sits in the adapter's data list.
         */
        public void onFileResultClick(FileSearchResult item) {
        }

        public void onFileFootClick(FileSearchResultFoot item) {
        }

        public void onLocationResultClick(LocationSearchResult item) {
        }

        public void onLocationFootClick(LocationSearchResultFoot item) {
        }

        /**
         * The group participant callback is the last one wired in the constructor and has no
         * footer partner.
         */
        public void onGroupParticipantResultClick(GroupParticipantSearchResult item) {
        }
    }
}
