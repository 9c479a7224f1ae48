/*
 * Builds the contact list for a group's member picker. load asks the server for the members and
 * then always reads the list back from the store through members, so the view gets data of the
 * same shape online and offline. Each member becomes a ContentBean named by their display name in
 * this group, with an upper-case pinyin index.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/** The other active members of a group, as contacts with a pinyin index, for the @mention picker. */
public class GroupMembersPresenter extends BasePresenter<MvpView> {

    public GroupMembersPresenter(MvpView view) {
        this.view = view;
    }

    public void load(String channelId) {
        // The members are fetched and stored first (a plain member's device has none stored yet); offline, the stored ones.
        addDisposable(new com.valsalio.global.model.repository.ChatInfoRepository().fetchParticipants(channelId, false)
                .onErrorResumeNext(io.reactivex.Observable.empty()).ignoreElements()
                .andThen(Single.fromCallable(() -> members(channelId)))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.onDataLoaded(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }

    /** Every stored active member of the group except the signed-in user. */
    static List<ContentBean> members(String channelId) {
        List<ContentBean> members = new ArrayList<>();
        String selfId = UserSessionManager.getCurrentUserId();
        for (ParticipantChannelDB participant : LocalRepository.getInstance().getChannelParticipants(channelId)) {
            if (participant.getUserId() == null || participant.getUserId().equals(selfId)) {
                continue;
            }
            MUserInfo user = UserRepository.getInstance().findUser(participant.getUserId());
            ContentBean bean = new ContentBean();
            bean.setTargetUserId(participant.getUserId());
            bean.setTargetUser(user);
            // A member with no stored user is named by their user id, so user id "u42" with no
            // profile is shown as "u42".
            String name = user == null ? participant.getUserId() : user.getDisplayName(channelId);
            bean.setTargetUserName(name);
            // The index is built from the trimmed name; a blank display name leaves the entry
            // without an index.
            if (StringUtils.isNotBlank(name)) {
                bean.setBaseIndexPinyin(PinyinUtils.stringToStringUtil(name.trim()).toUpperCase());
            }
            members.add(bean);
        }
        return members;
    }
}
