/*
 * Drives the screen opened from a group invite QR code: it shows the group's name, photos and
 * member count, reports whether joining needs approval, and applies to join. loadChannelInfo
 * fetches participants first and only then the channel, falling back to the stored channel when
 * that call fails; showGroupInfo builds GroupInfo from both. joinGroup keeps its progress HUD in a
 * field so later callbacks can dismiss it. When the join is accepted, joinAndOpenChat waits for
 * both the conversation and the refreshed participant list before opening the chat and closing the
 * QR and scan screens.
 */
package com.valsalio.global.presenter;

import android.app.Activity;
import android.content.Intent;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.ScanUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ChatInfoRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.network.errorcode.HttpCodeResult;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.GroupInviteQRActivity;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import app.chat.GroupMemberUtils;

import channel.ChannelApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import ui.player.ProgressHudHelper;

public class GroupInviteQRPresenter extends BasePresenter<GroupInviteQRActivity> {

    /**
     * Supplies the participant fetch used by loadChannelInfo and is created in the constructor.
     */
    public ChatInfoRepository groupRepository;
    /**
     * Set by joinGroup and dismissed on failure in joinAndOpenChat; it is null until joinGroup
     * runs, which is why that failure path checks it.
     */
    public KProgressHUD progressHud;

    public GroupInviteQRPresenter(GroupInviteQRActivity view) {
        super();
        this.view = view;
        groupRepository = new ChatInfoRepository();
    }

    /**
     * Values handed to the view. After showGroupInfo, photoIds is never null, and nameFromId is
     * true only when the name was built from member names.
     */
    public static class GroupInfo {
        public List<String> photoIds;
        public String name;
        public int memberCount;
        public boolean nameFromId;
    }

    public void joinGroup(ScanUserInfo userInfo, String inviteCode) {
        progressHud = ProgressHudHelper.createAndShow(view);

        // The join request names only the current user.
        List<String> userIdSet = new ArrayList<>();
        userIdSet.add(UserSessionManager.getCurrentUserId());
        ChannelBean channel = userInfo.getChannel();

        // The join type sent is 1 when the QR type is "GROUP" and 3 otherwise. The owner id is
        // sent unless the QR type is "3", in which case an empty string is sent.
        ApiClient.getInstance().applyJoin(channel.getId(), inviteCode, userInfo.getQrType().equals("GROUP") ? 1 : 3, userIdSet, "3".equals(userInfo.getQrType()) ? "" : channel.getOwnerId())
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<InviteApplyResponse>() {

                    @Override
                    public void onSuccess(InviteApplyResponse inviteApplyResponse) {
                        // A status of 3 goes on to join and open the chat. Any other status shows
                        // a waiting message chosen by QR type and closes this screen.
                        if (inviteApplyResponse.getStatus() == 3) {
                            joinAndOpenChat(userInfo.getChannel().getId());
                        } else {
                            if ("3".equals(userInfo.getQrType())) {
                                ToastUtils2.show(view.getString(R.string.wait_for_group_manager_validation2));
                            } else {
                                ToastUtils2.show(view.getString(R.string.wait_for_group_manager_validation));
                            }
                            view.finish();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The HUD is dismissed before the toast so the message is not hidden
                        // behind it.
                        progressHud.dismiss();
                        ToastUtils2.show(msg);
                    }
                });
    }

    public void loadChannelInfo(String channelId) {
        // The channel request is nested inside the participant callback, so the group details are
        // shown only after participants have loaded.
        groupRepository.fetchParticipants(channelId, false)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }

                    @Override
                    public void onSuccess(ParticipantListDto participantListDto) {
                        // A null participant list stops here, and the channel is never requested.
                        if (participantListDto == null) {
                            return;
                        }

                        ApiClient.getInstance().getChannel(channelId)
                                .compose(RxSchedulers::applyObservable)
                                .subscribe(new ResultObserver<ChannelBean>() {
                                    @Override
                                    public void onSuccess(ChannelBean channelBean) {
                                        showGroupInfo(channelBean, participantListDto);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // When the channel request fails, the stored channel is
                                        // used instead; showGroupInfo also handles a null channel.
                                        ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannel(channelId);
                                        ChannelBean channelBean = ModelConverter.toChannelBean(channelBeanDB);
                                        showGroupInfo(channelBean, participantListDto);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error message is parsed as JSON into an HttpCodeResult. Only when
                        // its code equals this one constant is the group_had_destroy string shown;
                        // base handling runs first in all cases.
                        HttpCodeResult httpCodeResult = JSONUtil.fromJson(e.getMessage(), HttpCodeResult.class);
                        if (httpCodeResult != null && httpCodeResult.getCode().equals("#9000511")) {
                            ToastUtils2.show(view.getString(R.string.group_had_destroy));
                        }
                    }
                });
    }

