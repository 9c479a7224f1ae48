/*
 * loadMembers gets a group's member rows from GroupMembersPresenter.members off the main thread
 * and passes them to onContactsLoaded. searchMembers then filters that list on the caller's
 * thread. Each member gets at most one highlight key, for the first field that matches.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/** Searches a group's members by name, ID or phone for the @mention picker. */
public class SearchGroupPresenter extends BasePresenter<MvpView> {

    public SearchGroupPresenter(MvpView view) {
        this.view = view;
    }

    public void loadMembers(String channelId) {
        addDisposable(Single.fromCallable(() -> GroupMembersPresenter.members(channelId))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.onContactsLoaded(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }

    /** Members matching text by name, then ID, then phone; the matched field is marked. */
    public List<ContentBean> searchMembers(String text, List<ContentBean> members) {
        List<ContentBean> result = new ArrayList<>();
        // Unlike the contact search, an empty text returns no members rather than all of them.
        if (text == null || text.isEmpty() || members == null) {
            return result;
        }
        for (ContentBean member : members) {
            // All three keys are cleared first, so a member that matched an earlier query in
            // another field keeps no old highlight.
            member.setKeyWord("");
            member.setKeyBCID("");
            member.setKeyPhone("");
            MUserInfo user = member.getTargetUser();
            // The checks run in order and stop at the first hit. For example, a member whose name
            // and phone both contain the text gets only keyWord.
            if (member.getTargetUserName() != null && member.getTargetUserName().contains(text)) {
                member.setKeyWord(text);
            } else if (user != null && user.getUsername() != null && user.getUsername().contains(text)) {
                member.setKeyBCID(text);
            } else if (user != null && user.isShowPhone() && user.getPhone() != null && user.getPhone().contains(text)) {
                member.setKeyPhone(text);
            } else {
                continue;
            }
            result.add(member);
        }
        return result;
    }
}
