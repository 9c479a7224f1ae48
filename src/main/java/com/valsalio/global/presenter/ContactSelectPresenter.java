/*
 * Backs the contact picker screens. It loads contacts from the local database, refreshes them from
 * the server, filters them by keyword, and turns the checked contacts into an invitation, a
 * private chat or a new group chat. Group creation runs checkSelectedContacts, then
 * checkSameMemberGroups, which either hands existing groups with the same members to the screen or
 * calls createGroupChat; that saves the new conversation and then calls refreshParticipants.
 * progressHud is shared state: inviteMembers and createGroupChat create it, and notifyInviteResult
 * and refreshParticipants later dismiss it, so those two expect it to be set already. Callbacks
 * for a particular screen are reached through instanceof checks on contactView.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ContactsSearchResult;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ContactBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.contact.UpdateContactRemarkData;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ContactRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import api.ApiClient;

import contact.ContactApi;

import ui.player.ProgressHudHelper;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.debug.Logger;

import app.ui.contract.MvpView;

import net.ellazo.RequestUtils;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import app.subscriber.BaseSubscriber;


public class ContactSelectPresenter extends BasePresenter {
    /**
     * The constructor stores the view here and not in the inherited view field, so every call in
     * this class goes through contactView.
     */
    public MvpView contactView;

    public KProgressHUD progressHud;
    public ContactSelectPresenter(MvpView view) {
        this.contactView = view;
    }
    /**
     * 显示联系人列表
     */
    private void showContacts(List<ContentBean> result) throws Exception {
        // A null list or a null view makes this a no-op. The throws clause lets it be used as the
        // success consumer in loadLocalContacts.
        if (result != null && contactView != null) {
            contactView.showData(result);
        }
    }

    public void inviteMembers(String channelId, List<ContentBean> originList, String greeting) {
        // contactView must be a BaseActivity for this cast. On success the indicator stays up
        // until notifyInviteResult finishes.
        progressHud = ProgressHudHelper.create((BaseActivity) contactView);
        List<String> participantList = new ArrayList<>();
        // Only checked contacts are invited, in list order. An empty or all-unchecked list still
        // sends a request, with an empty participant list.
        for (ContentBean item : originList) {
            if (item.isChecked())
                participantList.add(item.getTargetUserId());
        }
        ApiClient.getInstance().inviteMembers(channelId, greeting, 0, participantList, UserSessionManager.getCurrentUserId())
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<InviteApplyResponse>() {
            @Override
            public void onFailure(String msg) {
                progressHud.dismiss();
                // The error message is shown only on CreateGroupChatActivity; on other screens a
                // failure just hides the indicator.
                if (contactView != null && contactView instanceof CreateGroupChatActivity) {
                    ((CreateGroupChatActivity) contactView).showMessage(msg);
                }
            }

            @Override
            public void onSuccess(InviteApplyResponse response) {
                // The HUD is not dismissed here; notifyInviteResult dismisses it after it reloads
                // the channel's participants.
                notifyInviteResult(channelId, response);
            }
        });
    }

    /**
     * Opens a secret chat with the chosen contact (the create-private-chat picker): the channel comes from
     * the server, then the picker opens it (startPrivateChat).
     */
    public void startChat(ContentBean contentBean) {
        // This does nothing for any other screen type. No indicator is shown, and a failure
        // appears only as a toast.
        if (contactView instanceof com.valsalio.global.ui.activity.CreatePrivateChatActivity) {
            channel.ChannelApi.getInstance().createPrivateChannel(contentBean.getTargetUserId()).compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<ChannelBean>() {
                        @Override
                        public void onFailure(String msg) {
                            ToastUtils2.show(msg);
                        }

                        @Override
                        public void onSuccess(ChannelBean channel) {
                            ((com.valsalio.global.ui.activity.CreatePrivateChatActivity) contactView).startPrivateChat(channel, contentBean);
                        }
                    });
        }
    }

    /**
     * select some member, it will create channel, you must check if is needed.
     * you need check if there is the same member's group exists. If not, it can create it.
     */
    public void checkSelectedContacts(List<ContentBean> fullList) {
        // Ids are collected in list order. For example, with A, B and C where A and C are checked,
        // the list is [A, C], and checkSameMemberGroups receives it.
        List<String> selectedList = new ArrayList<>();
        for(ContentBean item : fullList) {
            if (item.isChecked()) {
                selectedList.add(item.getTargetUserId());
            }
        }
        ContactSelectPresenter.this.checkSameMemberGroups(selectedList);
    }

    public void updateRemark(String targetUserId, String channelId, String content) {
        Map<String, Object> param = RequestUtils.newParams();
        param.put("name", targetUserId);
        param.put("channelId", '2');
        param.put("id", '1');
        ContactApi.getInstance().updateRemark(targetUserId, "2", "1").compose(RxSchedulers.ioToMain())
                .subscribe(new ResultObserver<UpdateContactRemarkData>() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }

                    // Success is silent, so only a failure produces anything visible, a toast.
                    @Override
                    public void onSuccess(UpdateContactRemarkData data) {

                    }
                });
    }

