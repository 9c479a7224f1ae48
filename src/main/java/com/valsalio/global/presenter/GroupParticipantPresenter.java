/*
 * Loads the member list of one group channel for GroupParticipantListActivity. The server's
 * participants are saved to the local database inside flatMap, and then the channel's participants
 * are read back locally and converted. The screen is therefore shown the stored set, not the raw
 * response. A progress indicator created at the start is dismissed in both outcomes, and a failure
 * passes its message to showError.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.search.groupinner.GroupParticipantListActivity;
import com.valsalio.global.utils.ModelConverter;

import api.ApiClient;

import ui.player.ProgressHudHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class GroupParticipantPresenter extends BasePresenter<GroupParticipantListActivity> {

    public KProgressHUD progressHud;

    public GroupParticipantPresenter(GroupParticipantListActivity view) {
        this.view = view;
    }

    public void loadExistingParticipants(String channelId) {
        progressHud = ProgressHudHelper.create(view);
        ApiClient.getInstance().getParticipants(channelId).flatMap(new Function<ParticipantListDto, ObservableSource<ParticipantListDto>>() {
            @Override
            public ObservableSource<ParticipantListDto> apply(ParticipantListDto participantListDto) throws Exception {
                // A null response or null list skips the save, but the participants already stored
                // are still read back and emitted.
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
        })
        .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHud.dismiss();
                        // view is used without a null check, so the screen must still be attached
                        // when the request ends.
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ParticipantListDto dto) {
                        progressHud.dismiss();
                        List<ParticipantChannel> memberList = new ArrayList<>();
                        // A null or empty result leaves memberList as a new empty list, so
                        // showData gets an empty list instead of null in that case.
                        if(dto != null && dto.participants != null && !dto.participants.isEmpty()) {
                            memberList = dto.getExistParticipantList();
                        }
                        view.showData(memberList);
                    }
                });
    }
}
