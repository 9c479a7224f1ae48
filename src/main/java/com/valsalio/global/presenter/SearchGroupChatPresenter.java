/*
 * Searches locally stored group chats in two ways and hands the results to the activity.
 * searchConversations asks the repository for group conversations matching the keyword and, when
 * filterDisabled is set, drops those where sending is blocked. searchGroups loads the group list
 * and skips inactive, send-disabled and special conversations. It then matches the keyword against
 * the group title or, failing that, against members' display names, usernames and phone numbers,
 * labelling member hits. Both build their list inside Single.create, apply the shared single
 * schedulers and register the subscription with addDisposable.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.ui.activity.SearchGroupChatActivity;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

public class SearchGroupChatPresenter extends BasePresenter<SearchGroupChatActivity> {

    /**
     * Read at query time and only by queryConversations, so set it before calling
     * searchConversations.
     */
    public boolean filterDisabled = false;

    public SearchGroupChatPresenter(SearchGroupChatActivity view) {
        this.view = view;
    }

    private void queryConversations(String keyWord, SingleEmitter<List<BCConversation>> sd) throws Exception {

        // Keyword matching is done by the repository; this method only converts results and
        // optionally filters them.
        List<BCConversationDB> channelList = LocalRepository.getInstance().findGroupConversationDbs(keyWord);

        List<BCConversation> bcConversations = new ArrayList<>();

        for (BCConversationDB channel : channelList) {

            BCConversation currentConversation = ModelConverter
                    .toBCConversationFromDB(channel);

            // Two separate exclusion rules: the channel blocks sending, or the current user is
            // active in the channel and their own participant record blocks sending. A user who is
            // not active is kept even when their record is disabled.
            if(filterDisabled){
                // Skip conversations with disabled sending attributes
                if (currentConversation.getChannel() != null &&
                        currentConversation.getChannel().getDisableSendMsg() == 1) {
                    continue;
                }

                // Skip conversations where the user has been disabled
                boolean currentUserIsActive = ConversationUtils.isChannelActive(currentConversation.getChannelId(), UserSessionManager.getCurrentUserId());
                boolean participantDisabled = false;
                ParticipantChannelDB participant = LocalRepository.getInstance().getParticipantChannel(
                        currentConversation.getChannelId(), UserSessionManager.getCurrentUserId());
                // Without a participant record participantDisabled stays false, so only the
                // channel rule can remove the conversation.
                if (participant != null) {
                    participantDisabled = participant.getDisableSendMsg() == 1;
                }

                if (currentUserIsActive && participantDisabled) {
                    continue;
                }
            }

            bcConversations.add(currentConversation);
        }
        // The list is emitted even when empty, and an empty list reaches updateSearchResult rather
        // than showError.
        sd.onSuccess(bcConversations);

    }

    private void onConversationsLoaded(String keyWord, List<BCConversation> bcConversations) throws Exception {
        if (bcConversations != null) {
            if (view != null) {
                view.updateSearchResult(bcConversations,keyWord);
            }
        } else {
            if (view != null) {
                view.showError("");
            }
        }
    }

    /**
     * Any exception thrown by queryConversations ends here and shows an error with an empty
     * message.
     */
    private void onConversationsFailed(Throwable t) throws Exception {
        if (view != null) {
            view.showError("");
        }
    }

    public void searchConversations(String keyWord) {
        // The keyword is passed through so the activity receives it along with the results.
        addDisposable(Single.create((SingleOnSubscribe<List<BCConversation>>) sd -> queryConversations(keyWord, sd))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(bcConversations -> onConversationsLoaded(keyWord,bcConversations),
                        this::onConversationsFailed));
    }

    /**
     * Adds at most one entry per group: the first member, in repository order, whose data contains
     * the keyword decides the label, and the method returns at once. For each member the display
     * name in this group is checked first, then the username, then the phone number, and
     * String.contains is case-sensitive.
     */
    public final void appendMemberMatches(String keyWord, BCConversationDB groupConversation, List<BCConversation> bcConversations) {

        List<ParticipantChannelDB> participantDBS = LocalRepository.getInstance().getChannelParticipants(groupConversation.getChannelId());
        if(participantDBS==null||participantDBS.isEmpty()){
            return;
        }
        for(ParticipantChannelDB participantChannelDB:participantDBS){
            MUserInfo userInfo =  UserRepository.getInstance().findUser(participantChannelDB.getUserId());

            if (StringUtils.isNotBlank(userInfo.getDisplayName(groupConversation.getChannelId()))
                    && userInfo.getDisplayName(groupConversation.getChannelId()).contains(keyWord)) {

                String nickname = userInfo.getDisplayName(groupConversation.getChannelId());
                BCConversation bcConversation = ModelConverter.toBCConversationFromDB(groupConversation);

                // A display-name hit on "Ann" gives the group-member string followed by ":Ann".
                bcConversation.setKeyWord(view.getString(R.string.group_member)+":"+nickname);
                bcConversations.add(bcConversation);
                return;
            }else if (StringUtils.isNotBlank(userInfo.getUsername())
                    && userInfo.getUsername().contains(keyWord)) {
                String userName = userInfo.getUsername();
                BCConversation bcConversation = ModelConverter.toBCConversationFromDB(groupConversation);
                bcConversation.setKeyWord(view.getString(R.string.group_member)+":"+userInfo.getDisplayName(groupConversation.getChannelId())+"("+userName+")");
                bcConversations.add(bcConversation);
                return;
            }else if (StringUtils.isNotBlank(userInfo.getPhone())
                    && userInfo.getPhone().contains(keyWord)) {
                // Code and number are joined with no separator, e.g. "+1" and "5550100" give
                // "(+15550100)", although only the number itself was matched.
                String phone = userInfo.getPhoneCode()+userInfo.getPhone();
                BCConversation bcConversation = ModelConverter.toBCConversationFromDB(groupConversation);
                bcConversation.setKeyWord(view.getString(R.string.group_member)+":"+userInfo.getDisplayName(groupConversation.getChannelId())+"("+phone+")");
                bcConversations.add(bcConversation);
                return;
            }
        }
    }

    public final void queryGroups(String keyWord, SingleEmitter<List<BCConversation>> sd) throws Exception {

        // The keyword is not passed to the query; it is applied in the loop below.
        List<BCConversationDB> channelList = LocalRepository.getInstance().searchGroupConversationDbs("");
        List<BCConversation> groupConversationsSearchResult = new ArrayList<>();

        for (BCConversationDB currentGroupConversation : channelList) {
            BCConversation bcConversation = ModelConverter.toBCConversationFromDB(currentGroupConversation);

            // Unlike queryConversations, activity is checked for the conversation's own user id,
            // not the session user.
            boolean currentUserIsActive = ConversationUtils.isChannelActive(bcConversation.getChannelId(), bcConversation.getUserId());
            if (!currentUserIsActive) {
                continue;
            }

            if (ConversationUtils.isSendDisabled(bcConversation)) {
                continue;
            }

            if (ConversationUtils.isSpecialConversation(bcConversation)) {
                continue;
            }

            // Try to match name by group name
            if (StringUtils.isNotBlank(currentGroupConversation.getTitle())) {
                // A title hit adds the group once with no keyword label; member matching runs only
                // when the title is blank or lacks the keyword.
                if (currentGroupConversation.getTitle().contains(keyWord)) {
                    groupConversationsSearchResult.add(bcConversation);
                } else { // Try to match user info by member
                    appendMemberMatches(keyWord, currentGroupConversation, groupConversationsSearchResult);
                }
            } else { // Try to match user info by member
                appendMemberMatches(keyWord, currentGroupConversation, groupConversationsSearchResult);
            }

        }
        sd.onSuccess(groupConversationsSearchResult);
    }

    /**
     * Same rule as for the conversation search: only a null list is treated as an error.
     */
    public final void onGroupsLoaded(String keyWord, List<BCConversation> bcConversations) throws Exception {
        if (bcConversations != null) {
            if (view != null) {
                view.updateSearchResult(bcConversations,keyWord);
            }
        } else {
            if (view != null) {
                view.showError("");
            }
        }
    }

    /**
     * Any exception from queryGroups is shown as an error with an empty message.
     */
    public final void onGroupsFailed(Throwable t) throws Exception {
        if (view != null) {
            view.showError("");
        }
    }

    public void searchGroups(String keyWord) {
        addDisposable(Single.create((SingleOnSubscribe<List<BCConversation>>) sd -> queryGroups(keyWord, sd))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(bcConversations -> onGroupsLoaded(keyWord, bcConversations),
                        this::onGroupsFailed));
    }

    /**
     * Takes effect on the next searchConversations call; searchGroups does not read it.
     */
    public void setFilterDisabled(boolean filterDisabled) {
        this.filterDisabled = filterDisabled;
    }
}