//=======================get contact list==============================

    public void loadContacts() {
        // query local data
        loadLocalContacts();
        // sync local data
        syncContacts();
    }

    public void loadLocalContacts() {
        Map<String, Object> param = RequestUtils.newParams();
        param.put("page", 0);
        param.put("size", 10000);
        // The database reads, the blacklist checks and the pinyin conversion all happen inside the
        // Single, before the result is handed to showContacts. The subscription is registered
        // through addDisposable.
        addDisposable(Single.create(new SingleOnSubscribe<List<ContentBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<ContentBean>> emitter) throws Exception {
                List<ContactDBBean> contactListDB = LocalRepository.getInstance().getContactsBySource();
                List<ContentBean> contentListApi = new ArrayList<>();
                ContentBean pContentBean;
                for (ContactDBBean mInfo : contactListDB) {
                    // A contact whose target user has a blacklist entry is left out. This costs
                    // one repository lookup per contact.
                    if(LocalRepository.getInstance().getBlackListEntity(mInfo.getTargetUserId()) == null) {
                        pContentBean = ModelConverter.toContentBeanFromDB(mInfo);
                        contentListApi.add(pContentBean);
                    }
                }
                for(ContentBean bean : contentListApi) {
                    // A contact with a blank name keeps whatever baseIndexPinyin the converter
                    // gave it. Any other contact gets the upper-cased pinyin of its trimmed name.
                    if(StringUtils.isNotBlank(bean.getTargetUserName())) {
                        String pinyin = PinyinUtils.getPinyin(bean.getTargetUserName().trim()).toUpperCase();
                        bean.setBaseIndexPinyin(pinyin);
                    }
                }
                emitter.onSuccess(contentListApi);
            }
        }).compose(RxSchedulers::applySingleSchedulers).subscribe(list -> showContacts(list), Throwable::printStackTrace));
    }

    public void syncContacts() {
        ContactRepository.getInstance().syncContacts()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<ContentBean>>() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }

                    @Override
                    public void onSuccess(List<ContentBean> contentBeanList) {
                        // The synced list itself is not used. The view is refreshed by reading the
                        // local database again, so after loadContacts the view can receive
                        // showData twice, once for the local list and once after the sync.
                        loadLocalContacts();
                    }
                });
    }

    public void fetchContactPage() {
        ContactApi.getInstance().getContacts(0, 10000)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ContactBean>() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }

                    @Override
                    public void onSuccess(ContactBean contactBean) {
                        if(contactView != null)
                            contactView.showData(contactBean);
                    }
                });
    }

