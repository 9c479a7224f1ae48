/*
 * Backs the new-friend profile screen with network calls and local storage. It sends a friend
 * request, refreshes user info, opens a chat, reads blacklist state, loads moment images, loads a
 * participant record and toggles channel mute. Most calls compose with
 * RxSchedulers.applyObservable and report through ResultObserver callbacks. Writes to
 * LocalRepository happen inside flatMap or doOnNext, so local data is updated before those
 * callbacks run. openConversation and setMuteNotification share the progressHud field, while
 * sendFriendRequest keeps its own local HUD.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MuteBean;
import com.valsalio.global.model.bean.ScanUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.utils.ModelConverter;

import app.event.ConversationItem;
import app.event.DraftState;
import app.event.ListPosition;
import app.event.UserInfoState;

import contact.ContactApi;
import api.UserApi;
import moment.ApiService;
import channel.ChannelApi;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

public class NewFriendInfoPresenter extends BasePresenter<NewFriendInfoActivity> {

    /**
     * Gets a new HUD on each setMuteNotification call, and on each openConversation call that
     * finds no local conversation. The callbacks of those requests dismiss it.
     */
    public KProgressHUD progressHud;

    public NewFriendInfoPresenter(NewFriendInfoActivity view) {
        this.view = view;
    }

    /**
     * A null user returns before any HUD is shown or any request is sent.
     */
    public void sendFriendRequest(MUserInfo mUserInfo, int source, String greeting) {
        if (mUserInfo == null) {
            return;
        }
        final KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view);
        progressHUD.show();
        // flatMap runs on the addFriend response before the observer sees it. It turns the
        // returned target user into a database record and saves it, then re-emits the same
        // ContentBean.
        ContactApi.getInstance().addFriend(greeting, mUserInfo.getId(), source, null).flatMap(contentBean -> {
            MUserInfo targetUser = contentBean.getTargetUser();
            if (targetUser != null) {
                MUserInfoDB mUserInfoDB = ModelConverter.toMUserInfoDB(targetUser);
                ChatContactDto chatContactDto = new ChatContactDto();
                chatContactDto.setReviseFlag(contentBean.isReviseFlag());
                // Name and name pinyin are copied only when the response sets reviseFlag.
                // Otherwise the new ChatContactDto leaves them unset.
                if (contentBean.isReviseFlag()) {
                    chatContactDto.setTargetUserName(contentBean.getTargetUserName());
                    chatContactDto.setTargetUserNamePinyin(contentBean.getTargetUserNamePinyin());
                }
                chatContactDto.setStatus(contentBean.getStatus());
                chatContactDto.setAddedFrom(contentBean.getAddedFrom());
                if (contentBean.getPrivateChannel() != null) {
                    chatContactDto.setChatChannelDto(contentBean.getPrivateChannel());
                }
                // A ChatContactDto already on the returned user is kept. The one built here is
                // stored as JSON in the record, and attached to the model, only when the user had
                // none.
                if (targetUser.getChatContactDto() == null && mUserInfoDB != null) {
                    mUserInfoDB.setChatContactDto(JSONUtil.toJson(chatContactDto));
                }
                if (targetUser.getChatContactDto() == null) {
                    targetUser.setChatContactDto(chatContactDto);
                }
                // Requests with source 2 do not mark the user as a friend locally
                if (mUserInfoDB != null && source != 2) {
                    mUserInfoDB.setIsFriend(1);
                }
                LocalRepository.getInstance().saveUser(mUserInfoDB);
            }
            return RxSchedulers.createObservable(contentBean);
        }).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<ContentBean>() {
            @Override
            public void onFailure(String errorMsg) {
                progressHUD.dismiss();
                ToastUtils2.show(errorMsg);
            }

            @Override
            public void onResult(ContentBean result) {
                progressHUD.dismiss();
                if (view != null) {
                    // The source argument is passed back to the activity along with the result.
                    view.onAddFriendResult(result, source);
                }
                // The draft state is posted only when the result carries a target user.
                if (result.getTargetUser() != null) {
                    DraftState draftState = new DraftState();
                    draftState.sending = true;
                    draftState.text = result.getTargetUser().getId();
                    EventBus.getInstance().post(draftState);
                }
            }
        });
    }

    public void refreshUserInfo(String userUid, ScanUserInfo scanUserInfo) {
        // zip waits for both the user info and the contact info request for the same id, then
        // emits one merged MUserInfo. If either request fails, onFailure runs and nothing is
        // saved.
        Observable.zip(UserApi.getInstance().getUserInfo(userUid),
                ContactApi.getInstance().getContactInfo(userUid),
                (mUserInfo, mUserInfo2) -> {
                    // Everything comes from the user info response except the friend flag, which
                    // is taken from the contact info response.
                    mUserInfo.setFriend(mUserInfo2.isFriend());
                    return mUserInfo;
                }).doOnNext(mUserInfo -> LocalRepository.getInstance().saveUser(ModelConverter.toMUserInfoDB(mUserInfo))).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<MUserInfo>() {
            @Override
            public void onFailure(String errorMsg) {
                // On failure, a scanned user is still shown with the data it already had. Without
                // scanUserInfo, a failure shows nothing.
                if (view != null && scanUserInfo != null) {
                    view.onScanUserLoaded(scanUserInfo);
                }
            }

            @Override
            public void onResult(MUserInfo result) {
                // The UserInfoState event is posted even when view is already null.
                EventBus.getInstance().post(new UserInfoState(result));
                if (view != null) {
                    // With scanUserInfo, the fresh user is put into it and shown as a scan result.
                    // Otherwise onUserInfoLoaded is called with false as its first argument.
                    if (scanUserInfo != null) {
                        scanUserInfo.setUser(result);
                        view.onScanUserLoaded(scanUserInfo);
                    } else {
                        view.onUserInfoLoaded(false, result);
                    }
                }
            }
        });
    }

    public void openConversation(final MUserInfo mUserInfo) {
        // A conversation found locally opens the chat at once, with no HUD and no network call. A
        // private channel is created on the server only when none is found.
        BCConversationDB conversationDb = LocalRepository.getInstance().getBroadcastConversation(mUserInfo.getId());
        if (conversationDb != null) {
            if (view != null) {
                view.startChatAndFinish(ModelConverter.toChannelBean(conversationDb.getChannel()), mUserInfo);
            }
        } else {
            progressHud = ProgressHudHelper.createAndShow(view);
            ChannelApi.getInstance().createPrivateChannel(mUserInfo.getId()).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<ChannelBean>() {
                @Override
                public void onFailure(String errorMsg) {
                    progressHud.dismiss();
                    ToastUtils2.show(errorMsg);
                }

                @Override
                public void onResult(ChannelBean result) {
                    progressHud.dismiss();
                    if (view != null) {
                        view.startChatAndFinish(result, mUserInfo);
                    }
                }
            });
        }
    }

    public void loadBlacklistState(final MUserInfo mUserInfo) {
        if (mUserInfo == null) {
            return;
        }
        // Converts the whole local blacklist to beans; a null blacklist gives an empty list. The
        // subscriber then scans that list for mUserInfo's id.
        addDisposable(Single.<List<BlackListUserBean>>create(emitter -> {
            List<BlackListEntityDB> blackList = LocalRepository.getInstance().getBlackList();
            List<BlackListUserBean> result = new ArrayList<>();
            if (blackList != null) {
                for (BlackListEntityDB item : blackList) {
                    result.add(ModelConverter.toBlackListUserBean(item));
                }
            }
            emitter.onSuccess(result);
        }).compose(RxSchedulers::applySingle).subscribe(objects -> {
            if (objects != null) {
                boolean isBlack = false;
                // isBlack becomes true if any entry's user id equals mUserInfo's id, and the loop
                // checks every entry. An empty list leaves isBlack false, so the chat block is
                // hidden.
                if (objects.size() > 0 && view != null) {
                    for (BlackListUserBean user : (List<BlackListUserBean>) objects) {
                        if (user.getUser().getId().equals(mUserInfo.getId())) {
                            isBlack = true;
                        }
                    }
                }
                view.setChatBlockVisible(isBlack);
            }
        }));
    }

    public void loadCommonGroups(String userId) {
        // Requests moment images for userId with 4 as the second argument and passes the returned
        // strings to showMomentImages. A failure only gets ResultObserver's default handling.
        ApiService.getInstance().getMomentImages(userId, 4).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<List<String>>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }

            @Override
            public void onResult(List<String> result) {
                if (view != null) {
                    view.showMomentImages(result);
                }
            }
        });
    }

    public void loadParticipantChannel(String channelId, String userId) {
        // Fetches one participant record for the channel and user through ParticipantRepository
        // and passes it to onParticipantChannelChanged.
        ParticipantRepository.getInstance().fetchParticipant(channelId, userId).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<ParticipantChannel>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }

            @Override
            public void onResult(ParticipantChannel result) {
                if (view != null) {
                    view.onParticipantChannelChanged(result);
                }
            }
        });
    }

    public void setMuteNotification(final String channelId, final boolean checked, final BCConversation cvsDb) {
        progressHud = ProgressHudHelper.createAndShow(view);
        ChannelApi.getInstance().setMute(channelId, checked).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<MuteBean>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                progressHud.dismiss();
                if (view != null) {
                    // On failure, the view is asked to redraw through updateViews. On success,
                    // toggleMuteNotifications is given the conversation instead.
                    view.updateViews();
                }
            }

            @Override
            public void onResult(MuteBean result) {
                progressHud.dismiss();
                if (view != null) {
                    view.toggleMuteNotifications(cvsDb);
                    // The ConversationItem event carries channelId as its title and is followed by
                    // a ListPosition event. Both are posted only when view is still set.
                    ConversationItem conversationItem = new ConversationItem(cvsDb);
                    conversationItem.title = channelId;
                    EventBus.getInstance().post(conversationItem);
                    EventBus.getInstance().post(new ListPosition());
                }
            }
        });
    }
}
