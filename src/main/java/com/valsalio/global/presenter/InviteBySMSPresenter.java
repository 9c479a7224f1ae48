/*
 * loadContacts reads the device address book off the main thread. It turns every entry that has a
 * phone number into a ContentBean, puts a pinned header row first, and delivers the list to the
 * view's onSuccess2, or the error message to onError. searchContacts then filters that delivered
 * list on the caller's thread. It writes the match text into each bean's key fields so the rows
 * can highlight it.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ContactUtils;
import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.model.PhoneContact;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/**
 * Lists the phone's address book (entries with a number) to pick people to invite by SMS, and
 * filters that list by name or number.
 */
public class InviteBySMSPresenter extends BasePresenter<MvpView> {

    public InviteBySMSPresenter(MvpView view) {
        this.view = view;
    }

    public void loadContacts() {
        // The read is wrapped in fromCallable so the contact query runs on the scheduler that
        // applySingleSchedulers picks, not on the caller's thread. The subscription is registered
        // through addDisposable.
        addDisposable(Single.fromCallable(InviteBySMSPresenter::readPhoneBook)
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.onSuccess2(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }

    private static List<ContentBean> readPhoneBook() {
        List<ContentBean> contacts = new ArrayList<>();
        for (PhoneContact phoneContact : ContactUtils.getPhoneContacts()) {
            // An entry with no number is skipped, since an SMS invite needs one.
            if (StringUtils.isBlank(phoneContact.getPhone())) {
                continue;
            }
            MUserInfo user = new MUserInfo();
            user.setPhone(phoneContact.getPhone());
            user.setPhotoFileId(phoneContact.getPhoto());
            ContentBean bean = new ContentBean();
            bean.setTargetUser(user);
            bean.setTargetUserName(phoneContact.getRemark());
            // The index text comes from the remark, or from the number when the remark is blank.
            // For example, a contact with no remark and number 5551234 is indexed by the
            // converted, upper-cased form of "5551234".
            String name = StringUtils.isNotBlank(phoneContact.getRemark()) ? phoneContact.getRemark() : phoneContact.getPhone();
            bean.setBaseIndexPinyin(PinyinUtils.stringToStringUtil(name.trim()).toUpperCase());
            contacts.add(bean);
        }
        // The pinned header row (type 1) holds the email and share entries.
        ContentBean header = new ContentBean();
        header.setItemType(1);
        header.setTop(true);
        header.setBaseIndexTag("\u2191"); // the index bar's entry for the top of the list
        // The header is inserted at index 0 after the loop, so it always heads the list, even when
        // no contact had a number. It has no target user and no name.
        contacts.add(0, header);
        return contacts;
    }

    /** The contacts whose name or number contains text; each match is marked for highlighting. */
    public List<ContentBean> searchContacts(String text, List<ContentBean> contacts) {
        List<ContentBean> result = new ArrayList<>();
        if (text == null || contacts == null) {
            return result;
        }
        for (ContentBean contact : contacts) {
            String name = contact.getTargetUserName();
            String phone = contact.getTargetUser() == null ? null : contact.getTargetUser().getPhone();
            boolean nameMatch = name != null && name.contains(text);
            boolean phoneMatch = phone != null && phone.contains(text);
            // Both keys are rewritten for every contact, matched or not, so a highlight from an
            // earlier query does not stay on a bean. An empty text matches every contact, because
            // contains("") is true. The header row has a null name and no user, so it never
            // matches.
            contact.setKeyWord(nameMatch ? text : "");
            contact.setKeyPhone(phoneMatch ? text : "");
            if (nameMatch || phoneMatch) {
                result.add(contact);
            }
        }
        return result;
    }
}
