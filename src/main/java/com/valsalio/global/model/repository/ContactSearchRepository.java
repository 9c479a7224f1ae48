/*
 * Builds contact search results away from the caller's thread. searchContacts wraps a scan of the
 * stored contact rows in an Observable that subscribes on the io scheduler and converts the rows
 * to contact beans. Each contact with a target user becomes a ContactsInfo, which
 * ContactsSearchResult.initMatch tests against the keyword. A match carries a private conversation
 * built from the contact, so tapping it can open the chat. The single instance is created when the
 * class loads and keeps no state between searches.
 */
package com.valsalio.global.model.repository;

import app.chat.ConversationHelper;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Search over the signed-in user's stored contacts: by remark name, nickname, id or visible
 * phone number.
 */
public class ContactSearchRepository {

    private static final ContactSearchRepository INSTANCE = new ContactSearchRepository();

    public static ContactSearchRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing runs until something subscribes, and each subscription reads the stored contacts
     * again, so the results match the table at that moment. An empty or blank keyword returns an
     * empty list without touching storage.
     */
    public Observable<List<BaseSearchResult>> searchContacts(String keyword) {
        return Observable.fromCallable(() -> {
            List<BaseSearchResult> results = new ArrayList<>();
            if (keyword == null || keyword.trim().isEmpty()) {
                return results;
            }
            List<ContactDBBean> rows = LocalRepository.getInstance().getContactsBySource();
            for (ContentBean contact : ModelConverter.toContentBeanList(rows)) {
                MUserInfo user = contact.getTargetUser();
                if (user == null) {
                    continue;
                }
                ContactsSearchResult.ContactsInfo info = new ContactsSearchResult.ContactsInfo();
                info.remarkName = contact.getTargetUserName();
                info.nickname = user.getNickname();
                info.bcid = user.getUsername();
                // A hidden phone is set to "", so initMatch cannot match on it. Unlike the session
                // search, no calling code is put in front of a visible phone.
                info.phone = user.isShowPhone() ? user.getPhone() : "";
                info.avatarUrl = user.getPhotoFileId();
                info.targetUserId = contact.getTargetUserId();
                info.conversationId = contact.getPrivateChannel() == null ? null : contact.getPrivateChannel().getId();
                info.sendAtLong = contact.getLastChatAtLong();
                info.isContacts = true;
                ContactsSearchResult result = new ContactsSearchResult();
                // initMatch gets the trimmed keyword, so "  ann " searches for "ann". The result
                // object of a contact it rejects is dropped.
                if (result.initMatch(keyword.trim(), info)) {
                    // The chat to open, built from the contact as the contact picker builds it, so a
                    // contact whose chat is not stored (deleted, not synced yet) can still be picked.
                    if (contact.getPrivateChannel() != null) {
                        result.bcConversation = ConversationHelper.buildPrivateConversation(contact);
                    }
                    results.add(result);
                }
            }
            return results;
        }).subscribeOn(Schedulers.io());
    }
}