//================ filter Contacts===================

    private List<ContactsSearchResult> matchContacts(String keyword, List<ContentBean> fullList) {
        List<ContactsSearchResult> result = new ArrayList<>();
        // A null or blank keyword, or a null or empty list, gives an empty result, and
        // filterContacts then returns empty too. The keyword is trimmed before matching.
        if(keyword == null || keyword.trim().isEmpty() || fullList == null || fullList.isEmpty()) return result;
        keyword = keyword.trim();
        for(ContentBean item : fullList) {
            MUserInfo userInfo = item.getTargetUser();
            // A contact without a target user is skipped and can never match.
            if(userInfo == null) continue;
            ContactsSearchResult.ContactsInfo contactsInfo = new ContactsSearchResult.ContactsInfo();
            contactsInfo.remarkName = item.getTargetUserName();
            contactsInfo.nickname = userInfo.getNickname();
            contactsInfo.bcid = userInfo.getUsername();
            // The phone number can be matched only when the user allows it to be shown; otherwise
            // an empty string takes its place.
            contactsInfo.phone = userInfo.isShowPhone() ? userInfo.getPhone() : "";
            contactsInfo.avatarUrl = userInfo.getPhotoFileId();
            contactsInfo.targetUserId = item.getTargetUserId();
            contactsInfo.sendAtLong = item.getLastChatAtLong();
            ContactsSearchResult searchResult = new ContactsSearchResult();
            // matchResult decides whether the contact matches. It is also the only call that gives
            // searchResult its data, which filterContacts later reads through getMainInfo and the
            // other getters.
            if(searchResult.matchResult(keyword, contactsInfo)) {
                result.add(searchResult);
            }
        }
        return result;
    }

    /**
     * filter contacts with keywords
     */
    public List<ContentBean> filterContacts(String keyword, List<ContentBean> fullList) {
        // The result follows the order of the match list. Each match is paired with the first
        // contact in fullList that has the same targetUserId. That contact object is changed in
        // place with the keyword and the match info, so the entries in fullList change as well.
        List<ContentBean> result = new ArrayList<>();
        List<ContactsSearchResult> searchResultList = matchContacts(keyword, fullList);
        if (!searchResultList.isEmpty()) {
            for(ContactsSearchResult item : searchResultList) {
                for(ContentBean bean : fullList) {
                    if(item.getTargetUserId().equals(bean.getTargetUserId())) {
                        bean.setKeyWord(keyword);
                        bean.mainInfo = item.getMainInfo();
                        bean.minorInfo = item.getMinorInfo();
                        bean.minorInfoMatchType = item.getMinorInfoMatchType();
                        result.add(bean);
                        break;
                    }
                }
            }
        } else {
            return new ArrayList<>();
        }
        return result;
    }


