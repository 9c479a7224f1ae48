/*
 * Loads archived conversations off the caller's thread, calls the chat manager's per-channel
 * message and unread caching for each one, and hands the list to the search activity. It also
 * filters that list locally against a keyword in two stages. searchConversations matches the
 * keyword against each conversation's title or public user fields, falling back to matchContact,
 * which scans a channel's participants. filterConversations then maps each ContactsSearchResult
 * back to its conversation by channel id and decorates that conversation for display.
 * updateChannels sends an archive flag change to the server and, on success, tells the activity
 * which conversations to remove.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ContactsSearchResult;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.ui.activity.ArchivedListSearchActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import channel.ChannelApi;
import ui.player.ProgressHudHelper;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class ArchivedSearchPresenter extends BasePresenter<ArchivedListSearchActivity> {
    /**
     * Read by the updateChannels callbacks at the time they run, so a second call before the first
     * finishes replaces it, and both callbacks then dismiss the newer indicator.
     */
    public KProgressHUD progressHud;

    public ArchivedSearchPresenter(ArchivedListSearchActivity activity) {
        this.view = activity;
    }

    /**
     * add cache full list
     */
    public void loadArchivedConversations() {
        // An exception thrown inside loadConversations is delivered by Single.create as an error,
        // so it reaches showLoadError rather than crashing. The subscription is handed to
        // addDisposable.
        addDisposable(Single.create(ArchivedSearchPresenter::loadConversations)
                .compose(RxSchedulers::applySingle)
                .subscribe(this::showConversations, this::showLoadError));
    }

    public final void showConversations(List<BCConversation> bcConversations) throws Exception {
        // A null list is reported exactly like a failure, through onLoadError with an empty
        // message.
        if (bcConversations != null) {
            if (view != null) {
                view.onDataLoaded(bcConversations);
            }
        } else if (view != null) {
            view.onLoadError("");
        }
    }

    public final void showLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onLoadError("");
        }
    }

    /**
     * load archived conversations from db and cache their messages and unread counts
     */
    public static void loadConversations(SingleEmitter<List<BCConversation>> emitter) throws Exception {
        // Both cache calls run for every conversation before onSuccess, so the activity receives
        // the list only after they have been made; an empty list is emitted at once.
        List<BCConversation> bcConversations = LocalRepository.getInstance().getArchivedConversations();
        for (BCConversation conv : bcConversations) {
            ChatManger.getInstance().cacheMessageDb(conv.getChannelId());
            ChatManger.getInstance().cacheUnreadCount(conv.getChannelId());
        }

        emitter.onSuccess(bcConversations);
    }


    /**
     * unArchiveChannel
     */
    public void updateChannels(List<String> channelIds, boolean isArchive, List<BCConversation> conversations) {
        // The indicator is dismissed on both outcomes, but only success passes the conversations
        // to the view, so a failed request leaves the displayed list as it was.
        progressHud = ProgressHudHelper.createAndShow(view);
        ChannelApi.getInstance().updateArchive(channelIds, isArchive).compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.unarchiveConversations(conversations);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        progressHud.dismiss();
                    }
                });
    }


    /**
     * filter conversations by user input
     *
     * @param text           user input
     * @param wholeArchivers total archive list
     * @return filtered list
     */
    public List<BCConversation> filterConversations(String text, List<BCConversation> wholeArchivers, boolean hasCheckBox) {
        List<BCConversation> filteredArchivers = new ArrayList<>();
        List<ContactsSearchResult> filteredSearchResults = searchConversations(text, wholeArchivers);

        // Blank text, a null or empty list, or no match all return a new empty list.
        if (filteredSearchResults.isEmpty()) {
            return new ArrayList<BCConversation>();
        }

        // The result order follows searchConversations, not wholeArchivers. For each result the
        // inner loop takes the first conversation with the same channel id and stops.
        for (ContactsSearchResult csb : filteredSearchResults) {
            for (BCConversation conversation : wholeArchivers) {
                if (csb.getTargetUserId().equals(conversation.getChannelId())) {
                    // The conversation objects in wholeArchivers are changed in place, so the
                    // keyword and match info stay on those shared instances after the call.
                    conversation.setKeyWord(text);
                    conversation.mainInfo = csb.getMainInfo();
                    conversation.minorInfo = csb.getMinorInfo();
                    conversation.minorInfoMatchType = csb.getMinorInfoMatchType();
                    conversation.setHasCheckBox(hasCheckBox);
                    filteredArchivers.add(conversation);
                    break;
                }
            }
        }
        return filteredArchivers;
    }


    /**
     * search conversations by user input
     */
    public final List<ContactsSearchResult> searchConversations(String text, List<BCConversation> bcConversations) {
        List<ContactsSearchResult> results = new ArrayList<>();
        // The keyword is trimmed before matching, so input " ab " searches for "ab", and
        // whitespace-only input returns no results.
        if (text == null || text.trim().isEmpty())
            return results;
        String keyword = text.trim();

        if (bcConversations == null || bcConversations.isEmpty())
            return results;

        for (BCConversation convDB : bcConversations) {
            // Types 1 and 5 are matched through the conversation's public user, and a conversation
            // of either type without one is skipped. Conversations of any type other than 1, 2 or
            // 5 never produce a result.
            if (convDB.getType() == 1 || convDB.getType() == 5) {
                MUserInfo chatUser = convDB.getPublicUser();
                if (chatUser != null) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    csi.remarkName = convDB.getTitle();
                    csi.nickname = chatUser.getNickname();
                    csi.bcid = chatUser.getUsername();
                    // The phone is searchable only when the user allows it to be shown, and then
                    // as code plus number, e.g. "86" and "1234" give "861234".
                    csi.phone = chatUser.isShowPhone() ? (chatUser.getPhoneCode() + chatUser.getPhone()) : "";
                    csi.avatarUrl = chatUser.getPhotoFileId();
                    csi.targetUserId = convDB.getChannelId();

                    ContactsSearchResult contactsSearchResult = new ContactsSearchResult();
                    // matchResult is asked whether the keyword matches this info, and only results
                    // it accepts are kept.
                    boolean isResult = contactsSearchResult.matchResult(keyword, csi);
                    if (isResult) {
                        results.add(contactsSearchResult);
                    }
                }
            } else if (convDB.getType() == 2) {
                ContactsSearchResult result;
                // For type 2 the title is tried first. The channel's participants are searched
                // through matchContact only when the title does not match.
                if (!convDB.getTitle().isEmpty()) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    csi.remarkName = convDB.getTitle();
                    csi.targetUserId = convDB.getChannelId();
                    ContactsSearchResult contactsSearchResult = new ContactsSearchResult();
                    boolean isResult = contactsSearchResult.matchResult(keyword, csi);
                    if (isResult) {
                        results.add(contactsSearchResult);
                    } else {
                        result = matchContact(keyword, convDB.getChannelId());
                        if (result != null) {
                            results.add(result);
                            continue;
                        }
                    }

                } else if (convDB.getChannelId() != null && !convDB.getChannelId().isEmpty()) {
                    // An untitled conversation is searched through its participants alone, and
                    // only when it has a non-empty channel id.
                    result = matchContact(keyword, convDB.getChannelId());
                    if (result != null) {
                        results.add(result);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Scans the channel's participants in order and tests each one's fields in the order remark,
     * group nickname, nickname, username, phone. A remark, username or phone hit stops the scan at
     * once. A group nickname or nickname hit is kept, but a later participant's hit replaces it.
     * Returns null when the channel has no participants or none match.
     */
    public final ContactsSearchResult matchContact(String keyword, String targetUserId) {
        ContactsSearchResult result = null;
        List<ParticipantChannelDB> participantList = LocalRepository.getInstance().getChannelParticipants(targetUserId);
        if (participantList != null && !participantList.isEmpty()) {
            MUserInfo userInfo = null;


            for (ParticipantChannelDB participantChannelDB : participantList) {
                userInfo = UserRepository.getInstance().findUser(participantChannelDB.getUserId());

                // The remark is used only when the user is found locally and hasRemark is true. It
                // is read from the user's contact entry.
                String remarkStr = (userInfo != null && userInfo.hasRemark()) ? userInfo.getChatContactDto().getTargetUserName() : null;
                // The participant's name counts as a group nickname only when its revise flag is
                // 1.
                String gNickStr = participantChannelDB.getReviseFlag() == 1 ? participantChannelDB.getUserName() : null;

                // The user may be missing from the local store; the user's own fields are then
                // skipped.
                String nickStr = userInfo != null ? userInfo.getNickName() : null;
                // Matching uses String.contains, so it is case-sensitive and substring-based: the
                // keyword "nn" matches the remark "Ann" but not "ANN".
                if (StringUtils.isNotBlank(remarkStr) && remarkStr.contains(keyword)) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    csi.bcid = remarkStr;
                    csi.targetUserId = targetUserId;
                    result = new ContactsSearchResult();
                    result.matchResult(keyword, csi);
                    break;
                } else if (StringUtils.isNotBlank(gNickStr) && gNickStr.contains(keyword)) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    if (StringUtils.isNotBlank(remarkStr)) {
                        // A remark is put in front of the matched name, e.g. remark "Ann" and
                        // group nickname "Annie" give "Ann(Annie)".
                        csi.bcid = remarkStr + "(" + gNickStr + ")";
                    } else {
                        csi.bcid = gNickStr;
                    }

                    csi.targetUserId = targetUserId;
                    result = new ContactsSearchResult();
                    result.matchResult(keyword, csi);
                } else if (StringUtils.isNotBlank(nickStr) && nickStr.contains(keyword)) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    if (StringUtils.isNotBlank(remarkStr)) {
                        csi.bcid = remarkStr + "(" + nickStr + ")";
                    } else {
                        csi.bcid = nickStr;
                    }
                    csi.targetUserId = targetUserId;

                    result = new ContactsSearchResult();
                    result.matchResult(keyword, csi);
                } else if (userInfo != null && StringUtils.isNotBlank(userInfo.getUsername()) && userInfo.getUsername().contains(keyword)) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    // The label is the display name for this channel followed by the matched
                    // username, e.g. "Ann(ann01)".
                    csi.bcid = userInfo.getDisplayName(targetUserId) + "(" + userInfo.getUsername() + ")";
                    csi.targetUserId = targetUserId;
                    result = new ContactsSearchResult();
                    result.matchResult(keyword, csi);
                    break;
                } else if (userInfo != null && StringUtils.isNotBlank(userInfo.getPhone()) && userInfo.getPhone().contains(keyword)) {
                    ContactsSearchResult.ContactsInfo csi = new ContactsSearchResult.ContactsInfo();
                    // Unlike the other branches, the label is stored in phone rather than bcid, as
                    // display name followed by code and number in brackets.
                    csi.phone = userInfo.getDisplayName(targetUserId) + "(" + userInfo.getPhoneCode() + userInfo.getPhone() + ")";
                    csi.targetUserId = targetUserId;
                    result = new ContactsSearchResult();
                    result.matchResult(keyword, csi);
                    break;
                }
            }
        }
        return result;
    }


}
