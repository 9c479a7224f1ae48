/*
 * Loads a group's members in two steps and transfers the group's ownership. loadParticipants shows
 * the stored members at once if there are any, then fetches the server's list, stores it as
 * ParticipantChannelDB rows and shows it again. It ends with onLoadFinished on both success and
 * failure. Results go to the TransferListener, but each network callback checks the view first, so
 * nothing is delivered from the network while view is null.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import app.ui.contract.MvpView;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/** Loads a group's members and hands the ownership to one of them. */
public class GroupTransferPresenter extends BasePresenter<MvpView> {

    public interface TransferListener {
        void onParticipantsLoaded(List<ParticipantChannel> participants);

        void onTransferSuccess(String channelId, String newOwnerId);

        void onLoadFinished();

        void onError(String message);
    }

    /**
     * Receives every result; the MvpView is only used to check that the screen is still there.
     */
    private final TransferListener listener;

    public GroupTransferPresenter(MvpView view, TransferListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /** Shows the stored members at once, then the server's list (which is stored too). */
    public void loadParticipants(String channelId) {
        List<ParticipantChannel> stored = ParticipantRepository.getInstance().getParticipants(channelId);
        // When the store is empty nothing is shown yet, so the screen waits for the server rather
        // than showing an empty list first.
        if (!stored.isEmpty()) {
            listener.onParticipantsLoaded(stored);
        }
        ApiClient.getInstance().getParticipants(channelId)
                .map(dto -> {
                    // Saving happens in map, before the observer, so the store already holds the
                    // server's list when the listener hears it. A reply without a list saves
                    // nothing.
                    if (dto.participants != null) {
                        List<ParticipantChannelDB> rows = new ArrayList<>();
                        for (ParticipantChannel participant : dto.participants) {
                            rows.add(ModelConverter.toParticipantChannelDB(participant));
                        }
                        ParticipantRepository.getInstance().saveParticipants(rows);
                    }
                    return dto;
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onSuccess(ParticipantListDto dto) {
                        if (view != null) {
                            listener.onParticipantsLoaded(dto.participants);
                            // onLoadFinished follows both success and failure, so the caller can
                            // end its loading state in one place.
                            listener.onLoadFinished();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            listener.onError(msg);
                            listener.onLoadFinished();
                        }
                    }
                });
    }

    public void transferOwner(String channelId, String newOwnerId) {
        ApiClient.getInstance().transferOwnership(channelId, newOwnerId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map reply) {
                        if (view != null) {
                            // The listener gets back the ids that were passed in; the reply itself
                            // is not read.
                            listener.onTransferSuccess(channelId, newOwnerId);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            listener.onError(msg);
                        }
                    }
                });
    }
}
