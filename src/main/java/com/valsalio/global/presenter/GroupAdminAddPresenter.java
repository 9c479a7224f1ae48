/*
 * Lists a group's members for choosing new administrators and filters that list by a keyword.
 * loadParticipants fetches the members from the server and hands them to the screen.
 * searchParticipants makes no network call: it filters a list the caller supplies inside a Single,
 * then returns either the matches or the error text.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.ui.activity.GroupAdminAddActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/** Members of a group to pick new administrators from, and their search. */
public class GroupAdminAddPresenter extends BasePresenter<GroupAdminAddActivity> {

    public GroupAdminAddPresenter(GroupAdminAddActivity view) {
        this.view = view;
    }

    public void loadParticipants(String channelId) {
        ApiClient.getInstance().getParticipants(channelId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onSuccess(ParticipantListDto dto) {
                        if (view != null) {
                            // A reply without a member list shows an empty list, so the view never
                            // receives null.
                            view.showParticipants(dto.participants == null ? new ArrayList<>() : dto.participants);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.onError(msg);
                        }
                    }
                });
    }

    /** The members matching keyword by group nickname, nickname, ID or visible phone. */
    public void searchParticipants(List<ParticipantChannel> participants, String channelId, String keyword) {
        addDisposable(Single.fromCallable(() -> {
                    List<GroupParticipantSearchResult> results = new ArrayList<>();
                    if (participants == null) {
                        return results;
                    }
                    for (ParticipantChannel participant : participants) {
                        // Members whose channel id is set and differs from channelId are skipped,
                        // while a member with no channel id is still searched. For channelId "g1",
                        // members of "g1" and members with a null id are checked, but one of "g2"
                        // is not. A null channelId throws here as soon as there is a member, and
                        // that error reaches onError.
                        if (!channelId.equals(participant.getChannelId()) && participant.getChannelId() != null) {
                            continue;
                        }
                        GroupParticipantSearchResult result = new GroupParticipantSearchResult();
                        // A fresh result is made for each member and kept only when initMatch
                        // returns true.
                        if (result.initMatch(keyword, participant)) {
                            results.add(result);
                        }
                    }
                    return results;
                })
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(results -> {
                    if (view != null) {
                        view.applySearchResults(results);
                    }
                }, t -> {
                    if (view != null) {
                        view.onError(t.getMessage());
                    }
                }));
    }
}
