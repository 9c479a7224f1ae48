/*
 * Runs local searches by keyword and hands each result list to the view together with the keyword
 * it ran for. Every search goes through run, which rejects a blank keyword, signals start and
 * finish around the request and delivers results only while a view is attached. only narrows mixed
 * result lists to one result class. searchAll zips six searches into one list of sections that
 * addSection builds. Participant search reads participantChannels, which setParticipantChannels
 * replaces.
 */
package com.valsalio.global.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResultFoot;
import com.valsalio.global.model.bean.search.ContactsSearchResultFoot;
import com.valsalio.global.model.bean.search.FileSearchResultFoot;
import com.valsalio.global.model.bean.search.GroupChatSearchResultFoot;
import com.valsalio.global.model.bean.search.LocationSearchResultFoot;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResultFoot;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.model.bean.search.SearchResultHead;
import com.valsalio.global.model.bean.search.SingleChatSearchResult;
import com.valsalio.global.model.repository.ChatSearchRepository;
import com.valsalio.global.model.repository.ContactSearchRepository;
import com.valsalio.global.model.repository.FileSearchRepository;
import com.valsalio.global.model.repository.GroupChatSearchRepository;
import com.valsalio.global.model.repository.LocationSearchRepository;
import com.valsalio.global.model.repository.SearchRepository;
import com.valsalio.global.model.repository.SessionSearchRepository;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import schedulers.RxSchedulers;

/**
 * Local search over contacts, groups, chat history, files, locations and private chats. Each
 * search runs on the io scheduler and hands its results to the view with the keyword it ran for.
 */
public class ComprehensiveSearchPresenter extends BasePresenter<ComprehensiveSearchPresenter.ComprehensiveSearchView> {

    /**
     * This is the number of hits per category in searchAll. With 5 contacts, the section shows its
     * head, 3 contacts and the more row.
     */
    private static final int SECTION_SIZE = 3;

    /**
     * searchGroupParticipants searches this list. setParticipantChannels keeps it non-null.
     */
    public List<ParticipantChannel> participantChannels = new ArrayList<>();

    public ComprehensiveSearchPresenter(ComprehensiveSearchView view) {
        this.view = view;
    }

    public void setParticipantChannels(List<ParticipantChannel> participantChannels) {
        // A null list becomes an empty one, so a participant search always has a list.
        this.participantChannels = participantChannels == null ? new ArrayList<>() : participantChannels;
    }

    /**
     * Each search method builds its source before calling run, but the source is subscribed only
     * after the keyword check here.
     */
    private <T> void run(String keyword, Observable<T> source, Consumer<T> onResult) {
        // A blank keyword such as two spaces trims to empty, calls onKeywordEmpty and starts
        // nothing.
        if (TextUtils.isEmpty(keyword == null ? null : keyword.trim())) {
            if (view != null) {
                view.onKeywordEmpty();
            }
            return;
        }
        if (view != null) {
            // onSearchStarted and onSearchFinished bracket each accepted search. Finish is called
            // on error too, so a started search is ended for an attached view.
            view.onSearchStarted();
        }
        addDisposable(RxSchedulers.ioToMain(source).subscribe(result -> {
            // The view is checked when results arrive. If it has gone, the results are dropped.
            if (view != null) {
                onResult.accept(result);
                view.onSearchFinished();
            }
        }, throwable -> {
            // Errors reach the view only as onSearchFinished, and no result callback is made.
            if (view != null) {
                view.onSearchFinished();
            }
        }));
    }

    /**
     * This keeps only the items of type, in their order. Example: a contact hit and a group hit
     * give only the contact hit when type is ContactsSearchResult.
     */
    private static <T> List<T> only(List<BaseSearchResult> list, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (BaseSearchResult r : list) {
            if (type.isInstance(r)) {
                out.add(type.cast(r));
            }
        }
        return out;
    }

    public void searchContacts(String keyword) {
        // The contact repository's list is narrowed to ContactsSearchResult before it is shown.
        run(keyword, ContactSearchRepository.getInstance().searchContacts(keyword),
                list -> view.showContactsResults(keyword, only(list, ContactsSearchResult.class)));
    }

    public void searchGroupChats(String keyword) {
        run(keyword, GroupChatSearchRepository.getInstance().searchGroupChats(keyword),
                list -> view.showGroupChatResults(keyword, list));
    }

    public void searchChatHistory(String keyword) {
        run(keyword, ChatSearchRepository.getInstance().searchChats(keyword),
                list -> view.showChatHistoryResults(keyword, list));
    }

    public void searchSingleChat(String channelId, String keyword) {
        // This searches the history of the one channel given by channelId.
        run(keyword, ChatSearchRepository.getInstance().searchSingleChat(channelId, keyword),
                list -> view.showSingleChatResults(keyword, list));
    }

    public void searchFiles(String keyword) {
        // File and location searches create a new repository on each call.
        run(keyword, new FileSearchRepository().searchFiles(keyword),
                list -> view.showFileResults(keyword, list));
    }

    public void searchLocations(String keyword) {
        run(keyword, new LocationSearchRepository().searchLocations(keyword),
                list -> view.showLocationResults(keyword, list));
    }