//=====================create group chat====================================

    public final void notifyInviteResult(String channelId, InviteApplyResponse inviteApplyResponse) {
        // Saves the server's participants, then reads the channel's participants back from the
        // local database and emits those in their place. The screen therefore gets the stored set,
        // which includes participants saved earlier.
        ApiClient.getInstance().getParticipants(channelId).flatMap(new Function<ParticipantListDto, ObservableSource<ParticipantListDto>>() {
            @Override
            public ObservableSource<ParticipantListDto> apply(ParticipantListDto participantListDto) throws Exception {
                // A null response or null list skips the save, but whatever is already stored
                // locally is still emitted.
                if(participantListDto != null && participantListDto.participants != null) {
                    LocalRepository.getInstance().saveParticipantChannels(participantListDto.participants);
                }
                List<ParticipantChannel> participants = new ArrayList<>();
                List<ParticipantChannelDB> participantsDB = LocalRepository.getInstance().getChannelParticipants(channelId);
                for(ParticipantChannelDB pChannel : participantsDB) {
                    participants.add(ModelConverter.toParticipantChannel(pChannel));
                }
                ParticipantListDto dto = new ParticipantListDto();
                dto.participants = participants;
                return RxSchedulers.toObservable(dto);
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<ParticipantListDto>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // This dismisses the indicator created by inviteMembers, so that method must have
                // run first, or progressHud is null here.
                progressHud.dismiss();
            }

            @Override
            public void onSuccess(ParticipantListDto participantListDto) {
                progressHud.dismiss();
                // Only CreateGroupChatActivity receives the invite result together with the
                // refreshed participants.
                if(contactView != null && contactView instanceof CreateGroupChatActivity) {
                    ((CreateGroupChatActivity)contactView).onInviteResult(inviteApplyResponse, participantListDto);
                }
            }
        });
    }

    public final void refreshParticipants(final BCConversation BCConversation) {
        // Runs the same fetch, save and read-back sequence as notifyInviteResult, but the list
        // that is read back is not used. Both outcomes hand the conversation to showData, so group
        // creation still completes when loading the participants fails. This needs progressHud and
        // contactView to be non-null.
        ApiClient.getInstance().getParticipants(BCConversation.getChannelId()).flatMap(new Function<ParticipantListDto, ObservableSource<ParticipantListDto>>() {
            @Override
            public ObservableSource<ParticipantListDto> apply(ParticipantListDto participantListDto) throws Exception {
                if(participantListDto != null && participantListDto.participants != null) {
                    LocalRepository.getInstance().saveParticipantChannels(participantListDto.participants);
                }
                List<ParticipantChannel> participants = new ArrayList<>();
                List<ParticipantChannelDB> participantsDB = LocalRepository.getInstance().getChannelParticipants(BCConversation.getChannelId());
                for(ParticipantChannelDB pChannel : participantsDB) {
                    participants.add(ModelConverter.toParticipantChannel(pChannel));
                }
                ParticipantListDto dto = new ParticipantListDto();
                dto.participants = participants;
                return RxSchedulers.toObservable(dto);
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<ParticipantListDto>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                progressHud.dismiss();
                contactView.showData(BCConversation);
            }

            @Override
            public void onSuccess(ParticipantListDto participantListDto) {
                progressHud.dismiss();
                contactView.showData(BCConversation);
            }
        });
    }

    public final void createGroupChat(final List<String> identityIdList) {
        // The indicator created here is dismissed by refreshParticipants on success, or directly
        // when creation fails or the result is null.
        progressHud = ProgressHudHelper.create((BaseActivity) contactView);
        ApiClient.getInstance().createGroupChannel("","","",identityIdList).map(new Function<ChannelBean, BCConversation>() {
            @Override
            public BCConversation apply(@NonNull ChannelBean channelBean) throws Exception {
                // The conversation is saved locally only when the conversion produces one; the
                // conversion and the save happen before onSuccess runs.
                BCConversation BCConversation = ModelConverter.toBCConversation(channelBean);
                if(BCConversation != null)
                    LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(BCConversation));
                return BCConversation;
            }
        }).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<BCConversation>() {
            @Override
            public void onFailure(String msg) {
                progressHud.dismiss();
                ToastUtils2.show(msg);
            }

            @Override
            public void onSuccess(BCConversation BCConversation) {
                if(BCConversation != null) {
                    // The indicator stays up here, and refreshParticipants dismisses it after the
                    // participant request finishes.
                    refreshParticipants(BCConversation);
                } else {
                    progressHud.dismiss();
                    contactView.showError("创建群聊失败，返回为空");
                }
            }
        });
    }

    public final void sortBySendTime(List<BCConversation> conversationList) {
        // Sorts the list in place, newest first. Two timestamps of equal length order numerically:
        // 1800 comes before 1700 because "1800" is greater than "1700".
        Collections.sort(conversationList, new Comparator<BCConversation>() {
            @Override
            public int compare(BCConversation o1, BCConversation o2) {
                // Two zero timestamps count as equal. A zero compared with a non-zero value goes
                // through the string comparison below as "0".
                if(o1.getSendAtLong() == 0 && o2.getSendAtLong() == 0) {
                    return 0;
                }
                // newest first; the timestamps are compared as strings
                return String.valueOf(o2.getSendAtLong()).compareTo(String.valueOf(o1.getSendAtLong()));
            }
        });
    }

    public void checkSameMemberGroups(final List<String> identityIdList) {
        // Finds the local conversations that involve the selected ids. If there are none, the
        // group is created at once; otherwise a CreateGroupChatActivity gets the matches, sorted
        // newest first, so the user can choose.
        LocalRepository.getInstance().getConversationsWithUsers(identityIdList)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseSubscriber<List<BCConversation>>() {
            @Override
            public void onNext(@NonNull List<BCConversation> conversationList) {
                sortBySendTime(conversationList);
                Logger.debug("querySameMemberGroup --> " + conversationList);
                if(conversationList.isEmpty()) {
                    createGroupChat(identityIdList);
                } else {
                    // On other screen types, finding matching groups produces no callback and no
                    // group is created.
                    if(contactView != null && contactView instanceof CreateGroupChatActivity)
                        ((CreateGroupChatActivity)contactView).toCreateGroupTips(conversationList, identityIdList);
                }
            }
        });
    }

}
