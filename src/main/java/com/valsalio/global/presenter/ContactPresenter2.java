/*
 * Builds the contacts list from the local store and keeps it in step with the server. loadContacts
 * shows the stored rows first and then starts a sync. When the sync succeeds, the list is read
 * from the store again instead of being taken from the reply, so the view only ever sees stored
 * data. Each read drops blocked users and gives named contacts an upper-case pinyin index.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.ContactRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Contacts tab presenter: shows the stored contacts (blocked users left out) with their pinyin
 * index through {@link MvpView#showContacts}, and refreshes them from the server.
 */
public class ContactPresenter2 extends BasePresenter<MvpView> {

    public ContactPresenter2(MvpView view) {
        this.view = view;
    }

    /** Shows the stored list at once, then syncs it with the server. */
    public void loadContacts() {
        loadLocalContacts();
        refreshContacts();
    }

    public void loadLocalContacts() {
        // readLocalContacts runs inside fromCallable, so the database work waits until
        // subscription. A failure is only printed, and the view keeps the list it already has.
        addDisposable(Single.fromCallable(this::readLocalContacts)
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.showContacts(list);
                    }
                }, Throwable::printStackTrace));
    }

    /** Fetches the server's contact list into the store, then shows the stored list again. */
    public void refreshContacts() {
        ContactRepository.getInstance().syncContacts()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<ContentBean>>() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }

                    @Override
                    public void onSuccess(List<ContentBean> contentBeanList) {
                        // The reply list is not used; the stored list is read again, so the screen
                        // shows whatever the store holds once the sync has finished.
                        loadLocalContacts();
                    }
                });
    }

    private List<ContentBean> readLocalContacts() {
        List<ContentBean> contacts = new ArrayList<>();
        for (ContactDBBean row : LocalRepository.getInstance().getContactsBySource()) {
            if (LocalRepository.getInstance().getBlackListEntity(row.getTargetUserId()) != null) {
                continue;
            }
            ContentBean bean = ModelConverter.toContentBeanFromDB(row);
            // Contacts with a blank name get no pinyin index. The name is trimmed before
            // conversion, so " Ann " and "Ann" get the same index.
            if (StringUtils.isNotBlank(bean.getTargetUserName())) {
                bean.setBaseIndexPinyin(PinyinUtils.stringToStringUtil(bean.getTargetUserName().trim()).toUpperCase());
            }
            contacts.add(bean);
        }
        return contacts;
    }
}