    public void searchPrivateChats(String keyword) {
        // Sessions are narrowed to PrivateChatsSearchResult, so other session results are not
        // shown.
        run(keyword, SessionSearchRepository.getInstance().searchSessions(keyword),
                list -> view.showPrivateChatResults(keyword, only(list, PrivateChatsSearchResult.class)));
    }

    public void searchGroupParticipants(String keyword) {
        // Capturing the list here means a later setParticipantChannels does not change the list
        // this search reads. fromCallable defers the search until subscription.
        List<ParticipantChannel> members = participantChannels;
        run(keyword, Observable.fromCallable(() -> SearchRepository.searchParticipants(keyword, members)),
                list -> view.showGroupParticipantResults(keyword, list));
    }

    /**
     * Every category at once, each non-empty one under its head, in the order contacts, group
     * chats, private chats, chat history, files, locations.
     */
    public void searchAll(String keyword) {
        // zip combines the first emission of all six searches into one list. If any one of them
        // fails, the whole search fails.
        Observable<List<Object>> all = Observable.zip(
                ContactSearchRepository.getInstance().searchContacts(keyword),
                GroupChatSearchRepository.getInstance().searchGroupChats(keyword),
                SessionSearchRepository.getInstance().searchSessions(keyword),
                ChatSearchRepository.getInstance().searchChats(keyword),
                new FileSearchRepository().searchFiles(keyword),
                new LocationSearchRepository().searchLocations(keyword),
                (contacts, groups, sessions, chats, files, locations) -> {
                    List<Object> out = new ArrayList<>();
                    // The more label is read once and shared by every section's foot row.
                    String more = AppContext.getContext().getString(R.string.comprehensive_search_more);
                    // Contacts and sessions are narrowed by type. The other four lists are used as
                    // they come.
                    addSection(out, R.string.comprehensive_search_head_contacts, only(contacts, ContactsSearchResult.class), new ContactsSearchResultFoot(more));
                    addSection(out, R.string.comprehensive_search_head_group_chat, groups, new GroupChatSearchResultFoot(more));
                    addSection(out, R.string.comprehensive_search_head_private_chat_history, only(sessions, PrivateChatsSearchResult.class), new PrivateChatsSearchResultFoot(more));
                    addSection(out, R.string.comprehensive_search_head_chat_history, chats, new ChatsSearchResultFoot(more));
                    addSection(out, R.string.comprehensive_search_head_file, files, new FileSearchResultFoot(more));
                    addSection(out, R.string.comprehensive_search_head_location, locations, new LocationSearchResultFoot(more));
                    return out;
                });
        run(keyword, all, list -> view.showAllResults(keyword, list));
    }

    /** A head, the first SECTION_SIZE hits and, when there are more, the "more" row. */
    private static void addSection(List<Object> out, int headRes, List<?> items, Object foot) {
        if (items != null && !items.isEmpty()) {
            out.add(new SearchResultHead(AppContext.getContext().getString(headRes)));
            // subList is only a view of items, but addAll copies its elements into out.
            out.addAll(items.subList(0, Math.min(SECTION_SIZE, items.size())));
            if (items.size() > SECTION_SIZE) {
                out.add(foot);
            }
        }
    }

    /**
     * Makes userId the owner of the group locally, then tells the view so it can go on (and
     * leave the group when that was asked for).
     */
    public void transferOwner(Activity activity, String channelId, String userId) {
        // The owner changes first. The view is told afterwards with a null draft, and only while
        // the activity is not finishing.
        GroupChatHandler.getInstance().changeOwner(channelId, userId);
        if (view != null && !activity.isFinishing()) {
            view.onGroupQuitNotice(channelId, null);
        }
    }

    /**
     * Every method has an empty default, so a view implements only the callbacks it uses.
     */
    public interface ComprehensiveSearchView extends MvpView {
        default void onKeywordEmpty() {
        }

        default void onContactsUpdated() {
        }

        default void showContactsResults(String key, List<ContactsSearchResult> results) {
        }

        default void showChatHistoryResults(String key, List<ChatsSearchResult> results) {
        }

        default void showPrivateChatResults(String key, List<PrivateChatsSearchResult> results) {
        }

        default void showGroupChatResults(String key, List<GroupChatSearchResult> results) {
        }

        default void showLocationResults(String key, List<LocationSearchResult> results) {
        }

        default void showFileResults(String key, List<FileSearchResult> results) {
        }

        default void showSingleChatResults(String key, List<SingleChatSearchResult> results) {
        }

        default void onSearchStarted() {
        }

        default void showAllResults(String key, List<Object> results) {
        }

        default void showGroupParticipantResults(String key, List<GroupParticipantSearchResult> results) {
        }

        default void onGroupQuit() {
        }

        default void onPrivateChatsChanged() {
        }

        default void onSearchFinished() {
        }

        default void onResultsCleared() {
        }

        default void onResultsRefreshed() {
        }

        default void onNetworkError() {
        }

        default void onNetworkRecovered() {
        }

        default void onGroupQuitNotice(String conversationId, String draft) {
        }
    }
}
