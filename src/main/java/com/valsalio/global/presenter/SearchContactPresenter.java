/*
 * Builds the contact list for the search screen and filters it by keyword. loadContacts reads
 * local contacts on the scheduler given by RxSchedulers::applySingleSchedulers, drops blacklisted
 * ones and gives each named contact an upper-case pinyin index. The result then reaches the
 * activity through onContactsLoaded. filterContacts runs synchronously over that list:
 * searchContacts builds a ContactsSearchResult for each matching contact, and the match details
 * are written back onto the matching ContentBean.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ContactsSearchResult;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.SearchContactActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.RequestUtils;
import schedulers.RxSchedulers;

public class SearchContactPresenter extends BasePresenter<SearchContactActivity> {

    public SearchContactPresenter(SearchContactActivity view) {
        this.view = view;
    }

    public void loadContacts() {

        Map<String, Object> params = RequestUtils.newParams();
        params.put("page", 0);
        params.put("size", 10000);

        // A failure while building the list is only printed.
        addDisposable(Single.create(SearchContactPresenter::buildContactList)
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(this::onContactsLoaded, Throwable::printStackTrace));
    }

    /**
     * Runs as the body of Single.create, so it emits once with the list, which may be empty, and
     * any exception thrown here reaches the printStackTrace error consumer.
     */
    public static void buildContactList(SingleEmitter<List<ContentBean>> emitter) throws Exception {
        List<ContactDBBean> contactDB = LocalRepository.getInstance().getContactsBySource();
        List<ContentBean> lists = new ArrayList<>();

        for (ContactDBBean bean : contactDB) {

            //查询黑名单
            if (LocalRepository.getInstance().getBlackListEntity(bean.getTargetUserId()) != null) {
                // A contact whose target user has a blacklist entry is left out of the list
                // completely, so it can never appear in a search.
                continue;
            }

            ContentBean dataBean = ModelConverter.toContentBeanFromDB(bean);

            lists.add(dataBean);
        }

        if (!lists.isEmpty()) {
            for (ContentBean data : lists) {
                // Names are trimmed before conversion and the pinyin is upper-cased; a contact
                // with a blank name keeps no pinyin index.
                if (StringUtils.isNotBlank(data.getTargetUserName())) {
                    String targetUserName = data.getTargetUserName().trim();
                    String pinyin = PinyinUtils.getPinyin(targetUserName).toUpperCase();
                    data.setBaseIndexPinyin(pinyin);
                }
            }
        }

        emitter.onSuccess(lists);
    }

    public final void onContactsLoaded(final List<ContentBean> data) throws Exception {

        // The list is shown only when it is not null and the activity is still attached.
        if (data != null) {
            if (view != null) {
                view.showContacts(data);
            }
        }
    }

    /**
     * Results follow the order of the search results, not the contact list. Each result is paired
     * with the first contact that has the same targetUserId. The matched ContentBean objects
     * themselves are mutated with the keyword and match fields, and those same objects are
     * returned.
     */
    public List<ContentBean> filterContacts(String keyword, List<ContentBean> contacts) {

        List<ContentBean> results = new ArrayList<>();

        List<ContactsSearchResult> searchResults = searchContacts(keyword, contacts);

        // When the keyword is blank or the contact list is null or empty, searchContacts yields
        // nothing and an empty list returns here before any contact is touched.
        if (searchResults.isEmpty()) {
            return results;
        }

        for (ContactsSearchResult searchResult : searchResults) {
            for (ContentBean contact : contacts) {
                if (searchResult.getTargetUserId().equals(contact.getTargetUserId())) {
                    contact.setKeyWord(keyword);
                    contact.mainInfo = searchResult.getMainInfo();
                    contact.minorInfo = searchResult.getMinorInfo();
                    contact.minorInfoMatchType = searchResult.getMinorInfoMatchType();
                    results.add(contact);
                    break;
                }
            }
        }

        return results;
    }

    private List<ContactsSearchResult> searchContacts(String keyword, List<ContentBean> contacts) {
        List<ContactsSearchResult> neachContactsNickNameList = new ArrayList<>();

        // A null or blank keyword, or a null or empty contact list, returns an empty list;
        // otherwise the keyword is trimmed before matching.
        if (keyword == null || keyword.trim().isEmpty() || contacts == null || contacts.isEmpty()) {
            return neachContactsNickNameList;
        }

        keyword = keyword.trim();

        for (ContentBean temp : contacts) {

            MUserInfo userDB = temp.getTargetUser();

            ContactsSearchResult.ContactsInfo contactsInfo = null;

            // A contact without a target user gets no ContactsInfo and so can never match.
            if (userDB != null) {
                contactsInfo = new ContactsSearchResult.ContactsInfo();
                contactsInfo.remarkName = temp.getTargetUserName();
                contactsInfo.nickname = userDB.getNickname();
                contactsInfo.bcid = userDB.getUsername();
                // The phone is included only when the user shows it; otherwise an empty string is
                // used, so a hidden number cannot be matched by digits.
                contactsInfo.phone = userDB.isShowPhone() ? userDB.getPhone() : "";
                contactsInfo.avatarUrl = userDB.getPhotoFileId();
                contactsInfo.targetUserId = temp.getTargetUserId();
                contactsInfo.sendAtLong = temp.getLastChatAtLong();
            }

            if (contactsInfo != null) {
                ContactsSearchResult entity = new ContactsSearchResult();
                // matchResult decides whether the keyword matches and fills the entity; only
                // matching entities are kept.
                if (entity.matchResult(keyword, contactsInfo)) {
                    neachContactsNickNameList.add(entity);
                }
            }
        }
        return neachContactsNickNameList;
    }
}
