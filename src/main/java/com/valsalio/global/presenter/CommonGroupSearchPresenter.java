/*
 * Finds the group conversations shared with a given user and filters them by a search string.
 * Loading builds conversations from the user's channel list or, when that is null or empty, from
 * locally stored channels listed by ConversationUtils, then hands them to the activity. Searching
 * skips conversations the current user cannot use, matches the group title first and falls back to
 * member display names, usernames and phone numbers, writing a keyword label onto member matches.
 * Both paths run in a Single on the applySingle threads, with disposables kept by the base
 * presenter.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.ui.activity.CommonGroupSearchActivity;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import app.chat.GroupMemberUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

public class CommonGroupSearchPresenter extends BasePresenter<CommonGroupSearchActivity> {
    public CommonGroupSearchPresenter(CommonGroupSearchActivity view) {
        super();
        this.view = view;
    }

    /**
     * A null user returns without emitting anything; errors from building are only printed.
     */
    public void loadConversations(MUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        addDisposable(Single.<List<BCConversation>>create(e -> buildConversations(userInfo, e))
                .compose(RxSchedulers::applySingle)
                .subscribe(conversations -> showConversations(conversations), throwable -> throwable.printStackTrace()));
    }

    /**
     * In the first branch each conversation takes the target's photo for both image fields and the
     * target as public user; in the second, status and type come from the stored channel and no
     * image or public user is set. Both set the current user id, which filterConversations later
     * uses for its membership check.
     */
    private static void buildConversations(MUserInfo target, SingleEmitter<List<BCConversation>> e) throws Exception {
        List<BCConversation> conversations = new ArrayList<>();
        if (target.getChatChannelDtoList() != null && target.getChatChannelDtoList().size() > 0) {
            for (ChannelBean channel : target.getChatChannelDtoList()) {
                BCConversation conversation = new BCConversation();
                conversation.setTitle(channel.getName());
                conversation.setImageUrl(UrlUtils.toFullUrl(target.getPhotoFileId()));
                conversation.setImageId(UrlUtils.toFullUrl(target.getPhotoFileId()));
                conversation.setChannelId(channel.getId());
                conversation.setChannel(channel);
                conversation.setPublicUser(target);
                conversation.setUserId(UserSessionManager.getCurrentUserId());
                conversations.add(conversation);
            }
        } else {
            // For example, a target whose channel list is empty gets one conversation per active
            // channel id found for the target's id, each loaded from local storage.
            for (String channelId : ConversationUtils.getActiveChannelIds(target.getId())) {
                ChannelBeanDB channelDB = LocalRepository.getInstance().getChannel(channelId);
                ChannelBean channel = ModelConverter.toChannelBean(channelDB);
                BCConversation conversation = new BCConversation();
                conversation.setChannel(channel);
                conversation.setChannelId(channel.getId());
                conversation.setStatus(channel.getStatus());
                conversation.setType(channel.getType());
                conversation.setTitle(channel.getName());
                conversation.setUserId(UserSessionManager.getCurrentUserId());
                conversations.add(conversation);
            }
        }
        e.onSuccess(conversations);
    }


    /**
     * An empty list is forwarded too, so the view can show that nothing is shared.
     */
    private void showConversations(List<BCConversation> conversations) throws Exception {
        if (conversations != null
                && view != null) {
            view.onSuccess(conversations);
        }
    }

    /**
     * The search runs over the list the caller passes, not over storage. Both the result and the
     * error handler receive searchTxt so the view can tie output to the query.
     */
    public void searchConversations(String searchTxt, List<BCConversation> conversationList) {
        addDisposable(Single.<List<BCConversation>>create(e -> filterConversations(conversationList, searchTxt, e))
                .compose(RxSchedulers::applySingle)
                .subscribe(conversations -> showFilteredResults(searchTxt, conversations), throwable -> showSearchError(searchTxt, throwable)));
    }

    /**
     * Output keeps the input order. A conversation is skipped when the user is not a member,
     * self-sending is disabled or it is a special message; otherwise the title is tried first and
     * then members.
     */
    public final void filterConversations(List<BCConversation> con, String searchTxt, SingleEmitter<List<BCConversation>> e) throws Exception {
        List<BCConversation> newListContentLeft = new ArrayList<>();
        for (BCConversation conversation : con) {
            if (!GroupMemberUtils.isMemberOf(conversation.getChannelId(), conversation.getUserId())) {
                continue;
            }
            if (GroupMemberUtils.isSelfSendDisabled(conversation.getChannelId())) {
                continue;
            }
            if (GroupMemberUtils.isSpecialMessage(conversation)) {
                continue;
            }
            // 群名
            if (StringUtils.isNotBlank(conversation.getTitle())) {
                // String.contains is case-sensitive, so searching "ab" matches the title "Lab
                // team" but not "ABC". A title match adds the conversation without setting a
                // keyword.
                if (conversation.getTitle().contains(searchTxt)) {
                    newListContentLeft.add(conversation);
                } else {
                    // 群成员
                    matchMember(searchTxt, conversation, newListContentLeft);
                }
            } else {
                // 群成员
                matchMember(searchTxt, conversation, newListContentLeft);
            }
        }
        e.onSuccess(newListContentLeft);
    }

    /**
     * Walks the stored participants in order and stops at the first match, so a conversation is
     * added at most once. For each participant the display name is tried first, then the username,
     * then the phone number. For example, searching "55" against display name "Ann", username
     * "ann1", phone "5551234" and code "+1" sets the keyword to the group_member label plus
     * ":Ann(+15551234)". A channel with no stored participants is not added.
     */
    public final void matchMember(String searchTxt, BCConversation conversation, List<BCConversation> newListContentLeft) {
        List<ParticipantChannelDB> channelParticipants = LocalRepository.getInstance().getChannelParticipants(conversation.getChannelId());
        if (channelParticipants == null || channelParticipants.isEmpty()) {
            return;
        }

        for (ParticipantChannelDB participantChannelDB : channelParticipants) {
            UserRepository userRepository = UserRepository.getInstance();
            MUserInfo user = userRepository.findUser(participantChannelDB.getUserId());
            if (StringUtils.isNotBlank(user.getDisplayName(conversation.getChannelId())) && user.getDisplayName(conversation.getChannelId()).contains(searchTxt)) {
                String name = user.getDisplayName(conversation.getChannelId());
                String keywordStr = view.getString(R.string.group_member);
                conversation.setKeyWord(keywordStr + ":" + name);
                newListContentLeft.add(conversation);
                break;
            } else {
                if (StringUtils.isNotBlank(user.getUsername()) && user.getUsername().contains(searchTxt)) {
                    String userName = user.getUsername();
                    String name = user.getDisplayName(conversation.getChannelId());
                    String keywordStr = view.getString(R.string.group_member);
                    conversation.setKeyWord(keywordStr + ":" + name + "(" + userName + ")");
                    newListContentLeft.add(conversation);
                    break;
                } else {
                    if (StringUtils.isNotBlank(user.getPhone()) && user.getPhone().contains(searchTxt)) {
                        String name = user.getDisplayName(conversation.getChannelId());
                        String code = user.getPhoneCode();
                        String phone = user.getPhone();
                        // The phone code and the number are joined with no separator.
                        String phoneWithCode = code + phone;
                        String keywordStr = view.getString(R.string.group_member);
                        conversation.setKeyWord(keywordStr + ":" + name + "(" + phoneWithCode + ")");
                        newListContentLeft.add(conversation);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null list clears the view's results with an empty string instead of showing a search
     * result.
     */
    public final void showFilteredResults(String searchTxt, List<BCConversation> conversations) throws Exception {
        if (conversations != null
                && view != null) {
            view.showSearchResult(searchTxt, conversations);
        } else {
            if (view != null) {
                view.filterResults(searchTxt, "");
            }
        }
    }

    /**
     * Errors lead to the same empty filter call as a null result, and the throwable is not logged.
     */
    public final void showSearchError(String searchTxt, Throwable throwable) throws Exception {
        if (view != null) {
            view.filterResults(searchTxt, "");
        }
    }

}
