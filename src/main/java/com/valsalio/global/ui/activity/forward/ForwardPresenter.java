/*
 * Builds the list of chats the user can forward to and hands it to a ForwardContract.IView. A
 * blank keyword reads the active conversations from LocalRepository; any other keyword queries the
 * session, group and contact search repositories together and merges their results. Both paths
 * pass through canSendTo and are run on RxSchedulers' threads. The result, or the failure message,
 * goes back to the view only while a view is set.
 */
package com.valsalio.global.ui.activity.forward;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.repository.ContactSearchRepository;
import com.valsalio.global.model.repository.GroupChatSearchRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.SessionSearchRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.chat.GroupMemberUtils;
import schedulers.RxSchedulers;

/**
 * Finds chats to share to: the recent chats for a blank query, else the sessions, groups and
 * contacts matching it (groups only where the user may send).
 */
public class ForwardPresenter extends BasePresenter<ForwardContract.IView> {

    public ForwardPresenter(ForwardContract.IView view) {
        this.view = view;
    }

    /**
     * Each call starts an independent query. The keyword passed to showSearchResults is the one
     * this call used, so the view can match a result to its query.
     */
    public void search(String keyword) {
        Observable<List<Object>> query;
        if (StringUtils.isBlank(keyword)) {
            query = Observable.fromCallable(() -> SelectRecentForwardPresenter.buildAllSessions(recentChats()));
        } else {
            // zip emits only once all three searches have emitted, and an error from any one of
            // them ends the query in onSearchError. The group list is copied into a
            // List<BaseSearchResult> so all three sources match the combiner's parameter types.
            query = Observable.zip(SessionSearchRepository.getInstance().searchSessions(keyword),
                    GroupChatSearchRepository.getInstance().searchGroupChats(keyword).map(groups -> (List<BaseSearchResult>) new ArrayList<BaseSearchResult>(groups)),
                    ContactSearchRepository.getInstance().searchContacts(keyword),
                    (List<BaseSearchResult> sessions, List<BaseSearchResult> groups, List<BaseSearchResult> contacts)
                            -> sendable(SelectRecentForwardPresenter.mergeResults(sessions, groups, contacts)));
        }
        addDisposable(query.compose(RxSchedulers::applySchedulers)
                .subscribe(results -> {
                    // Checked in both callbacks: a result that arrives when no view is set is
                    // dropped.
                    if (view != null) {
                        view.showSearchResults(keyword, results);
                    }
                }, t -> {
                    if (view != null) {
                        view.onSearchError(t.getMessage());
                    }
                }));
    }

    public void detach() {
        detachView();
    }

    /**
     * Only conversations whose channel type is 2 are checked with
     * GroupMemberUtils.isVisibleConversation. A null conversation, a null channel and any other
     * channel type all pass.
     */
    private static boolean canSendTo(BCConversation conversation) {
        return conversation == null || conversation.getChannel() == null
                || conversation.getChannel().getType() != 2 || GroupMemberUtils.isVisibleConversation(conversation);
    }

    private static List<BCConversation> recentChats() {
        List<BCConversation> chats = new ArrayList<>();
        for (BCConversation conversation : LocalRepository.getInstance().getActiveConversations()) {
            // A conversation with no channel is dropped here, although canSendTo alone would
            // accept it.
            if (conversation.getChannel() != null && canSendTo(conversation)) {
                chats.add(conversation);
            }
        }
        return chats;
    }

    private static List<Object> sendable(List<Object> results) {
        List<Object> kept = new ArrayList<>();
        for (Object item : results) {
            // Items that are not BaseSearchResult pass through unchanged. A result whose
            // bcConversation is null also passes, because canSendTo accepts null.
            if (item instanceof BaseSearchResult && !canSendTo(((BaseSearchResult) item).bcConversation)) {
                continue;
            }
            kept.add(item);
        }
        return kept;
    }
}
