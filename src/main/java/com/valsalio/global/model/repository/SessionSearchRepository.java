/*
 * Searches the conversations held by ConversationRepository on the io scheduler. It skips channels
 * of type CHANNEL_TYPE_GROUP and any conversation without a public user. Each remaining
 * conversation becomes a ContactsInfo titled through ConversationHelper. The channel type picks
 * the result class: CHANNEL_TYPE_PRIVATE gives PrivateChatsSearchResult, and every other case
 * gives ContactsSearchResult. Both results carry the conversation itself, so a hit can open it
 * directly.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.chat.ConversationHelper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Search over the signed-in user's one-to-one conversations (group chats are searched by
 * {@link GroupChatSearchRepository}): by title, nickname, id or visible phone number.
 */
public class SessionSearchRepository {

    private static final int CHANNEL_TYPE_GROUP = 2;

    private static final int CHANNEL_TYPE_PRIVATE = 5;

    private static final SessionSearchRepository INSTANCE = new SessionSearchRepository();

    public static SessionSearchRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The Observable is cold, so the conversation list is read once per subscription. Only the
     * blank check trims the keyword; initMatch receives it as given.
     */
    public Observable<List<BaseSearchResult>> searchSessions(String keyword) {
        return Observable.fromCallable(() -> {
            List<BaseSearchResult> results = new ArrayList<>();
            if (keyword == null || keyword.trim().isEmpty()) {
                return results;
            }
            for (BCConversation session : ConversationRepository.getInstance().getConversations()) {
                // A conversation with no channel object is not skipped here; it goes on to the
                // user check.
                if (session.getChannel() != null && session.getChannel().getType() == CHANNEL_TYPE_GROUP) {
                    continue;
                }
                MUserInfo user = session.getPublicUser();
                if (user == null) {
                    continue;
                }
                ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                info.remarkName = ConversationHelper.getConversationTitle(session);
                info.nickname = user.getNickname();
                info.bcid = user.getUsername();
                // A visible phone is searched with the calling code in front, so code "86" and
                // phone "1380" give "861380". A hidden phone is "" and never matches.
                info.phone = user.isShowPhone() ? user.getPhoneCode() + user.getPhone() : "";
                info.avatarUrl = user.getPhotoFileId();
                info.targetUserId = session.getTargetUserId();
                info.conversationId = session.getChannelId();
                info.sendAtLong = session.getSendAtLong();
                // A conversation with a null channel falls to the else branch and yields a
                // ContactsSearchResult.
                if (session.getChannel() != null && session.getChannel().getType() == CHANNEL_TYPE_PRIVATE) {
                    PrivateChatsSearchResult result = new PrivateChatsSearchResult();
                    result.bcConversation = session;
                    if (result.initMatch(keyword, info)) {
                        results.add(result);
                    }
                } else {
                    ContactsSearchResult result = new ContactsSearchResult();
                    result.bcConversation = session;
                    if (result.initMatch(keyword, info)) {
                        results.add(result);
                    }
                }
            }
            return results;
        }).subscribeOn(Schedulers.io());
    }
}
