/*
 * Manages a channel's participants. It loads the participant list through ChannelMemberRepository,
 * switches send-message blocking on the channel and clears it for one participant through
 * ApiClient. Each action shows a HUD on the view cast to BaseActivity, so the MvpView given to the
 * constructor must be a BaseActivity. Local database copies are updated inside flatMap after the
 * server call succeeds and before results reach participantView, which is called only after
 * setView has stored it. A failure only dismisses the HUD.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ChannelMemberRepository;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import ui.player.ProgressHudHelper;

import app.ui.contract.MvpView;

/**
 * Holds two views: the MvpView passed in, used only as the activity for the progress HUD, and
 * participantView, which receives results and may be unset until setView is called.
 */
public class ParticipantManagePresenter extends BasePresenter {

    public ParticipantManageView participantView;
    /**
     * Created in the constructor, so each presenter has its own ChannelMemberRepository.
     */
    public ChannelMemberRepository repository;

    /**
     * Callbacks the screen implements. Of these, only onParticipantsLoaded, onSendMsgChanged and
     * onMuteChanged are called in this presenter.
     */
    public interface ParticipantManageView {
        void onFinished();

        void onParticipantsLoaded(ParticipantListDto data);

        void onSendMsgChanged(boolean isChecked);

        void onMuteChanged(boolean isChecked, String participantId);

        void onNoData();

        void onLoadFailed();
    }

    public ParticipantManagePresenter(MvpView view) {
        this.view = view;
        repository = new ChannelMemberRepository();
    }

    public void setView(ParticipantManageView participantView) {
        this.participantView = participantView;
    }

    public void loadParticipants(String channelId, boolean enterFirst) {
        final KProgressHUD progressHUD = ProgressHudHelper.createAndShow((BaseActivity) view);
        // enterFirst is passed to the repository unchanged.
        repository.getParticipants(channelId, enterFirst).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<ParticipantListDto>() {
            @Override
            public void onFailure(String errorMsg) {
                // Failure only hides the HUD; participantView is not told, so onLoadFailed is never called
                // from here.
                progressHUD.dismiss();
            }

            @Override
            public void onResult(ParticipantListDto result) {
                progressHUD.dismiss();
                if (participantView != null) {
                    participantView.onParticipantsLoaded(result);
                }
            }
        });
    }

    public void setSendMsgDisabled(final boolean checked, final String channelId) {
        final KProgressHUD progressHUD = ProgressHudHelper.createAndShow((BaseActivity) view);
        List<String> guestList = new ArrayList<>();
        guestList.add("");
        // Sends 0 as the third argument with a one-element guest list. unmuteParticipant sends 1
        // with the user's id instead.
        ApiClient.getInstance().setDisableSendMsg(checked, channelId, 0, guestList).flatMap(map -> {
            BCConversationDB cvsDb = LocalRepository.getInstance().getConversationDb(channelId);
            if (cvsDb != null) {
                BCConversation cvs = ModelConverter.toBCConversationFromDB(cvsDb);
                if (cvs.getChannel() != null) {
                    // A true checked stores 1 on the local channel and false stores 0. With no
                    // local conversation, or no channel on it, nothing is written, yet
                    // onSendMsgChanged still reports checked.
                    cvs.getChannel().setDisableSendMsg(checked ? 1 : 0);
                    LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(cvs));
                }
            }
            return RxSchedulers.createObservable(map);

        }).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<Map>() {
            @Override
            public void onFailure(String errorMsg) {
                progressHUD.dismiss();
            }

            @Override
            public void onResult(Map result) {
                progressHUD.dismiss();
                if (participantView != null) {
                    participantView.onSendMsgChanged(checked);
                }
            }
        });
    }

    public void unmuteParticipant(final boolean check, final String channelId, final String userId) {
        final KProgressHUD progressHUD = ProgressHudHelper.createAndShow((BaseActivity) view);
        List<String> guestList = new ArrayList<>();
        guestList.add(userId);
        ApiClient.getInstance().setDisableSendMsg(check, channelId, 1, guestList).flatMap(map -> {
            // Scans the channel's stored participants for the first record whose user id equals
            // userId, sets its disableSendMsg to 0, saves it and stops. With no match nothing is
            // saved, but success is still reported.
            List<ParticipantChannelDB> participantChannelDBS = LocalRepository.getInstance().getChannelParticipants(channelId);
            for (ParticipantChannelDB item : participantChannelDBS) {
                if (userId.equals(item.getUserId())) {
                    item.setDisableSendMsg(0);
                    LocalRepository.getInstance().saveParticipant(item);
                    break;
                }
            }
            return RxSchedulers.createObservable(map);

        }).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<Map>() {
            @Override
            public void onFailure(String errorMsg) {
                progressHUD.dismiss();
            }

            @Override
            public void onResult(Map result) {
                progressHUD.dismiss();
                if (participantView != null) {
                    // The caller's check value is passed back unchanged together with userId.
                    participantView.onMuteChanged(check, userId);
                }
            }
        });
    }
}
