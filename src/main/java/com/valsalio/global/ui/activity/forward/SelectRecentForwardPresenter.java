/*
 * Builds the conversation list for the forward picker, either from every locally stored session or
 * from keyword matches across sessions, groups and contacts. Both paths run the queries away from
 * the main thread through ioMainTransformer, drop conversations that fail shouldFilter, and hand
 * the list to the view on the main thread. RxLife ties each subscription to the view's lifecycle,
 * so the view must also be a LifecycleOwner or the cast fails. The full load also sorts newest
 * first and wraps each conversation as a search result, while keyword results keep the order the
 * three repositories return them in.
 */
package com.valsalio.global.ui.activity.forward;

import androidx.lifecycle.LifecycleOwner;

import app.chat.ConversationHelper;
import app.chat.GroupMemberUtils;
import app.subscriber.ItemSubscriber;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.model.repository.ContactSearchRepository;
import com.valsalio.global.model.repository.GroupChatSearchRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.SessionSearchRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.rxjava.rxlife.RxLife;

import app.debug.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class SelectRecentForwardPresenter extends SelectRecentForwardContract.Presenter {

    public SelectRecentForwardPresenter(SelectRecentForwardContract.View2 view) {
        super(view);
    }

    @Override
    public void loadAllSessions() {
        Logger.log("queryAllSession", "start");
        Observable.create(new CallableOnSubscribe<List<BCConversation>>() {
            @Override
            public List<BCConversation> call() {
                // The archived conversations are appended to the active ones, so active sessions
                // come first before sorting.
                List<BCConversation> data = LocalRepository.getInstance().getActiveConversations();
                data.addAll(LocalRepository.getInstance().getArchivedConversations());
                Logger.log("queryAllSession", "query end");
                return data;
            }
        })
                .map(list -> filterConversations(list))
                .map(bcConversations -> buildAllSessions(bcConversations))
                .compose(RxSchedulers.ioMainTransformer())
                .as(RxLife.as((LifecycleOwner) view))
                .subscribe(new ItemSubscriber<List<Object>>() {
                    @Override
                    public void onValue(List<Object> objects) {
                        Logger.logEnd("queryAllSession", "end");
                        // The null check skips delivery when the view is no longer attached.
                        if (view != null) {
                            ((SelectRecentForwardContract.View2) view).showResults(null, objects);
                        }
                    }
                });
    }

    /**
     * Returns true when a conversation must be hidden as a target. Excluded conversations are
     * always hidden. For channel type 2, the user must be a member, sending must be allowed, and
     * the conversation must not be special. For type 5, it is hidden when its status is 14 or 0,
     * or when isOfflineLongTime returns true for its online JSON. Any other type is kept.
     */
    private boolean shouldFilter(BCConversation conversation) {
        if(ConversationUtils.isExcluded(conversation)) return true;
        // 群聊权限过滤
        if (conversation.getChannel().getType() == 2) {
            if(!GroupMemberUtils.isSelfMember(conversation.getChannelId())) return true;
            if(ConversationUtils.isSendDisabled(conversation)) return true;
            if (ConversationUtils.isSpecialConversation(conversation)) return true;
        }
        // 私聊权限过滤
        if (conversation.getChannel().getType() == 5) {
            return conversation.getStatus() == 14 || conversation.getStatus() == 0 || ChatManger.getInstance().isOfflineLongTime(conversation.getOnlineJson());
        }
        return false;
    }

    /**
     * Copies the kept conversations into a new list and sorts that copy, so the input list is
     * never reordered.
     */
    public final List<BCConversation> filterConversations(List<BCConversation> list) throws Exception {
        List<BCConversation> sessions = new ArrayList<>();
        for (BCConversation conversation : list) {
            if (shouldFilter(conversation)) continue;
            sessions.add(conversation);
        }
        Logger.log("queryAllSession", "过滤");
        sortBySendTime(sessions);
        return sessions;
    }
    /**
     * Each session of channel type 2 becomes a group result. Any other session needs a public user
     * or it is skipped. Type 5 becomes a private-chat result and every other type a contact
     * result, both built from the same contact info with an empty match keyword.
     */
    public static List<Object> buildAllSessions(List<BCConversation> sessions) throws Exception {
        Logger.log("queryAllSession", "排序");
        List<Object> matchList = new ArrayList<>();
        for (BCConversation session : sessions) {
            // 群聊
            if (session.getChannel().getType() == 2) {
                GroupChatSearchResult result = new GroupChatSearchResult();
                result.bcConversation = session;
                result.initData("", session);
                matchList.add(result);
                continue;
            }
            // 联系人
            MUserInfo sessionUser = session.getPublicUser();
            if (sessionUser != null) {
                ContactsSearchResult.ContactsInfo userInfo = new ContactsSearchResult.ContactsInfo();
                userInfo.remarkName = ConversationHelper.getConversationTitle(session);
                userInfo.nickname = sessionUser.getNickname();
                userInfo.bcid = sessionUser.getUsername();
                // The phone is the code followed by the number only when the user shows it; for
                // example, code "+1" and number "2345" give "+12345". Otherwise it is empty.
                userInfo.phone = sessionUser.isShowPhone() ? sessionUser.getPhoneCode() + sessionUser.getPhone() : "";
                userInfo.avatarUrl = sessionUser.getPhotoFileId();
                userInfo.targetUserId = session.getTargetUserId();
                userInfo.conversationId = session.getChannelId();
                if (session.getChannel().getType() == 5) {
                    PrivateChatsSearchResult result = new PrivateChatsSearchResult();
                    result.bcConversation = session;
                    result.initMatch("", userInfo);
                    matchList.add(result);
                } else {
                    ContactsSearchResult result = new ContactsSearchResult();
                    result.bcConversation = session;
                    result.initMatch("", userInfo);
                    matchList.add(result);
                }
            }
        }
        Logger.log("queryAllSession", "匹配");
        return matchList;
    }

    /**
     * Sorts by send time, newest first: with o1 at 100 and o2 at 200, o2 minus o1 is 100, which is
     * greater than 0, so the method returns 1 and o1 goes after o2.
     */
    public static int compareBySendTime(BCConversation o1, BCConversation o2){
        if(o2.getSendAtLong() - o1.getSendAtLong() > 0) return 1;
        return  (o2.getSendAtLong() - o1.getSendAtLong() == 0) ? 0 : -1;
    }

    private void sortBySendTime(List<BCConversation> list) {
        // Collections.sort is stable, so conversations with equal send times keep their
        // active-then-archived order.
        Collections.sort(list, SelectRecentForwardPresenter::compareBySendTime);
    }

    @Override
    public void searchSessions(String keyword) {
        Logger.log("querySessionByKey", "keyWord:" + keyword);
        // A blank keyword shows the full list instead of searching, which is how clearing the
        // search box brings the list back.
        if (StringUtils.isBlank(keyword)) {
            loadAllSessions();
            return;
        }
        Observable<List<BaseSearchResult>> querySession = SessionSearchRepository.getInstance().searchSessions(keyword);
        // Copies the group matches into a new list typed as BaseSearchResult, so all three
        // observables have the element type that zip expects.
        Observable<List<BaseSearchResult>> queryGroups = GroupChatSearchRepository.getInstance().searchGroupChats(keyword).map(groups -> (List<BaseSearchResult>) new ArrayList<BaseSearchResult>(groups));
        Observable<List<BaseSearchResult>> queryContacts = ContactSearchRepository.getInstance().searchContacts(keyword);

        // zip waits for one list from each query before merging them; if any query completes
        // without emitting, the view receives nothing.
        Observable.zip(querySession, queryGroups, queryContacts, (List<BaseSearchResult> sessionMatches,
                                                                  List<BaseSearchResult> groupsMatches,
                                                                  List<BaseSearchResult> contactsMatches)
                -> mergeResults(sessionMatches, groupsMatches, contactsMatches))
                .map(list -> filterSearchResults(list))
                .compose(RxSchedulers.ioMainTransformer())
                .as(RxLife.as((LifecycleOwner) view))
                .subscribe(new ItemSubscriber<List<Object>>() {
                    @Override
                    public void onValue(List<Object> objects) {
                        Logger.logEnd("querySessionByKey", "end");
                        if (view != null) {
                            ((SelectRecentForwardContract.View2) view).showResults(keyword, objects);
                        }
                    }
                });
    }

    /**
     * Only BaseSearchResult items go through shouldFilter, and any other item is kept as it is.
     */
    public final List<Object> filterSearchResults(List<Object> searchResults) throws Exception {
        List<Object> filterList = new ArrayList<>();
        for (Object item : searchResults) {
            // 权限过滤
            if(item instanceof BaseSearchResult && shouldFilter(((BaseSearchResult)item).bcConversation)) {
                continue;
            }
            filterList.add(item);
        }
        return filterList;
    }
    /**
     * Joins session, group and contact matches in that order; nothing here removes a conversation
     * that more than one query matched.
     */
    public static List<Object> mergeResults(List<BaseSearchResult> sessionMatches, List<BaseSearchResult> groupsMatches,
                                             List<BaseSearchResult> contactsMatches) throws Exception {
        List<Object> mergedList = new ArrayList<>();
        mergedList.addAll(sessionMatches);
        mergedList.addAll(groupsMatches);
        mergedList.addAll(contactsMatches);

        return mergedList;
    }
}
