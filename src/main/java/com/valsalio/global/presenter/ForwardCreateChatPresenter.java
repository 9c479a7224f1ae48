/*
 * Builds the contact list for ForwardCreateChatActivity inside a Single. It runs a local contact
 * search, drops contacts that have a blacklist entry, puts a pinned entry first and sets
 * upper-case pinyin index keys. The subscription is handed to addDisposable. The result reaches
 * the activity either as a full list or as a filtered update, depending on whether the filter is
 * empty.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ForwardCreateChatActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

public class ForwardCreateChatPresenter extends BasePresenter<ForwardCreateChatActivity> {

    public ForwardCreateChatPresenter(ForwardCreateChatActivity view) {
        this.view = view;
    }

    public void searchContacts(final String filter) {
        addDisposable(Single.create(new SingleOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<ContentBean>> emitter) throws Exception {
                List<ContactDBBean> resultList = LocalRepository.getInstance().searchContacts(filter);
                List<ContentBean> contactList = new ArrayList<>();
                for (ContactDBBean item : resultList) {
                    // A contact is skipped when the local repository has a blacklist entry for its
                    // target user id.
                    if (LocalRepository.getInstance().getBlackListEntity(item.getTargetUserId()) != null) {
                        continue;
                    }
                    contactList.add(ModelConverter.toContentBeanFromDB(item));
                }
                // Pinned search entry at the top of the list
                ContentBean topItem = new ContentBean();
                topItem.setTargetUserName("-_-!");
                topItem.setBaseIndexTag("\ud83d\udd0d");
                topItem.setItemType(1);
                topItem.setTop(true);
                // The pinned entry is inserted after the blacklist filter, so it stays at index 0.
                // Its name is not blank, so it also gets a pinyin key in the loop below.
                contactList.add(0, topItem);
                for (ContentBean item : contactList) {
                    if (StringUtils.isNotBlank(item.getTargetUserName())) {
                        // The index pinyin is the upper-cased conversion of the trimmed name.
                        // Entries with a blank name are left without a pinyin key here.
                        item.setBaseIndexPinyin(PinyinUtils.stringToStringUtil(item.getTargetUserName().trim()).toUpperCase());
                    }
                }
                emitter.onSuccess(contactList);
            }
        }).compose(RxSchedulers::applySingle).subscribe(contentBeans -> {
            if (contentBeans != null) {
                if (view != null) {
                    // An empty filter resets the filter text and then replaces the whole list. Any
                    // other filter goes to updateFilteredList together with the same result list.
                    if (filter.isEmpty()) {
                        view.resetFilter(filter, "");
                        view.showData(contentBeans);
                    } else {
                        view.updateFilteredList(filter, contentBeans);
                    }
                }
            } else {
                view.resetFilter(filter, "");
            }
        }, Throwable::printStackTrace));
    }
}
