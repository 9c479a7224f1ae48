/*
 * Reads group conversations from the local store, optionally narrowed by a keyword, and keeps only
 * those that pass three checks. The work runs inside a Single, and either the list or the error
 * text goes to the view.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import schedulers.RxSchedulers;

/** The group chats the signed-in user can send to, as forward/share targets. */
public class GroupListPresenter extends BasePresenter<MvpView> {

    public GroupListPresenter(MvpView view) {
        this.view = view;
    }

    public void getGroupList(String keyword) {
        addDisposable(Single.fromCallable(() -> groups(keyword))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> {
                    if (view != null) {
                        view.showConversations(list);
                    }
                }, t -> {
                    if (view != null) {
                        view.onMessage(t.getMessage());
                    }
                }));
    }

    private static List<BCConversation> groups(String keyword) {
        List<BCConversation> groups = new ArrayList<>();
        // A null keyword is sent as an empty string, so the store query always receives a value.
        for (BCConversationDB row : LocalRepository.getInstance().findGroupConversationDbs(keyword == null ? "" : keyword)) {
            BCConversation conversation = ModelConverter.toBCConversationFromDB(row);
            // A conversation is dropped if its channel is not active for its user, if sending is
            // disabled in it, or if it is a special conversation. Any one of these is enough.
            if (!ConversationUtils.isChannelActive(conversation.getChannelId(), conversation.getUserId())
                    || ConversationUtils.isSendDisabled(conversation)
                    || ConversationUtils.isSpecialConversation(conversation)) {
                continue;
            }
            groups.add(conversation);
        }
        return groups;
    }
}
