/*
 * loadSavedGroups builds its list from local data only. It walks the stored channels and keeps the
 * type 2 channels the user is still in and has saved. It filters them by title and converts each
 * one to a BCConversation for onSuccess3. refresh first re-fetches every group the user belongs
 * to, one at a time, stores each through ChatInfoRepository, and then reloads with an empty
 * keyword. isMember, isSaved and savedChannels are package-visible, so
 * SearchSavedGroupChatPresenter searches the same set.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ChannelRepository;
import com.valsalio.global.model.repository.ChatInfoRepository;
import com.valsalio.global.model.repository.GroupChatSearchRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.chat.GroupMemberUtils;
import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/**
 * Groups the signed-in user saved to contacts (participant flag saveAddressBook = 1), read from
 * the stored channels and refreshed from the server.
 */
public class SavedGroupListPresenter extends BasePresenter<MvpView> {

    public SavedGroupListPresenter(MvpView view) {
        this.view = view;
    }

    /** Shows the stored saved groups whose title contains keyword (all for an empty keyword). */
    public void loadSavedGroups(String keyword) {
        addDisposable(Single.fromCallable(() -> savedGroups(keyword))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.onSuccess3(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }

    /** Fetches every group the user belongs to from the server, stores it, then reloads the list. */
    public void refresh() {
        addDisposable(Observable.fromIterable(memberGroupIds())
                .concatMap(channelId -> ApiClient.getChatApi().getChannel(channelId)
                        .flatMap(ChatInfoRepository::saveChannel)
                        .onErrorResumeNext(Observable.empty()))
                .toList()
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(channels -> loadSavedGroups(""), Throwable::printStackTrace));
    }

    private static List<String> memberGroupIds() {
        List<String> ids = new ArrayList<>();
        for (ChannelBean channel : ChannelRepository.getInstance().getChannels()) {
            // Only type 2 channels the user is still in are refreshed; channels failing the
            // membership check are not fetched.
            if (channel != null && channel.getType() == 2 && isMember(channel)) {
                ids.add(channel.getId());
            }
        }
        return ids;
    }

    /** The stored channel's own participant row (mine, status 10 = in the group) decides; else the stored members. */
    static boolean isMember(ChannelBean channel) {
        // For example, an embedded participant row with status 5 returns false without consulting
        // GroupMemberUtils.
        return channel.getParticipant() != null ? channel.getParticipant().getStatus() == 10 : GroupMemberUtils.isSelfMember(channel.getId());
    }

    static boolean isSaved(ChannelBean channel) {
        // The channel's embedded participant row settles it when it says saved. Otherwise the row
        // stored for the current user is looked up. A channel whose embedded row is missing or not
        // 1 can still count as saved that way.
        if (channel.getParticipant() != null && channel.getParticipant().getSaveAddressBook() == 1) {
            return true;
        }
        ParticipantChannelDB self = LocalRepository.getInstance()
                .getParticipantChannel(channel.getId(), UserSessionManager.getCurrentUserId());
        return self != null && self.getSaveAddressBook() == 1;
    }

    static List<ChannelBean> savedChannels() {
        List<ChannelBean> saved = new ArrayList<>();
        for (ChannelBean channel : ChannelRepository.getInstance().getChannels()) {
            if (channel != null && channel.getType() == 2 && isMember(channel)
                    && isSaved(channel)) {
                saved.add(channel);
            }
        }
        return saved;
    }

    private static List<BCConversation> savedGroups(String keyword) {
        List<BCConversation> conversations = new ArrayList<>();
        for (ChannelBean channel : savedChannels()) {
            String name = channel.getName() == null ? "" : channel.getName();
            // Matching is case-sensitive. A null title is treated as empty, so such a group is
            // listed only when there is no keyword.
            if (keyword == null || keyword.isEmpty() || name.contains(keyword)) {
                conversations.add(GroupChatSearchRepository.getInstance().convertToConversation(channel));
            }
        }
        return conversations;
    }
}
