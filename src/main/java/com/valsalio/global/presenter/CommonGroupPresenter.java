/*
 * Finds the groups the signed-in user shares with another user and reports them to an MvpView.
 * loadCommonGroups runs commonGroups off the calling line and keeps the subscription through
 * addDisposable. commonGroups takes the channels the server sent in the profile, or reads stored
 * channels when there are none. It then wraps each channel as a BCConversation, and the list goes
 * to onSuccess while failures go to onError.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/**
 * Groups the signed-in user shares with another user: the channels the server sent with the
 * user's profile, or else the stored groups where both are active members.
 */
public class CommonGroupPresenter extends BasePresenter<MvpView> {

    public CommonGroupPresenter(MvpView view) {
        this.view = view;
    }

    public void loadCommonGroups(MUserInfo userInfo) {
        // A null profile returns without calling the view, so neither onSuccess nor onError fires.
        if (userInfo == null) {
            return;
        }
        addDisposable(Single.fromCallable(() -> commonGroups(userInfo))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.onSuccess(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }

    private static List<BCConversation> commonGroups(MUserInfo target) {
        List<BCConversation> conversations = new ArrayList<>();
        List<ChannelBean> channels = new ArrayList<>();
        // The server's list wins when it is non-empty. With two channels there, two conversations
        // come back and the database is not read.
        if (target.getChatChannelDtoList() != null && !target.getChatChannelDtoList().isEmpty()) {
            channels.addAll(target.getChatChannelDtoList());
        } else {
            // The fallback looks up each active channel id for the target user. Ids without a
            // stored channel are skipped.
            for (String channelId : ConversationUtils.getActiveChannelIds(target.getId())) {
                ChannelBeanDB channelDB = LocalRepository.getInstance().getChannel(channelId);
                if (channelDB != null) {
                    channels.add(ModelConverter.toChannelBean(channelDB));
                }
            }
        }
        // Each conversation gets the channel's id, status, type and name as its title, and belongs
        // to the signed-in user.
        for (ChannelBean channel : channels) {
            BCConversation conversation = new BCConversation();
            conversation.setChannel(channel);
            conversation.setChannelId(channel.getId());
            conversation.setStatus(channel.getStatus());
            conversation.setType(channel.getType());
            conversation.setTitle(channel.getName());
            conversation.setUserId(UserSessionManager.getCurrentUserId());
            conversations.add(conversation);
        }
        return conversations;
    }
}