    /**
     * The "inviteAudit" value from the group settings decides approval: 1 means approval is
     * needed, any other value means it is not. Failures are ignored and leave the view unchanged.
     */
    public void checkInviteAudit(String channelId) {
        ApiClient.getInstance().getGroupSettings(channelId)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map<String, Integer>>() {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(Map<String, Integer> stringIntegerMap) {
                        if (view == null || stringIntegerMap == null) {
                            return;
                        }
                        int val = stringIntegerMap.get("inviteAudit");
                        view.setNeedsApproval(val == 1);
                    }
                });
    }

    /**
     * Each server response is passed through mapParticipants, so the emitted list is rebuilt from
     * local storage rather than taken directly from the response.
     */
    public final Observable<ParticipantListDto> fetchParticipants(String channelId) {
        return ApiClient.getInstance().getParticipants(channelId)
                .flatMap(participantListDto -> mapParticipants(channelId, participantListDto));
    }

    /**
     * Server participants are saved first, then all stored rows for the channel are read and
     * converted. This means rows saved earlier are included, and a null response skips the save
     * but still emits the stored rows.
     */
    public static ObservableSource<ParticipantListDto> mapParticipants(String channelId, ParticipantListDto listDto) throws Exception {
        if (listDto != null && listDto.participants != null) {
            LocalRepository.getInstance().saveParticipantChannels(listDto.participants);
        }
        List<ParticipantChannel> participantChannels = new ArrayList<>();
        List<ParticipantChannelDB> participantChannelDBS = LocalRepository.getInstance().getChannelParticipants(channelId);
        for (ParticipantChannelDB participantChannelDB : participantChannelDBS) {
            participantChannels.add(ModelConverter.toParticipantChannel(participantChannelDB));
        }

        ParticipantListDto result = new ParticipantListDto();
        result.participants = participantChannels;
        return RxSchedulers.just(result);
    }

    public Observable<BCConversation> loadConversation(String channelId) {
        return ChannelApi.getInstance().getConversation(channelId);
    }

    /**
     * Photos come from the channel thumbnail when it is not blank, and otherwise from each
     * participant's photo id. The name is the channel name unless it is null or blank, in which
     * case member names are used. For example, a blank thumbnail, the name "  " and three
     * participants with users give three photo ids, a member-built name with nameFromId set, and a
     * memberCount of 3.
     */
    public final void showGroupInfo(ChannelBean channel, ParticipantListDto participants) {
        GroupInfo info = new GroupInfo();

        if (channel != null) {
            String photoId = channel.getThumbnailId();
            if (!StringUtils.isBlank(photoId)) {
                info.photoIds = new ArrayList<>();
                info.photoIds.add(photoId);
            } else {
                info.photoIds = new ArrayList<>();
            }

            // A blank name is stored as "" so the isEmpty check below can tell that it needs a
            // name built from members.
            if (channel.getName() == null || channel.getName().trim().isEmpty()) {
                info.name = "";
            } else {
                info.name = channel.getName();
            }
        } else {
            info.photoIds = new ArrayList<>();
            info.name = "";
        }

        if (participants != null && participants.participants != null) {
            if (info.photoIds.isEmpty()) {
                for (ParticipantChannel user : participants.participants) {
                    MUserInfo mUserInfo = user.getUser();
                    if (mUserInfo != null) {
                        info.photoIds.add(mUserInfo.getPhotoFileId());
                    }
                }
            }
            if (info.name.isEmpty() && channel != null) {
                info.nameFromId = true;
                info.name = GroupMemberUtils.getMemberNames(channel.getId());
            }
            // The count includes participants whose user is null, even though those add no photo.
            info.memberCount = participants.participants.size();
        } else {
            info.memberCount = 0;
        }

        view.showGroupInfo(info);
    }

    /**
     * Starts the chat with the conversation under the extra key "BCConversation", then finishes
     * every open invite-QR and QR-scan activity in the AppContext list, which includes this
     * presenter's own view.
     */
    public final void openChatActivity(BCConversation conversation) {
        Intent intent = new Intent();
        intent.setClass(view, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        view.startActivityWithAnim(intent);

        // close the QR invite and scan screens
        for (Activity activity : AppContext.getInstance().activities) {
            if (activity instanceof GroupInviteQRActivity || activity instanceof QRCodeScanActivity) {
                activity.finish();
            }
        }
    }

    /**
     * The combiner is needed only to satisfy zip; the conversation is passed on unchanged.
     */
    public static BCConversation combineConversation(BCConversation conversation, ParticipantListDto participants) throws Exception {
        // the participant list is only awaited; the conversation is passed on unchanged
        return conversation;
    }

    /**
     * zip emits only after both sources have emitted, so the chat opens after participants are
     * saved locally. If either source errors, onFailure dismisses the HUD. The order of the
     * sources must match the combiner's parameters.
     */
    public void joinAndOpenChat(String channelId) {
        Observable.zip(
                loadConversation(channelId),
                fetchParticipants(channelId),

                (bcConversation, participantListMapData) -> combineConversation(bcConversation, participantListMapData)
        )
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<BCConversation>() {
                    @Override
                    public void onSuccess(BCConversation bcConversation) {
                        openChatActivity(bcConversation);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (progressHud != null) {
                            progressHud.dismiss();
                        }
                    }
                });
    }
}
